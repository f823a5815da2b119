// Stand-in for library code merged into the app: ExoPlayer's ExoPlayerImpl, a package-private class there; only the members the merged code uses.
package playback;

/**
 * A player whose video output can be set.
 */
public class ExoPlayerImpl {
    /**
     * Does nothing, unlike ExoPlayer, which sends the output to its video renderers.
     */
    public void setVideoOutputInternal(Object videoOutput) {
    }

    /**
     * The player's listener for its renderers and video surfaces; player is the player it serves.
     */
    public static class ComponentListener {
        public ExoPlayerImpl player;
    }
}
