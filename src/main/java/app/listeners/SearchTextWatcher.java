/*
 * Runs a screen's search again each time its search box changes, writing the new text to that
 * screen's query field and then calling the method that rebuilds its list. The target's runtime
 * type is tested in a fixed order. Anything that is none of the listed types is taken to be the
 * channel catch-up screen, so any other type throws ClassCastException. kind matters only for the
 * three content fragments; the other screens have one box.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.db.LiveTvFragment;
import app.db.MovieFragment;
import app.db.SeriesFragment;
import app.player.ui.SearchFragment;
import app.util.AppUtils;

import tv.vivo.player.activities.CatchUpActivity;
import tv.vivo.player.activities.CatchUpChannelsActivity;
import tv.vivo.player.activities.SearchActivity;

/**
 * Filters a screen's lists as its search box is typed in: the new text becomes the screen's
 * query and the lists are queried again. The target's type picks the screen. On the content
 * fragments kind 0 watches the category box and kind 1 the box of the items (channels, movies or
 * series).
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public SearchTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the finished text is used, in afterTextChanged.
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the finished text is used, in afterTextChanged.
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Every change, including deleting all the text, runs a search with the text as it now
        // stands.
        String text = editable.toString();
        if (target instanceof LiveTvFragment) {
            LiveTvFragment fragment = (LiveTvFragment) target;
            if (kind == 0) {
                fragment.categorySearchQuery = text;
                fragment.reloadCategories();
            } else {
                fragment.channelSearchQuery = text;
                fragment.reloadChannels();
            }
        } else if (target instanceof MovieFragment) {
            MovieFragment fragment = (MovieFragment) target;
            if (kind == 0) {
                fragment.categoryFilter = text;
                fragment.loadCategories();
            } else {
                fragment.movieQuery = text;
                fragment.loadMovies();
            }
        } else if (target instanceof SeriesFragment) {
            SeriesFragment fragment = (SeriesFragment) target;
            if (kind == 0) {
                fragment.categoryFilter = text;
                fragment.reloadCategories();
            } else {
                fragment.sortOrder = text;
                fragment.loadMovies();
            }
        } else if (target instanceof SearchFragment) {
            SearchFragment fragment = (SearchFragment) target;
            fragment.searchQuery = text;
            fragment.loadResults();
        } else if (target instanceof SearchActivity) {
            SearchActivity activity = (SearchActivity) target;
            activity.searchQuery = text;
            activity.refreshResults();
        } else if (target instanceof CatchUpActivity) {
            CatchUpActivity activity = (CatchUpActivity) target;
            activity.searchQuery = text;
            // bc.AppUtils is a different class from the imported app.util.AppUtils.
            activity.categoryResults = bc.AppUtils.queryLiveCategories(activity, text);
            activity.categoryAdapter.items = activity.categoryResults;
            activity.categoryAdapter.notifyDataSetChanged();
        } else {
            CatchUpChannelsActivity activity = (CatchUpChannelsActivity) target;
            activity.searchQuery = text;
            // The channel query also takes the screen's category id and the saved live channel
            // sort, so filtering keeps the current category and order.
            activity.results = bc.AppUtils.queryArchiveChannels(activity, text, activity.categoryId, AppUtils.getLiveChannelSort(activity));
            activity.channelAdapter.items = activity.results;
            activity.channelAdapter.notifyDataSetChanged();
        }
    }
}
