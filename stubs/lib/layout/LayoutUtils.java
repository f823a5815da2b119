// Stand-in for library code merged into the app: AndroidX appcompat's ViewUtils; only the members the merged code uses.
package layout;

import android.view.View;

/**
 * Layout direction of a view.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
