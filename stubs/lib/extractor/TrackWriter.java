// Stand-in for library code merged into the app: ExoPlayer's TrackOutput; only the members the merged code uses.
package extractor;

/**
 * Receives the samples of one track.
 */
public interface TrackWriter {
}
