// Stand-in for Google Play services' SuccessContinuation as Firebase Crashlytics uses it, and its
// Continuation as Crashlytics' Utils uses it (play-services-tasks is not on the class path).
package tasks;

/**
 * Turns the settings a step produced into the task of the next step, or a finished task into a
 * value.
 */
public interface TaskContinuation {
    default TaskResult onSettingsResult(Object event) {
        return null;
    }

    default Object onTaskComplete(TaskHandle task) {
        return null;
    }
}
