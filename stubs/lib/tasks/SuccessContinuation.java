// Stand-in for Google Play services' SuccessContinuation (play-services-tasks is not on the class path).
package tasks;

/**
 * Turns the result of a successful task into the task of the next step.
 */
public interface SuccessContinuation {
    Task createFetchResult(Object result);
}
