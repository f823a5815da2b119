// Stand-in for library code merged into the app: ExoPlayer's ListenerSet.IterationFinishedEvent; only the members the merged code uses.
package playerutil;

/**
 * Told once every listener has received the events of one iteration.
 */
public interface IterationFinishedListener {
    void onIterationFinished(Object listener, EventFlags flags);
}
