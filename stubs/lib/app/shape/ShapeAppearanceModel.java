// Stand-in for library code merged into the app: Material Components' ShapeAppearanceModel; only the members the merged code uses.
package app.shape;

/**
 * The corner and edge shapes of a drawable.
 */
public class ShapeAppearanceModel {
}
