// Stand-in for library code merged into the app: ExoPlayer's PlaybackParameters; only the members the merged code uses.
package playback;

/**
 * The player's playback parameters.
 */
public class PlayerParameters {
}
