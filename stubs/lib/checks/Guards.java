// Stand-in for library code merged into the app: Google Play services' Preconditions; only the members the merged code uses.
package checks;

/**
 * Argument checks.
 */
public final class Guards {
    private Guards() {
    }

    public static Object checkNotNull(Object value) {
        return value;
    }
}
