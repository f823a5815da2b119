// Stand-in for Google Play services' Task (play-services-tasks is not on the class path).
package tasks;

/**
 * The outcome of an asynchronous step: a result or the exception it failed with.
 */
public class Task {
    public final Object result;
    public final Exception exception;

    public Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Object getResult() {
        return result;
    }
}
