// Stand-in for library code merged into the app: ExoPlayer's DummyTrackOutput; only the members the merged code uses.
package extractor;

/**
 * Drops the samples it receives.
 */
public class DiscardingTrackWriter implements TrackWriter {
}
