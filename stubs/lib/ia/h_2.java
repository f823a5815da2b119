// Stand-in for library code merged into the app: a Kotlin string helper merged under this name; only the members the merged code uses.
package ia;

/**
 * String building helpers.
 */
public final class h_2 {
    private h_2() {
    }

    public static String c(int value, String prefix) {
        return prefix + value;
    }
}
