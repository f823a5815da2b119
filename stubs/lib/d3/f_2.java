// Stand-in for library code merged into the app: an ExoPlayer analytics event merged under this name; only the members the merged code uses.
package d3;

/**
 * An analytics event for one listener.
 */
public class f_2 {
    public f_2(Object eventTime, int kind) {
    }
}
