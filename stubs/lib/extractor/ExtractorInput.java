// Stand-in for library code merged into the app: ExoPlayer's ExtractorInput, whose peeks there also throw IOException, which the merged code does not declare; only the members the merged code uses.
package extractor;

/**
 * The input an extractor peeks and reads.
 */
public interface ExtractorInput {
    void peekFully(byte[] target, int offset, int length);

    void advancePeekPosition(int length);

    void resetPeekPosition();
}
