// Stand-in for library code merged into the app: Google Play services' SuccessContinuation; only the members the merged code uses.
package tasks;

/**
 * Turns a result into the next task.
 */
public interface SuccessCallback {
    TaskHandle onTaskSuccess(Object result);
}
