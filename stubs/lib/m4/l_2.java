// Stand-in for library code merged into the app: an ExoPlayer component merged under this name; only the members the merged code uses.
package m4;

/**
 * A player component with one run step.
 */
public class l_2 {
    public void j() {
    }
}
