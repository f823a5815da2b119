/*
 * Click handler shared by the dialog's buttons. Each instance is bound to one action number and
 * forwards that choice to the fragment's action listener.
 */
package app.player.ui;

import android.view.View;

/**
 * The buttons of the playlist action dialog: 0 close, 1 connect, 2 edit, 3 delete. The dialog
 * closes first, then the playlist's action runs.
 */
public final class PlaylistActionClickListener implements View.OnClickListener {
    public final PlaylistActionFragment fragment;
    public final int action;

    public PlaylistActionClickListener(PlaylistActionFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed before the action runs, for every button, so the dialog is gone whatever the
        // action does.
        fragment.dismiss();
        switch (action) {
            case 1:
                fragment.actionListener.connect();
                return;
            case 2:
                fragment.actionListener.edit();
                return;
            case 3:
                fragment.actionListener.delete();
                return;
            // Action 0 and any unknown number only close the dialog.
            default:
                break;
        }
    }
}
