// Stand-in for library code merged into the app: ExoPlayer's ListenerSet.IterationFinishedEvent; only the members the merged code uses.
package c5;

/**
 * Told once a listener has received the events of one iteration.
 */
public interface m_2 {
    void b(Object listener, Object flags);
}
