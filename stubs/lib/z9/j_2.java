// Stand-in for library code merged into the app: Kotlin's EmptyCoroutineContext; only the members the merged code uses.
package z9;

/**
 * The empty coroutine context, f.
 */
public final class j_2 implements i_2 {
    public static final j_2 f = new j_2();

    @Override
    public Object t(Object initial, Object operation) {
        return initial;
    }
}
