// Stand-in for library code merged into the app: ExoPlayer's Log; only the members the merged code uses.
package support;

import android.util.Log;

/**
 * Log lines under a tag.
 */
public final class Logger {
    private Logger() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
