// Stand-in for library code merged into the app: a library class merged under this name; only the members the merged code uses.
package f5;

/**
 * A value object made with a kind.
 */
public class i_2 {
    public i_2(int kind) {
    }
}
