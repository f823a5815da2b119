/*
 * Holds a button's appearance settings in public fields and turns them into its background.
 * updateInternalBackground builds a ripple whose content is an inset-wrapped two-layer stack
 * (surface below, background on top) and whose mask is a third shape drawable. The getters find
 * those layers again by fixed index, so setShapeAppearance and updateStrokeDrawables only take
 * effect once a build has run. updatePadding records new top and bottom insets, shifts the view
 * padding by the change and rebuilds unless initialized is set.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import iptv.nexa.stream.R;

import androidx.core.view.ViewCompat;

import app.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import app.shape.MaterialShapeDrawableState;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.ripple.RippleUtils;

// Helper class for managing the dynamic drawables
// that create the stroke, color, and shape for MaterialButtons.
final public class MaterialButtonHelper {
    // The button this helper is assisting.
    final public MaterialButton button;
    /**
     * Shape given to all three drawables at each build, and pushed into existing ones by
     * setShapeAppearance.
     */
    public ShapeAppearanceModel shapeAppearance;
    /**
     * The four insets are passed to the InsetDrawable around the layer stack; top and bottom are
     * set through updatePadding.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTintList;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public MaterialShapeDrawable rippleMask;
    public RippleDrawable rippleDrawable;
    /**
     * Applied to the background layer at the end of each build.
     */
    public int elevation;

    public boolean isCheckable;

    /**
     * When true, the surface layer's stroke takes the theme's colorSurface; otherwise its stroke
     * color is 0, which is fully transparent.
     */
    public boolean useSurfaceColor = false;
    // When set, padding updates no longer rebuild the background.
    public boolean initialized = false;
    public boolean elevationOverlayEnabled = false;

    public MaterialButtonHelper(MaterialButton materialButton, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    // Returns the ripple's mask drawable (third layer if present, otherwise the second).
    public final Shapeable getInnerShapeDrawable() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        // Null before the first build, or when the ripple holds only its content layer.
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        // With more than two layers the third is taken as the mask; otherwise the mask is the
        // second layer.
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (Shapeable) this.rippleDrawable.getDrawable(2);
        }
        return (Shapeable) this.rippleDrawable.getDrawable(1);
    }

    // Returns the background drawable (surface == false) or the surface drawable (surface == true)
    // from the layer stack wrapped in the ripple's inset drawable.
    public final MaterialShapeDrawable getShapeDrawable(boolean surface) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // Layer 0 is the InsetDrawable; its inner stack holds the surface at index 0 and the
            // background at index 1, the order updateInternalBackground creates.
            LayerDrawable innerLayers =
                    (LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable();
            return !surface ? (MaterialShapeDrawable) innerLayers.getDrawable(1) : (MaterialShapeDrawable) innerLayers.getDrawable(0);
        }
        return null;
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        // The model is stored first so later rebuilds use it; each existing drawable is updated in
        // place and each getter returns null before a build.
        this.shapeAppearance = shapeAppearanceModel;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getInnerShapeDrawable() != null) {
            getInnerShapeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updatePadding(int padTop, int padBottom) {
        View view = this.button;
        // Current padding and old insets must be read before the fields are overwritten below.
        int paddingStart = ViewCompat.getPaddingStart(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(view);
        int paddingBottom = view.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = insetBottom;

        // Store the new insets.
        insetBottom = padBottom;
        this.insetTop = padTop;

        // Rebuilding before the padding change makes the new InsetDrawable use the new insets.
        if (!initialized) {
            updateInternalBackground();
        }
        // The old inset is removed from the padding and the new one added. Example: paddingTop 20,
        // old insetTop 4, new padTop 6 gives 20 + 6 - 4 = 22.
        ViewCompat.setPaddingRelative(view, paddingStart,
                (paddingTop + padTop) - oldInsetTop, paddingEnd, (paddingBottom + padBottom) - oldInsetBottom);
    }

    // Builds the background, surface and mask drawables and installs them as the button's ripple background.
    public final void updateInternalBackground() {
        MaterialShapeDrawable backgroundDrawable = 
                new MaterialShapeDrawable(shapeAppearance);

        backgroundDrawable.initializeElevationOverlay(button.getContext());
        backgroundDrawable.setTintList(backgroundTintList);

        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            backgroundDrawable.setTintMode(mode);
        }

        ColorStateList strokeColors = this.strokeColor;
        // Stroke width is written straight into the drawable state, so invalidateSelf is needed to
        // redraw.
        backgroundDrawable.drawableState.strokeWidth = strokeWidth;
        backgroundDrawable.invalidateSelf();
        MaterialShapeDrawableState backgroundState = backgroundDrawable.drawableState;
        // The comparison is by reference, and the state is only refreshed when a different list
        // object is set.
        if (backgroundState.strokeColor != strokeColors) {
            backgroundState.strokeColor = strokeColors;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }

        MaterialShapeDrawable surfaceDrawable = 
                new MaterialShapeDrawable(shapeAppearance);
        // Tint 0 leaves the surface fill transparent, so only its stroke can show.
        surfaceDrawable.setTint(0);
        int surfaceColor = useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : 0;
        surfaceDrawable.drawableState.strokeWidth = strokeWidth;
        surfaceDrawable.invalidateSelf();
        ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
        MaterialShapeDrawableState surfaceState = surfaceDrawable.drawableState;
        if (surfaceState.strokeColor != surfaceColors) {
            surfaceState.strokeColor = surfaceColors;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }

        MaterialShapeDrawable maskDrawable =
                new MaterialShapeDrawable(shapeAppearance);
        this.rippleMask = maskDrawable;
        // Tint -1 is opaque white; the mask only needs opaque pixels to bound where the ripple
        // draws.
        maskDrawable.setTint(-1);

        ColorStateList rippleColors = RippleUtils.sanitizeRippleDrawableColor(rippleColor);
        // Order matters: getShapeDrawable reads index 0 as the surface and index 1 as the
        // background.
        LayerDrawable layerDrawable = new LayerDrawable(
                new Drawable[]{surfaceDrawable, backgroundDrawable});
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);

        RippleDrawable rippleDrawable =
                new RippleDrawable(rippleColors, insetDrawable, rippleMask);
        // Must be stored before the getShapeDrawable call below, which reads this field.
        this.rippleDrawable = rippleDrawable;

        button.setBackground(rippleDrawable);

        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation(this.elevation);
        }
    }

    // Updates the stroke width and stroke colors of the background and surface drawables.
    public final void updateStrokeDrawables() {
        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable surfaceDrawable = getShapeDrawable(true);
        // Nothing happens before the first build, and the surface is updated only when the
        // background exists.
        if (shapeDrawable != null) {
            ColorStateList strokeColors = this.strokeColor;
            shapeDrawable.drawableState.strokeWidth = strokeWidth;
            shapeDrawable.invalidateSelf();
            MaterialShapeDrawableState shapeState = shapeDrawable.drawableState;
            if (shapeState.strokeColor != strokeColors) {
                shapeState.strokeColor = strokeColors;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            if (surfaceDrawable != null) {
                // Same surface stroke rule as in updateInternalBackground: colorSurface when
                // useSurfaceColor is set, else transparent.
                int surfaceColor = 0;
                if (useSurfaceColor) {
                    surfaceColor = MaterialColors.getColor(button, R.attr.colorSurface);
                }
                surfaceDrawable.drawableState.strokeWidth = strokeWidth;
                surfaceDrawable.invalidateSelf();
                ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
                MaterialShapeDrawableState surfaceState = surfaceDrawable.drawableState;
                if (surfaceState.strokeColor != surfaceColors) {
                    surfaceState.strokeColor = surfaceColors;
                    surfaceDrawable.onStateChange(surfaceDrawable.getState());
                }
            }
        }
    }
}
