/*
 * Reads castMovie and videoModel from the activity at click time, so the buttons act on whichever
 * film is shown when pressed.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;

import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.activities.SearchActivity;

/**
 * The buttons of the cast member's films screen: kind 0 goes back, kind 1 searches the playlist
 * for the shown film's title, kind 2 plays the shown film's trailer. Kinds 1 and 2 need a film to
 * be shown.
 */
public final class CastClickListener implements View.OnClickListener {
    public final CastMoviesActivity activity;
    public final int kind;

    public CastClickListener(CastMoviesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        // Back works before any film is loaded; the other kinds do nothing until castMovie is set.
        if (activity.castMovie == null) {
            return;
        }
        if (kind == 1) {
            Intent intent = new Intent(activity, SearchActivity.class);
            intent.putExtra("key", activity.castMovie.get_Title());
            activity.startActivity(intent);
        } else {
            AppUtils.openTrailer(activity, activity.videoModel != null ? activity.videoModel.getKey() : null);
        }
    }
}
