/*
 * Click handler for TvPlayerControlFragment's buttons: the code fixed at construction picks which
 * owner.callbacks method onClick calls, and any code outside 0 to 6 falls to the resolution
 * picker. Only code 3 changes local state, toggling the owner's favorite flag and icon.
 */
package app.player.ui;

import android.view.View;

import iptv.nexa.stream.R;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int action;
    public final TvPlayerControlFragment owner;
    public PlayerControlClickListener(TvPlayerControlFragment owner, int action) {
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                owner.callbacks.showEpg();
                break;
            }
            case 1: {
                // Movies, series and search dismiss the owner before the callback.
                // EPG, favorite, subtitle, audio and resolution do not.
                owner.dismiss();
                owner.callbacks.selectMoviesMenu();
                break;
            }
            case 2: {
                owner.dismiss();
                owner.callbacks.selectSeriesMenu();
                break;
            }
            case 3:{
                // The callback runs first; the owner's flag is then flipped and the icon redrawn,
                // ic_heart for true and ic_favorite for false, without reading the channel's
                // stored state back.
                owner.callbacks.toggleFavorite();
                owner.isFavorite = !owner.isFavorite;
                int resId = (owner.isFavorite?R.drawable.ic_heart:R.drawable.ic_favorite);
                owner.favoriteButton.setImage(resId);
                break;
            }
            case 4: {
                owner.dismiss();
                owner.callbacks.openSearch();
                break;
            }
            case 5: {
                owner.callbacks.showSubtitles();
                break;
            }
            case 6: {
                owner.callbacks.showAudioTracks();
                break;
            }
            default: {
                owner.callbacks.showResolutions();
                break;
            }
        }
    }
}
