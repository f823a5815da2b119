// Stand-in for Google datatransport's TransportContext (transport-runtime is not on the class path).
package transport;

import priority.EventPriority;

/**
 * The backend and priority that stored events are uploaded under.
 */
public final class EventContext {
    public final String backendName;
    public final EventPriority priority;

    public EventContext(String backendName, EventPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public EventContext withPriority(EventPriority newPriority) {
        return new EventContext(backendName, newPriority);
    }
}
