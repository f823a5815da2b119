// Stand-in for library code merged into the app: ExoPlayer's ExoPlayerImpl state holder; only the members the merged code uses.
package playback;

/**
 * A player state entry.
 */
public class SurfaceEntry {
    public PlaybackInfo info;
}
