// Stand-in for library code merged into the app: Google Play services' Task; only the members the merged code uses.
package tasks;

/**
 * A finished task and its result.
 */
public class TaskHandle {
    public final Object result;

    public TaskHandle(Object result) {
        this.result = result;
    }
}
