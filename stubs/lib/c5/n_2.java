// Stand-in for library code merged into the app: ExoPlayer's ListenerSet.ListenerHolder and FlagSet.Builder; only the members the merged code uses.
package c5;

/**
 * One listener of a listener set, with its pending flags.
 */
public class n_2 {
    public Object a;
    public n_2 b;
    public boolean c;
    public boolean d;

    public Object f() {
        return null;
    }
}
