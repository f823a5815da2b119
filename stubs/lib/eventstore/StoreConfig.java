// Stand-in for Google datatransport's EventStoreConfig (not public in transport-runtime).
package eventstore;

/**
 * How many events one upload batch holds and how old a stored event may become.
 */
public final class StoreConfig {
    public final int loadBatchSize;
    public final long maxEventAgeMs;

    public StoreConfig(int loadBatchSize, long maxEventAgeMs) {
        this.loadBatchSize = loadBatchSize;
        this.maxEventAgeMs = maxEventAgeMs;
    }
}
