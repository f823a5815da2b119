// Stand-in for library code merged into the app: ExoPlayer's FlacStreamMetadata.SeekTable; only the members the merged code uses.
package h5;

/**
 * The sample numbers and offsets of a FLAC seek table.
 */
public class h_2 {
    public final long[] pointSampleNumbers;
    public final long[] pointOffsets;

    public h_2(long[] pointSampleNumbers, long[] pointOffsets, int kind, boolean flag) {
        this.pointSampleNumbers = pointSampleNumbers;
        this.pointOffsets = pointOffsets;
    }
}
