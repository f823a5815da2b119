// Stand-in for Google Play services' Tasks (play-services-tasks is not on the class path).
package taskutil;

import tasks.Task;

/**
 * Builds finished tasks.
 */
public final class TaskResults {
    private TaskResults() {
    }

    public static Task forResult(Object result) {
        return new Task(result, null);
    }
}
