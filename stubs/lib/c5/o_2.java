// Stand-in for library code merged into the app: ExoPlayer's ListenerSet; only the members the merged code uses.
package c5;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners with the events queued for them.
 */
public class o_2 {
    public final CopyOnWriteArraySet<n_2> d = new CopyOnWriteArraySet<>();
    public m_2 c;
    public boolean g;
}
