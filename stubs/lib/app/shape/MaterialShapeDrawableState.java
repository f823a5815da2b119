// Stand-in for library code merged into the app: Material Components' MaterialShapeDrawable.MaterialShapeDrawableState, package-private there; only the members the merged code uses.
package app.shape;

import android.content.res.ColorStateList;

/**
 * The stroke of a shape drawable.
 */
public class MaterialShapeDrawableState {
    public float strokeWidth;
    public ColorStateList strokeColor;
}
