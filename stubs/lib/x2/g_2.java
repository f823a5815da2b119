// Stand-in for library code merged into the app: an observer class merged under this name; only the members the merged code uses.
package x2;

/**
 * Observes a source for an adapter.
 */
public class g_2 {
    public g_2(Object adapter) {
    }
}
