// Stand-in for library code merged into the app: Material Components' ViewUtils.RelativePadding; only the members the merged code uses.
package padding;

/**
 * A view's padding before insets were applied.
 */
public class InitialPadding {
    public int start;
    public int top;
    public int end;
    public int bottom;
}
