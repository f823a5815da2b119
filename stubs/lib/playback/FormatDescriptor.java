// Stand-in for library code merged into the app: ExoPlayer's Format; only the members the merged code uses.
package playback;

/**
 * A media format.
 */
public class FormatDescriptor {
}
