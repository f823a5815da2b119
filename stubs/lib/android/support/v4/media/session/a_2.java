// Stand-in for library code merged into the app: string helpers R8 merged under this name; only the members the merged code uses.
package android.support.v4.media.session;

/**
 * String building helpers.
 */
public final class a_2 {
    private a_2() {
    }

    public static String l(int start, int end, String prefix, String middle) {
        return prefix + start + middle + end;
    }

    public static String q(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
