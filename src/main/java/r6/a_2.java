package r6;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import i.c_2;

import iptv.nexa.stream.R;

public abstract class a_2 {
    public static final int[] a = {android.R.attr.theme, R.attr.theme};
    public static final int[] b = {R.attr.materialThemeOverlay};

    /**
     * Returns a context carrying the materialThemeOverlay found in attrs or the default style;
     * when none is set, or it is already applied, the same context comes back.
     */
    public static Context a(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        // Check if there is a value set for materialThemeOverlay
        int themeOverlay;
        TypedArray array = context.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
        themeOverlay = array.getResourceId(0, 0);
        array.recycle();

        // Check if the new themeOverlay exists and if it is different from the original context
        boolean isThemeOverlayEquivalent = false;
        // A context that is already a c_2 with the same overlay id is not wrapped again, so
        // repeated calls do not stack wrappers.
        if (context instanceof c_2) {
            isThemeOverlayEquivalent = ((c_2) context).a == themeOverlay;
        }

        if (themeOverlay == 0 || isThemeOverlayEquivalent) {
            return context;
        }

        // wrap the context with the theme overlay
        c_2 wrappedContext = new c_2(context, themeOverlay);

        // get the theme from the theme attribute
        int theme = 0;
        array = context.obtainStyledAttributes(attrs, a);
        int androidThemeAttr = array.getResourceId(0, 0);
        int appCompatThemeAttr = array.getResourceId(1, 0);
        array.recycle();

        // android:theme wins over the app theme attribute. It is applied with force set, so its
        // values override the overlay's.
        if (androidThemeAttr != 0) {
            theme = androidThemeAttr;
        } else if (appCompatThemeAttr != 0) {
            theme = appCompatThemeAttr;
        }

        // if it is not 0, then apply the theme
        if (theme != 0) {
            wrappedContext.getTheme().applyStyle(theme, true);
        }

        return wrappedContext;
    }
}
