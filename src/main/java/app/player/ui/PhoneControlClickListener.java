package app.player.ui;

import android.view.View;

import iptv.nexa.stream.R;

/**
 * Codes: 0 close, 1 background tap, 2 favorite. Any other code opens search.
 */
public final class PhoneControlClickListener implements View.OnClickListener {
    public final int action;
    public final PhoneControlFragment owner;
    public PhoneControlClickListener(PhoneControlFragment owner, int action) {
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                PhoneControlFragment mediaControlFragment2= owner;
                // The pending delayed task and the ticker are stopped before closePlayer, so
                // neither fires after the player is closed.
                mediaControlFragment2.handler.removeCallbacks(mediaControlFragment2.progressRunnable);
                mediaControlFragment2.ticker.cancel();
                mediaControlFragment2.mediaController.closePlayer();
                break;
            }
            case 1: {
                PhoneControlFragment mediaControlFragment2= owner;
                mediaControlFragment2.dismiss();
                break;
            }
            case 2: {
                PhoneControlFragment mediaControlFragment2= owner;
                mediaControlFragment2.mediaController.toggleFavorite();
                // reset the ticker to its full value
                mediaControlFragment2.ticker.lastPosition = mediaControlFragment2.ticker.position;
                // The flag is flipped locally, and the icon follows it without rereading any
                // stored state.
                mediaControlFragment2.isFavorite = !mediaControlFragment2.isFavorite;
                int resId = (mediaControlFragment2.isFavorite?R.drawable.ic_heart:R.drawable.ic_favorite);
                mediaControlFragment2.favoriteButton.setImageResource(resId);
                break;
            }
            default: {
                PhoneControlFragment mediaControlFragment2= owner;
                mediaControlFragment2.mediaController.openSearch();
                break;
            }
        }
    }
}
