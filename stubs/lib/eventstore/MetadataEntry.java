// Stand-in for a metadata row of Google datatransport's SQLiteEventStore (SQLiteEventStore.Metadata is not public in transport-runtime).
package eventstore;

/**
 * One name and value from the event_metadata table.
 */
public final class MetadataEntry {
    public final String key;
    public final String value;

    public MetadataEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
