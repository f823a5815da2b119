// Stand-in for library code merged into the app: an ExoPlayer value passed to Player.Listener; only the members the merged code uses.
package events;

/**
 * A value passed to a player listener.
 */
public class EventPayload {
}
