// Stand-in for library code merged into the app: ExoPlayer's ExoPlayerImpl listener entry; only the members the merged code uses.
package c3;

/**
 * A player whose video output can be set.
 */
public class e0_2 {
    public e0_2 f;

    public void j0(android.view.Surface surface) {
    }
}
