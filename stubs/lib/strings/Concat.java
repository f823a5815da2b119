// Stand-in for library code merged into the app: string-building helpers R8 outlined from library code; only the members the merged code uses.
package strings;

/**
 * String building helpers.
 */
public final class Concat {
    private Concat() {
    }

    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    public static String range(int start, int end, String prefix, String middle) {
        return prefix + start + middle + end;
    }

    public static String finish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
