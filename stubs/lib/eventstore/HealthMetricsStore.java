// Stand-in for Google datatransport's ClientHealthMetricsStore (transport-runtime is not on the class path).
package eventstore;

import metrics.DropReason;

/**
 * Counts events that were dropped before upload, by source and reason.
 */
public interface HealthMetricsStore {
    void recordDroppedEvent(long count, DropReason reason, String logSource);
}
