package app.player.ui;

import android.view.View;

import iptv.nexa.stream.R;

/**
 * Click handler for the TV overlay. Codes match TvPlayerControlFragment: 0 EPG, 1 movies, 2
 * series, 3 favorite, 4 search, 5 subtitle, 6 audio. Any other code falls to resolution.
 */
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
                TvPlayerControlFragment tvPlayerControlFragment2 = owner;
                tvPlayerControlFragment2.callbacks.showEpg();
                break;
            }
            case 1: {
                TvPlayerControlFragment tvPlayerControlFragment2 = owner;
                // Movies, series and search call H(false, false) on the owner before the callback.
                // EPG, favorite, subtitle, audio and resolution do not.
                tvPlayerControlFragment2.dismiss();
                tvPlayerControlFragment2.callbacks.selectMoviesMenu();
                break;
            }
            case 2: {
                TvPlayerControlFragment tvPlayerControlFragment2 = owner;
                tvPlayerControlFragment2.dismiss();
                tvPlayerControlFragment2.callbacks.selectSeriesMenu();
                break;
            }
            case 3:{
                TvPlayerControlFragment tvPlayerControlFragment2 = owner;
                tvPlayerControlFragment2.callbacks.toggleFavorite();
                // The flag is flipped locally, not reread from the channel, so the icon follows
                // this flag only.
                tvPlayerControlFragment2.isFavorite = !tvPlayerControlFragment2.isFavorite;
                int resId = (tvPlayerControlFragment2.isFavorite?R.drawable.ic_heart:R.drawable.ic_favorite);
                tvPlayerControlFragment2.favoriteButton.setImage(resId);
                break;
            }
            case 4: {
                TvPlayerControlFragment tvPlayerControlFragment2 = owner;
                tvPlayerControlFragment2.dismiss();
                tvPlayerControlFragment2.callbacks.openSearch();
                break;
            }
            case 5: {
                TvPlayerControlFragment tvPlayerControlFragment2 = owner;
                tvPlayerControlFragment2.callbacks.showSubtitles();
                break;
            }
            case 6: {
                TvPlayerControlFragment tvPlayerControlFragment2 = owner;
                tvPlayerControlFragment2.callbacks.showAudioTracks();
                break;
            }
            // Code 7 and any unknown code end up here.
            default: {
                TvPlayerControlFragment tvPlayerControlFragment2 = owner;
                tvPlayerControlFragment2.callbacks.showResolutions();
                break;
            }
        }
    }
}
