// Stand-in for library code merged into the app: ExoPlayer's ListenerSet, whose listener holders, iteration-finished event and released flag are private there; only the members the merged code uses.
package playerutil;

import com.google.android.exoplayer2.util.FlagSet;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners with the events queued for them.
 */
public class ListenerSet {
    public final CopyOnWriteArraySet<ListenerHolder> listeners = new CopyOnWriteArraySet<>();
    public com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent iterationFinishedEvent;
    public boolean released;

    /**
     * One listener with the flags of the events it has been sent since the last iteration.
     */
    public static class ListenerHolder {
        public Object listener;
        public FlagSet.Builder flagsBuilder;
        public boolean needsIterationFinishedEvent;
        public boolean released;
    }
}
