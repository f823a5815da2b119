// Stand-in for Google Play services' Task as Firebase Crashlytics uses it (play-services-tasks is not on the class path).
package tasks;

import java.util.concurrent.Executor;

/**
 * The finished outcome of an asynchronous step: a result or the exception it failed with.
 */
public class TaskResult {
    public final Object result;
    public final Exception exception;

    public TaskResult(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /**
     * The next step after a success, run on the executor: the continuation's task, or this
     * result when there is no continuation. A failure passes through unchanged.
     */
    public TaskResult onSuccess(TaskContinuation continuation, Executor executor) {
        if (!isSuccessful() || continuation == null) {
            return this;
        }
        TaskResult[] next = new TaskResult[1];
        executor.execute(() -> next[0] = continuation.onSettingsResult(result));
        return next[0] != null ? next[0] : this;
    }
}
