// Stand-in for library code merged into the app: ExoPlayer's Extractor; only the members the merged code uses.
package extractor;

/**
 * Extracts samples from a container format.
 */
public interface ContainerExtractor {
}
