/*
 * Maps each live player control button to its action. Most actions forward to the fragment's
 * callbacks, while play/pause and favourite also change the fragment's player or button state
 * directly. One instance is created per button with a fixed actionId.
 */
package app.player.ui;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

import iptv.nexa.stream.R;

/**
 * Shared listener for the live player controls: 0 previous, 1 next, 2 channel list, 3 play/pause,
 * 4 only dismisses, 5 audio track, 6 subtitles, 7 aspect ratio, 8 favourite, 9 guide, and any other
 * value settings.
 */
public final class PlayerControlListener implements View.OnClickListener {
    public final int actionId;
    public final LivePlayerControlFragment fragment;

    public PlayerControlListener(LivePlayerControlFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                fragment.callbacks.onPreviousClick();
                return;
            case 1:
                fragment.callbacks.onNextClick();
                return;
            case 2: {
                // Here dismiss runs before the callback. For audio and subtitles it runs after.
                fragment.dismiss();
                fragment.callbacks.onChannelListClick();
                return;
            }
            case 3: {
                ExoPlayer player = fragment.player;
                if (player != null) {
                    // Example: while playing, getPlayWhenReady is true, so the button is activated
                    // and playback pauses. Pressing again clears the activation and resumes. With
                    // no player attached the click does nothing.
                    boolean isPlaying = player.getPlayWhenReady();
                    fragment.playButton.setActivated(isPlaying);
                    fragment.player.setPlayWhenReady(!isPlaying);
                }
                return;
            }
            case 4:
                this.fragment.dismiss();
                return;
            case 5: {
                fragment.callbacks.onAudioTrackClick();
                fragment.dismiss();
                return;
            }
            case 6: {
                fragment.callbacks.onSubtitleClick();
                fragment.dismiss();
                return;
            }
            // Aspect ratio, guide, previous and next leave the controls open, unlike channel list,
            // audio and subtitles.
            case 7:
                this.fragment.callbacks.onAspectRatioClick();
                return;
            case 8: {
                fragment.callbacks.onFavoriteClick();
                // The callback runs first, then the local flag flips and the icon follows the new
                // state. Going from not favourite to favourite shows ic_heart, and the reverse
                // shows ic_favorite.
                boolean isFavorite = fragment.isFavorite;
                fragment.isFavorite = !isFavorite;
                int resId = !isFavorite ? R.drawable.ic_heart : R.drawable.ic_favorite;
                fragment.favoriteButton.setImageResource(resId);
                return;
            }
            case 9:
                this.fragment.callbacks.onGuideClick();
                return;
            default:
                this.fragment.callbacks.onSettingsClick();
        }
    }
}
