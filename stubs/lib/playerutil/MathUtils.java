// Stand-in for library code merged into the app: ExoPlayer's Util; only the members the merged code uses.
package playerutil;

/**
 * Number helpers.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
