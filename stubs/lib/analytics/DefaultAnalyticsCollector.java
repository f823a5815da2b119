// Stand-in for library code merged into the app: ExoPlayer's DefaultAnalyticsCollector, whose event times and listener set are private and whose event methods are protected there; only the members the merged code uses.
package analytics;

import android.util.SparseArray;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import playerutil.ListenerSet;

/**
 * Collects player events for the analytics listeners.
 */
public class DefaultAnalyticsCollector {
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();
    public ListenerSet listeners;

    public EventTime generateCurrentPlayerMediaPeriodEventTime() {
        // Always null here, where ExoPlayer builds the event time of the playing media period.
        return null;
    }

    public void sendEvent(EventTime eventTime, int eventFlag, PlayerReleasedEvent event) {
    }
}
