// Stand-in for Google datatransport's EventInternal (transport-runtime is not on the class path).
package eventbuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One stored event: its payload and its metadata by name.
 */
public final class EventRecord {
    public final byte[] payload;
    public final Map<String, String> metadata;

    public EventRecord(byte[] payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = Collections.unmodifiableMap(new HashMap<>(metadata));
    }

    public EventRecordBuilder toBuilder() {
        EventRecordBuilder builder = new EventRecordBuilder(payload);
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            builder.addMetadata(entry.getKey(), entry.getValue());
        }
        return builder;
    }
}
