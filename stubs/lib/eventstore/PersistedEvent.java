// Stand-in for Google datatransport's PersistedEvent (transport-runtime is not on the class path).
package eventstore;

import eventbuilder.EventRecord;

import transport.EventContext;

/**
 * An event as read back from the store, with its row id.
 */
public final class PersistedEvent {
    public final long id;
    public final EventContext context;
    public final EventRecord record;

    public PersistedEvent(long id, EventContext context, EventRecord record) {
        this.id = id;
        this.context = context;
        this.record = record;
    }
}
