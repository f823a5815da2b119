// Stand-in for library code merged into the app: ExoPlayer's AnalyticsListener.Events; only the members the merged code uses.
package events;

import android.util.SparseArray;
import playerutil.EventFlags;

/**
 * The events of one iteration with their times.
 */
public class PlayerEvents {
    public final EventFlags flags;
    public final SparseArray eventTimes;

    public PlayerEvents(EventFlags flags, SparseArray eventTimes) {
        this.flags = flags;
        this.eventTimes = eventTimes;
    }
}
