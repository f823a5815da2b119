// Stand-in for library code merged into the app: ExoPlayer's BinarySearchSeeker.SeekTimestampConverter; only the members the merged code uses.
package extractor;

/**
 * Maps a time in microseconds to a sample index.
 */
public interface TimeToIndexMapper {
    long map(long value);
}
