// Stand-in for library code merged into the app: the action passed to Kotlin coroutines' Flow.catch; only the members the merged code uses.
package flowhandlers;

/**
 * Handles the exception an upstream flow threw; may still emit to the collector.
 */
public interface ErrorAction {
    void handle(Object collector, Throwable error);
}
