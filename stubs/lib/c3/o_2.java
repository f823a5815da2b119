// Stand-in for library code merged into the app: ExoPlayer's ExoPlaybackException; only the members the merged code uses.
package c3;

/**
 * A playback failure inside the player.
 */
public class o_2 extends Exception {
    public o_2(String message) {
        super(message);
    }
}
