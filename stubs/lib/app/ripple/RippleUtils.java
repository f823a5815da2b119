// Stand-in for library code merged into the app: Material Components' RippleUtils; only the members the merged code uses.
package app.ripple;

import android.content.res.ColorStateList;

/**
 * Ripple colours.
 */
public final class RippleUtils {
    private RippleUtils() {
    }

    public static ColorStateList toRippleColor(ColorStateList color) {
        return color;
    }
}
