/*
 * An ExoPlayer listener that drives LivePlayerFragment's progressBar and placeholderImage from
 * playback state changes and errors.
 */
package app.db;

import android.view.View;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Follows the live player: the loading image shows while it buffers. A live stream that fell
 * behind its window is restarted at the live edge; any other error shows the placeholder image.
 */
public final class LivePlayerListener implements Player.Listener {
    public final LivePlayerFragment fragment;

    public LivePlayerListener(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // Every state other than buffering hides the bar, so idle, ready and ended all hide it.
        fragment.progressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // A behind-live-window error goes to resumePlayer without touching the bar or the
            // placeholder.
            LivePlayerFragment.resumePlayer(fragment);
            return;
        }
        // The bar is hidden here because an error can arrive while buffering.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.placeholderImage.setVisibility(View.VISIBLE);
    }
}
