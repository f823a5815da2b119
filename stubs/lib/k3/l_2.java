// Stand-in for library code merged into the app: ExoPlayer's ExtractorInput; only the members the merged code uses.
package k3;

/**
 * The input an extractor peeks and reads.
 */
public interface l_2 {
    void w(byte[] target, int offset, int length);

    void x(int length);

    void k();
}
