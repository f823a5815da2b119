// Stand-in for Google datatransport's LogEventDropped.Reason (transport-runtime is not on the class path).
package metrics;

/**
 * Why stored events were dropped; the number is the one written to the store.
 */
public enum DropReason {
    MESSAGE_TOO_OLD(1),
    INVALID_PAYLOD(5);

    public final int number;

    DropReason(int number) {
        this.number = number;
    }
}
