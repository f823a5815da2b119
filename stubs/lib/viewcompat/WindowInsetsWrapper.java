// Stand-in for library code merged into the app: AndroidX core's WindowInsetsCompat; only the members the merged code uses.
package viewcompat;

import androidx.core.graphics.Insets;

/**
 * System window insets with their implementation impl.
 */
public class WindowInsetsWrapper {
    public final Impl impl = new Impl();
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int getLeftInset() {
        return left;
    }

    public int getTopInset() {
        return top;
    }

    public int getRightInset() {
        return right;
    }

    public int getBottomInset() {
        return bottom;
    }

    public WindowInsetsWrapper replaceInsets(int left, int top, int right, int bottom) {
        WindowInsetsWrapper insets = new WindowInsetsWrapper();
        insets.left = left;
        insets.top = top;
        insets.right = right;
        insets.bottom = bottom;
        return insets;
    }

    /**
     * The consumed state and gesture insets.
     */
    public static class Impl {
        public boolean isConsumed() {
            return false;
        }

        public Insets getGestureInsets() {
            return Insets.NONE;
        }
    }
}
