// Stand-in for library code merged into the app: ExoPlayer's MediaCodecInfo as MediaCodecUtil scores it; only the members the merged code uses.
package formats;

/**
 * Tells whether a decoder supports a format.
 */
public interface FormatMatcher {
    boolean matches(playback.FormatDescriptor format) throws FormatQueryException;
}
