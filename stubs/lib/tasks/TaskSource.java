// Stand-in for Google Play services' TaskCompletionSource (play-services-tasks is not on the class path).
package tasks;

/**
 * Completes a task from outside: with a result or with an exception, the first one set winning.
 */
public class TaskSource<T> {
    public T result;
    public Exception exception;
    public boolean complete;

    public synchronized boolean trySetResult(T value) {
        if (complete) {
            return false;
        }
        result = value;
        complete = true;
        return true;
    }

    public synchronized void setError(Exception error) {
        if (!complete) {
            exception = error;
            complete = true;
        }
    }
}
