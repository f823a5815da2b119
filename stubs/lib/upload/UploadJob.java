// Stand-in for Google datatransport's Uploader as its metrics upload uses it (transport-runtime is not on the class path).
package upload;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

/**
 * A metrics upload; holds the store of health counts that is reset after it.
 */
public class UploadJob {
    public final ClientHealthMetricsStore metricsStore;

    public UploadJob(ClientHealthMetricsStore metricsStore) {
        this.metricsStore = metricsStore;
    }
}
