/*
 * Routes a tapped row of EpisodeListFragment or SearchFragment to that fragment's listener.
 * openMovieInfo receives the row position together with the fragment's title or search query.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

import app.player.ui.EpisodeListFragment;
import app.player.ui.SearchFragment;

/**
 * A picked row of a player's list dialog: kind 7 an episode of EpisodeListFragment, kind 8 a result
 * of SearchFragment. The pick goes to the dialog's listener, then the dialog closes.
 */
public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final Object fragment;
    public final int kind;

    public SearchItemClickListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any kind other than 7 is treated as a SearchFragment.
        if (kind == 7) {
            EpisodeListFragment episodeList = (EpisodeListFragment) fragment;
            episodeList.dismiss();
            // For an episode list the second argument is the list's title, not a search query.
            episodeList.listener.openMovieInfo(position, episodeList.title);
        } else {
            SearchFragment search = (SearchFragment) fragment;
            search.dismiss();
            // When the listener is a LiveTvSearchListener, this query is the filter it applies
            // before playing the position.
            search.resultsListener.openMovieInfo(position, search.searchQuery);
        }
    }
}
