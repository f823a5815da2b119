// Stand-in for library code merged into the app: Google datatransport's ClientMetrics; only the members the merged code uses.
package metrics;

/**
 * Counts of dropped events at one moment.
 */
public class MetricsSnapshot {
}
