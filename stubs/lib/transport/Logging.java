// Stand-in for library code merged into the app: Google datatransport's Logging (its getTag is private in transport-runtime); only the members the merged code uses.
package transport;

import android.util.Log;

/**
 * Log lines under a datatransport tag.
 */
public final class Logging {
    private Logging() {
    }

    public static String getTag(String tag) {
        return "TRuntime." + tag;
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(getTag(tag), message, error);
    }

    public static void d(String tag, String format, Object arg) {
        // Logs without the Log.isLoggable check that datatransport's Logging makes first.
        Log.d(getTag(tag), String.format(format, arg));
    }
}
