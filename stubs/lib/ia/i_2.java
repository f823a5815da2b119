// Stand-in for library code merged into the app: Kotlin's Intrinsics; only the members the merged code uses.
package ia;

/**
 * Argument checks of compiled Kotlin code.
 */
public final class i_2 {
    private i_2() {
    }

    public static void f(String name, Object value) {
    }
}
