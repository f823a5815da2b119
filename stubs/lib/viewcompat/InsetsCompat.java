// Stand-in for library code merged into the app: AndroidX core's ViewCompat inset methods; only the members the merged code uses.
package viewcompat;

import android.view.View;

/**
 * Hands window insets to views.
 */
public final class InsetsCompat {
    private InsetsCompat() {
    }

    public static WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        return insets;
    }

    public static WindowInsetsWrapper dispatchApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        return insets;
    }
}
