// Stand-in for Google datatransport's Uploader as its metrics upload uses it (transport-runtime is not on the class path).
package upload;

import eventstore.HealthMetricsStore;

/**
 * A metrics upload; holds the store of health counts that is reset after it.
 */
public class UploadJob {
    public final HealthMetricsStore metricsStore;

    public UploadJob(HealthMetricsStore metricsStore) {
        this.metricsStore = metricsStore;
    }
}
