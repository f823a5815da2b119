// Stand-in for library code merged into the app: ExoPlayer's Log; only the members the merged code uses.
package playerutil;

import android.util.Log;

/**
 * Log lines under a tag.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
