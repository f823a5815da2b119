// Stand-in for library code merged into the app: Material Components' BottomSheetBehavior (its private inset fields and updatePeekHeight); only the members the merged code uses.
package bottomsheet;

/**
 * The insets a bottom sheet keeps: top r, bottom q, gesture bottom k; flags m, n, o for padding by bottom, left and right insets.
 */
public class SheetBehavior {
    public int r;
    public int q;
    public int k;
    public boolean m;
    public boolean n;
    public boolean o;

    public void G() {
    }
}
