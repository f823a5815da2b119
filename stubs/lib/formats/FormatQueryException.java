// Stand-in for library code merged into the app: ExoPlayer's MediaCodecUtil.DecoderQueryException; only the members the merged code uses.
package formats;

/**
 * A decoder query failed.
 */
public class FormatQueryException extends Exception {
    public FormatQueryException(String message) {
        super(message);
    }
}
