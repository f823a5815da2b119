// Stand-in for library code merged into the app: ExoPlayer's ParsingLoadable.Parser; only the members the merged code uses.
package parsing;

/**
 * Parses a loaded stream.
 */
public interface LoadableParser {
}
