// Stand-in for library code merged into the app: ExoPlayer's Player; only the members the merged code uses.
package player;

/**
 * The player the events came from.
 */
public class PlayerHandle {
}
