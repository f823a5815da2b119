// Stand-in for library code merged into the app: ExoPlayer's FlacStreamMetadata; only the members the merged code uses.
package extractor;

/**
 * The sample rate and sample count of a stream.
 */
public class StreamConfig {
    public long sampleRate;
    public long totalSamples;
}
