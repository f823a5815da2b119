// Stand-in for library code merged into the app: ExoPlayer's PlayerMessage, whose target, type and payload fields are private there; only the members the merged code uses.
package playback;

/**
 * A message for a player component: its target, type and payload.
 */
public class PlayerMessage {
    public com.google.android.exoplayer2.PlayerMessage.Target target;
    public int type;
    public Object payload;

    /**
     * Does nothing, unlike ExoPlayer, which records delivery and wakes waiting threads.
     */
    public synchronized void markAsProcessed(boolean isDelivered) {
    }
}
