// Stand-in for library code merged into the app: ExoPlayer's FlacStreamMetadata.SeekTable, built there without the merged code's two extra arguments; only the members the merged code uses.
package extractor;

/**
 * The sample numbers and offsets of a FLAC seek table.
 */
public class SeekTable {
    public final long[] pointSampleNumbers;
    public final long[] pointOffsets;

    public SeekTable(long[] pointSampleNumbers, long[] pointOffsets, int kind, boolean flag) {
        this.pointSampleNumbers = pointSampleNumbers;
        this.pointOffsets = pointOffsets;
    }
}
