/*
 * Takes a view's construction arguments and reads materialThemeOverlay. It returns the context
 * unchanged when there is nothing new to apply. Otherwise it builds a ContextThemeWrapper with the
 * overlay and layers the view's android:theme or app theme value on top.
 */
package r6;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import iptv.nexa.stream.R;

/**
 * Wraps a context in the theme overlay that a view's attributes or default style ask for.
 */
public abstract class MaterialThemeOverlay {
    /**
     * Index order matters: wrap reads index 0 as android:theme and index 1 as the app theme
     * attribute.
     */
    public static final int[] ANDROID_THEME_OVERLAY_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] MATERIAL_THEME_OVERLAY_ATTR = {R.attr.materialThemeOverlay};

    /**
     * Returns a context carrying the materialThemeOverlay found in attrs or the default style;
     * when none is set, or it is already applied, the same context comes back.
     */
    public static Context wrap(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        // Check if there is a value set for materialThemeOverlay
        int themeOverlay;
        // Both attrs and the default style are searched, so a style can supply the overlay; 0
        // means none was found.
        TypedArray array = context.obtainStyledAttributes(attrs, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
        themeOverlay = array.getResourceId(0, 0);
        // Each TypedArray is recycled as soon as its values are read, as the framework requires.
        array.recycle();

        // Check if the new themeOverlay exists and if it is different from the original context
        boolean isThemeOverlayEquivalent = false;
        // A context that is already a ContextThemeWrapper with the same overlay id is not wrapped
        // again, so repeated calls do not stack wrappers.
        if (context instanceof ContextThemeWrapper) {
            isThemeOverlayEquivalent = ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;
        }

        if (themeOverlay == 0 || isThemeOverlayEquivalent) {
            return context;
        }

        // wrap the context with the theme overlay
        ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, themeOverlay);

        // get the theme from the theme attribute
        int theme = 0;
        // Read without defStyleAttr or defStyleRes, so only the view's attributes and the context
        // theme supply these values.
        array = context.obtainStyledAttributes(attrs, ANDROID_THEME_OVERLAY_ATTRS);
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
