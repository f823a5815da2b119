// Stand-in for a library's countdown latch that DeferredTaskRunner kind 9 counts down; the code
// does not name its library, and no registry here serves it.
package app.util2;

/**
 * A latch over a number of pending steps. It opens once the count reaches zero and fails if
 * counted below zero; either way it is closed afterwards and ignores further calls.
 */
public class SyncLatch {
    public final Object lock = new Object();
    public boolean closed;
    public long remaining;
    public Exception failure;

    public SyncLatch(long remaining) {
        this.remaining = remaining;
    }

    /**
     * Closes the latch as opened.
     */
    public void open() {
        synchronized (lock) {
            closed = true;
            lock.notifyAll();
        }
    }

    /**
     * Closes the latch with the failure, which stays readable in failure.
     */
    public void fail(Exception exception) {
        synchronized (lock) {
            failure = exception;
            closed = true;
            lock.notifyAll();
        }
    }
}
