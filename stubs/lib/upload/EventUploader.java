// Stand-in for Google datatransport's Uploader (its event and metrics stores are private in transport-runtime).
package upload;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

/**
 * Uploads stored events; holds the store it reads them from and the store of health counts.
 */
public class EventUploader {
    public final Object eventStore;
    public final ClientHealthMetricsStore metricsStore;

    public EventUploader(Object eventStore, ClientHealthMetricsStore metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
