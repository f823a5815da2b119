// Stand-in for Google Play services' Tasks as Firebase Crashlytics uses it (play-services-tasks is not on the class path).
package taskutil;

import java.util.List;

import tasks.TaskResult;

/**
 * Builds finished tasks.
 */
public final class TaskHelpers {
    private TaskHelpers() {
    }

    public static TaskResult forResult(Object result) {
        return new TaskResult(result, null);
    }

    /**
     * Succeeds when every task did; otherwise fails with the first failure.
     */
    public static TaskResult whenAll(List<TaskResult> tasks) {
        for (TaskResult task : tasks) {
            if (!task.isSuccessful()) {
                return new TaskResult(null, task.exception);
            }
        }
        return forResult(null);
    }
}
