// Stand-in for library code merged into the app: Google Play services' Tasks; only the members the merged code uses.
package taskutil;

import tasks.TaskHandle;

/**
 * Builds finished tasks.
 */
public final class TaskUtils {
    private TaskUtils() {
    }

    public static TaskHandle completed(Object result) {
        return new TaskHandle(result);
    }
}
