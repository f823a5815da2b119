// Stand-in for library code merged into the app: ExoPlayer's Metadata; only the members the merged code uses.
package x3;

/**
 * Decoded metadata entries, in f.
 */
public class c_2 {
    public final Object[] f;

    public c_2(Object[] entries) {
        this.f = entries;
    }
}
