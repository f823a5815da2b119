/*
 * Click handler shared by PhoneControlFragment's buttons: the code given at construction picks the
 * action in onClick, and any code other than 0, 1 or 2 opens search. It reads and writes the
 * owner's public fields directly.
 */
package app.player.ui;

import android.view.View;

import iptv.nexa.stream.R;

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
                // Pending progressRunnable posts and the ticker are both stopped before the player
                // is closed.
                owner.handler.removeCallbacks(owner.progressRunnable);
                owner.ticker.cancel();
                owner.mediaController.closePlayer();
                break;
            }
            case 1: {
                owner.dismiss();
                break;
            }
            case 2: {
                owner.mediaController.toggleFavorite();
                // reset the ticker to its full value
                owner.ticker.lastPosition = owner.ticker.position;
                // The local flag flips after the controller call and the icon follows it: true
                // shows ic_heart, false ic_favorite.
                owner.isFavorite = !owner.isFavorite;
                int resId = (owner.isFavorite?R.drawable.ic_heart:R.drawable.ic_favorite);
                owner.favoriteButton.setImageResource(resId);
                break;
            }
            default: {
                owner.mediaController.openSearch();
                break;
            }
        }
    }
}
