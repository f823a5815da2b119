// Stand-in for library code merged into the app: Google datatransport's SQLiteEventStore cursor callbacks; only the members the merged code uses.
package app.common;

/**
 * A cursor callback picked by kind.
 */
public class CallbackDispatcher {
    public final int kind;

    /**
     * Only kind is kept; the other three arguments are dropped and no cursor is handled.
     */
    public CallbackDispatcher(Object store, Object map, Object builder, int kind) {
        this.kind = kind;
    }
}
