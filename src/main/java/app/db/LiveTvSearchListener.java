/*
 * Hands the live search dialog's pick back to LiveTvFragment: the query is applied, the channel
 * list is rebuilt, and the picked position is played and focused.
 */
package app.db;

import app.player.ui.SearchResultsListener;

/**
 * Plays the channel picked in the live search dialog. The dialog lists the selected category's
 * channels that match the query, so the channel list is filtered the same way first and the
 * picked position then names the same channel.
 */
public final class LiveTvSearchListener implements SearchResultsListener {
    public final LiveTvFragment fragment;

    public LiveTvSearchListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void openMovieInfo(int position, String query) {
        // The query is set before reloadChannels so the rebuilt list has the dialog's filtered
        // order. Playing against the old, unfiltered list would start a different channel.
        fragment.channelSearchQuery = query;
        fragment.reloadChannels();
        fragment.playChannelAt(position);
        fragment.channelGrid.setSelectedPosition(position);
    }
}
