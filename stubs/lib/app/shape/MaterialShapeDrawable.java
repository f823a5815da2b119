// Stand-in for library code merged into the app: Material Components' MaterialShapeDrawable; only the members the merged code uses.
package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable of a shape with a stroke; draws nothing here.
 */
public class MaterialShapeDrawable extends Drawable implements ShapeAppearanceDrawable {
    public final MaterialShapeDrawableState state = new MaterialShapeDrawableState();
    public ShapeAppearanceModel shapeAppearance;

    public MaterialShapeDrawable(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
    }

    public void initialize(Context context) {
    }

    public void setElevation(float elevation) {
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        this.shapeAppearance = model;
    }

    @Override
    public boolean onStateChange(int[] state) {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
