/*
 * Opens the screen for a clicked search result; the kind fixed at construction is 0 for movies,
 * and anything else means series.
 */
package app.listeners;

import android.content.Intent;

import selection.SelectionListener;

import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.activities.SeasonActivity;
import tv.vivo.player.models.SeriesModel;

/**
 * The movie (kind 0) and series (kind 1) rows of the search screen. A click opens the movie's
 * info, found again by the search text, position and source, or the series' seasons; focus alone
 * does nothing.
 */
public final class ItemClickListener implements SelectionListener {
    public final SearchActivity activity;
    public final int kind;

    public ItemClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object item, Integer position, Boolean isClick) {
        if (!isClick) {
            return;
        }
        Intent intent;
        // A movie is passed as search text, position and sourceType rather than an id, so the info
        // screen must rebuild the same result list for position to point to the same movie.
        if (kind == 0) {
            intent = new Intent(activity, MovieInfoActivity.class);
            intent.putExtra("key", activity.searchQuery);
            // position is unboxed to an int extra, so it must not be null.
            intent.putExtra("position", position.intValue());
            intent.putExtra("category_id", activity.sourceType);
        } else {
            intent = new Intent(activity, SeasonActivity.class);
            // item is cast to SeriesModel, so the series rows must hold SeriesModel entries.
            intent.putExtra("series_id", ((SeriesModel) item).getSeries_id());
        }
        activity.startActivity(intent);
    }
}
