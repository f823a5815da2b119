// Stand-in for Google datatransport's EventStoreConfig (transport-runtime is not on the class path).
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
