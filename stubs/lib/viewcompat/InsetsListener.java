// Stand-in for library code merged into the app: AndroidX core's OnApplyWindowInsetsListener; only the members the merged code uses.
package viewcompat;

import android.view.View;

/**
 * Applies window insets to a view.
 */
public interface InsetsListener {
    WindowInsetsWrapper applyWindowInsets(View view, WindowInsetsWrapper insets);
}
