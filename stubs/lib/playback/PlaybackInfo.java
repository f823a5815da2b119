// Stand-in for library code merged into the app: ExoPlayer's PlaybackInfo, a package-private class there; only the members the merged code uses.
package playback;

import com.google.android.exoplayer2.PlaybackParameters;

/**
 * The player's state.
 */
public class PlaybackInfo {
    public PlaybackParameters playbackParameters;
}
