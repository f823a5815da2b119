// Stand-in for library code merged into the app: Kotlin's CoroutineContext; only the members the merged code uses.
package z9;

/**
 * A coroutine context that can be folded with an operation.
 */
public interface i_2 {
    Object t(Object initial, Object operation);
}
