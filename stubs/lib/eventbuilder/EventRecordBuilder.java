// Stand-in for Google datatransport's EventInternal.Builder (transport-runtime is not on the class path).
package eventbuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an EventRecord; a later value for the same metadata name replaces the earlier one.
 */
public final class EventRecordBuilder {
    private final byte[] payload;
    private final Map<String, String> metadata = new HashMap<>();

    public EventRecordBuilder(byte[] payload) {
        this.payload = payload;
    }

    public EventRecordBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public EventRecord build() {
        return new EventRecord(payload, metadata);
    }
}
