// Stand-in for library code merged into the app: ExoPlayer's Player.Listener; only the members the merged code uses.
package playback;

import events.EventPayload;
import status.StatusPayload;
import tracks.TrackInfo;
import video.VideoDimensions;

/**
 * Told of player changes.
 */
public interface PlayerListener {
    void onParametersChanged(PlayerParameters parameters);

    void onTrackInfoChanged(TrackInfo tracks);

    void onEventPayload(EventPayload payload);

    void onStatusPayload(StatusPayload payload);

    void onPlayerState(PlayerState state);

    void onVideoDimensionsChanged(VideoDimensions size);
}
