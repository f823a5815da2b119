// Stand-in for library code merged into the app: an adapter class that R8 merged under this name; only the members the merged code uses.
package androidx.leanback.widget;

/**
 * An adapter whose source is held in j.
 */
public class z0_2 {
    public Object j;
}
