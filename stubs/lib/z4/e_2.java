// Stand-in for library code merged into the app: an ExoPlayer UI class merged under this name; only the members the merged code uses.
package z4;

/**
 * A UI element with a visibility step.
 */
public class e_2 {
    public void d(boolean animate) {
    }
}
