// Stand-in for library code merged into the app: a builder class that R8 merged under this name (datatransport's ClientMetrics.Builder, an adapter elsewhere); only the members the merged code uses.
package androidx.leanback.widget;

/**
 * A builder with loose fields, set one by one.
 */
public class z0_2 {
    public Object g;
    public Object h;
    public Object i;
    public Object j;

    public z0_2(int kind, boolean flag) {
    }
}
