// Stand-in for Google datatransport's Uploader (transport-runtime is not on the class path).
package upload;

import eventstore.HealthMetricsStore;

/**
 * Uploads stored events; holds the store it reads them from and the store of health counts.
 */
public class EventUploader {
    public final Object eventStore;
    public final HealthMetricsStore metricsStore;

    public EventUploader(Object eventStore, HealthMetricsStore metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
