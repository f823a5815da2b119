// Stand-in for library code merged into the app: ExoPlayer's ListenerSet.Event as the analytics collector sends it; only the members the merged code uses.
package playerutil;

/**
 * An event sent to one listener.
 */
public interface ClockWrapper {
    void invoke(Object listener);
}
