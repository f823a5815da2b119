// Stand-in for library code merged into the app: Material Components' MaterialShapeDrawable, whose drawableState is private there; only the members the merged code uses.
package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

/**
 * A drawable of a shape with a stroke; draws nothing here.
 */
public class MaterialShapeDrawable extends Drawable implements Shapeable {
    public final MaterialShapeDrawableState drawableState = new MaterialShapeDrawableState();
    public ShapeAppearanceModel shapeAppearance;

    public MaterialShapeDrawable(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
    }

    public void initializeElevationOverlay(Context context) {
    }

    /**
     * Ignored here; Material's drawable stores the elevation and updates its shadow.
     */
    public void setElevation(float elevation) {
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        this.shapeAppearance = model;
    }

    @Override
    public ShapeAppearanceModel getShapeAppearanceModel() {
        return shapeAppearance;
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
