// Stand-in for library code merged into the app: ExoPlayer's ListenerSet.Event; only the members the merged code uses.
package playerutil;

/**
 * An event sent to one listener.
 */
public interface ListenerEvent {
    void invoke(Object listener);
}
