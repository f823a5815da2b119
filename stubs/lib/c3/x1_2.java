// Stand-in for library code merged into the app: ExoPlayer's PlayerMessage (exoplayer-core classes merged under this name); only the members the merged code uses.
package c3;

/**
 * A message for a player component: target a, type d, payload e.
 */
public class x1_2 {
    public Target a;
    public int d;
    public Object e;

    public synchronized void b(boolean isDelivered) {
    }

    /**
     * The component a message is delivered to.
     */
    public interface Target {
        void e(int messageType, Object payload) throws o_2;
    }
}
