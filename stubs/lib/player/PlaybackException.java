// Stand-in for library code merged into the app: ExoPlayer's PlaybackException; only the members the merged code uses.
package player;

/**
 * A playback error.
 */
public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
