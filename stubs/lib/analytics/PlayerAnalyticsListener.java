// Stand-in for library code merged into the app: ExoPlayer's AnalyticsListener; only the members the merged code uses.
package analytics;

import decoder.DecoderStats;
import events.PlayerEvents;
import player.MediaMetadataInfo;
import player.PlaybackException;
import player.PlayerHandle;
import player.TrackSelectionInfo;
import subtitles.CueBatch;
import video.VideoDimensions;

/**
 * Told of player events with their times.
 */
public interface PlayerAnalyticsListener {
    void onEvents(PlayerHandle player, PlayerEvents events);

    void onMetadataChanged(EventTime eventTime, MediaMetadataInfo metadata);

    void onPlayerError(EventTime eventTime, PlaybackException error);

    void onDecoderEnabled(EventTime eventTime, DecoderStats counters);

    void onTracksChanged(EventTime eventTime, TrackSelectionInfo tracks);

    void onCues(EventTime eventTime, CueBatch cues);

    void onVideoSizeChanged(EventTime eventTime, VideoDimensions videoSize);

    void onFirstFrameRendered(EventTime eventTime, Object output);
}
