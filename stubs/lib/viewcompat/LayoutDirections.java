// Stand-in for library code merged into the app: AndroidX core's ViewCompat.getLayoutDirection; only the members the merged code uses.
package viewcompat;

import android.view.View;

/**
 * The layout direction of a view; 1 is right-to-left.
 */
public final class LayoutDirections {
    private LayoutDirections() {
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
