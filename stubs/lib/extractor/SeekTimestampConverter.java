// Stand-in for library code merged into the app: ExoPlayer's BinarySearchSeeker.SeekTimestampConverter, a protected interface there; only the members the merged code uses.
package extractor;

/**
 * Maps a time in microseconds to a sample index.
 */
public interface SeekTimestampConverter {
    long timeUsToTargetTime(long timeUs);
}
