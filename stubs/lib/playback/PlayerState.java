// Stand-in for library code merged into the app: ExoPlayer's PlaybackInfo; only the members the merged code uses.
package playback;

/**
 * The player's state.
 */
public class PlayerState {
    public PlayerParameters parameters;
}
