// Stand-in for library code merged into the app: an ExoPlayer component merged under this name; only the members the merged code uses.
package c3;

/**
 * A player component with one release step.
 */
public class f2 {
    public void c() {
    }
}
