// Stand-in for library code merged into the app: ExoPlayer's Log; only the members the merged code uses.
package c5;

import android.util.Log;

/**
 * Log lines under a tag.
 */
public final class b_2 {
    private b_2() {
    }

    public static void r(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
