// Stand-in for library code merged into the app: ExoPlayer's Id3Decoder; only the members the merged code uses.
package c4;

import a8.g_2;
import x3.c_2;

/**
 * Decodes ID3 tags.
 */
public class i_2 {
    public static final g_2 e = null;

    public final g_2 framePredicate;

    public i_2(g_2 framePredicate) {
        this.framePredicate = framePredicate;
    }

    public c_2 E(byte[] data, int size) {
        return null;
    }
}
