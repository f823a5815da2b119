// Stand-in for library code merged into the app: AndroidX core's ViewCompat padding helpers; only the members the merged code uses.
package app.view;

import android.view.View;

/**
 * Relative padding of a view.
 */
public final class ViewPaddingCompat {
    private ViewPaddingCompat() {
    }

    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
