// Stand-in for library code merged into the app: Material Components' Shapeable; only the members the merged code uses.
package app.shape;

/**
 * A drawable whose shape can be replaced.
 */
public interface ShapeAppearanceDrawable {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
