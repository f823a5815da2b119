// Stand-in for library code merged into the app: ExoPlayer's DefaultAnalyticsCollector; only the members the merged code uses.
package analytics;

import android.util.SparseArray;

/**
 * Collects player events for the analytics listeners.
 */
public class AnalyticsHost {
    public final SparseArray eventTimes = new SparseArray();
}
