// Stand-in for library code merged into the app: Material Components' BottomSheetBehavior (its private inset fields and updatePeekHeight); only the members the merged code uses.
package bottomsheet;

/**
 * The insets a bottom sheet keeps, and whether it pads by the bottom, left and right insets.
 */
public class BottomSheetBehavior {
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;

    /**
     * Recomputes the peek height without animating.
     */
    public void updatePeekHeight() {
    }
}
