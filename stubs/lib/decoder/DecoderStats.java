// Stand-in for library code merged into the app: ExoPlayer's DecoderCounters; only the members the merged code uses.
package decoder;

/**
 * Counts kept by a decoder.
 */
public class DecoderStats {
}
