// Stand-in for library code merged into the app: ExoPlayer's SampleQueue; only the members the merged code uses.
package samples;

import extractor.TrackWriter;

/**
 * Queues the samples of one track.
 */
public class SampleStore implements TrackWriter {
}
