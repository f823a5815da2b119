// Stand-in for library code merged into the app: Kotlin's CoroutineContext plus operation; only the members the merged code uses.
package z9;

/**
 * The fold operation that adds contexts, h.
 */
public final class b_2 {
    public static final b_2 h = new b_2();
}
