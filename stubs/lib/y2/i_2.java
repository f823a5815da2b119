// Stand-in for library code merged into the app: a data source class merged under this name; only the members the merged code uses.
package y2;

/**
 * A source that observers can follow.
 */
public class i_2 {
    public void x(x2.g_2 observer) {
    }
}
