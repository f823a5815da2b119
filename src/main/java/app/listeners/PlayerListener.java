/*
 * Forwards only playback state changes to onPlayerStateChanged; the other Player.Listener events
 * keep their default empty handling.
 */
package app.listeners;

import com.google.android.exoplayer2.Player;

/**
 * Passes the player's state changes to the player screen.
 */
public final class PlayerListener implements Player.Listener {
    public final BasePlayerActivity activity;

    public PlayerListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        activity.onPlayerStateChanged(playbackState);
    }
}
