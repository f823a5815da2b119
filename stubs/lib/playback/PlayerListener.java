// Stand-in for library code merged into the app: ExoPlayer's Player.Listener, as the merged code calls it with values and methods not found there; only the members the merged code uses.
package playback;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.video.VideoSize;
import events.EventPayload;
import status.StatusPayload;

/**
 * Told of player changes.
 */
public interface PlayerListener {
    void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

    void onTracksChanged(Tracks tracks);

    void onEventPayload(EventPayload payload);

    void onStatusPayload(StatusPayload payload);

    void onPlayerState(PlaybackInfo playbackInfo);

    void onVideoSizeChanged(VideoSize videoSize);
}
