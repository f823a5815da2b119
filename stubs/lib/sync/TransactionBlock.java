// Stand-in for Google datatransport's SynchronizationGuard.CriticalSection (transport-runtime is not on the class path).
package sync;

/**
 * Work run while the event store is locked.
 */
public interface TransactionBlock {
    Object execute();
}
