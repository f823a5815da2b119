// Stand-in for library code merged into the app: ExoPlayer's AnalyticsListener, whose onRenderedFirstFrame there also takes the render time that the merged code drops; only the members the merged code uses.
package analytics;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.analytics.AnalyticsListener.Events;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Told of player events with their times.
 */
public interface AnalyticsListener {
    /**
     * ExoPlayer gives each of these methods an empty default body; here every one is abstract, so
     * an implementer must write all eight.
     */
    void onEvents(Player player, Events events);

    void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata);

    void onPlayerError(EventTime eventTime, PlaybackException error);

    void onDecoderEnabled(EventTime eventTime, DecoderCounters counters);

    void onTracksChanged(EventTime eventTime, Tracks tracks);

    void onCues(EventTime eventTime, CueGroup cueGroup);

    void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize);

    void onRenderedFirstFrame(EventTime eventTime, Object output);
}
