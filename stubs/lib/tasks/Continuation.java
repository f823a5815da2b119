// Stand-in for Google Play services' Continuation (play-services-tasks is not on the class path).
package tasks;

/**
 * Turns a finished task into the value of the next step.
 */
public interface Continuation {
    Object then(Task task);
}
