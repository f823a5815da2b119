// Stand-in for library code merged into the app: ExoPlayer's Id3Decoder.FramePredicate; only the members the merged code uses.
package a8;

/**
 * Chooses which ID3 frames are decoded.
 */
public interface g_2 {
    boolean a(int majorVersion, int id0, int id1, int id2, int id3);
}
