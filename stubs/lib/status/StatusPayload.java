// Stand-in for library code merged into the app: an ExoPlayer value passed to Player.Listener; only the members the merged code uses.
package status;

/**
 * A player status value.
 */
public class StatusPayload {
}
