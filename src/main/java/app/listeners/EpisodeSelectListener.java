/*
 * Reacts only to clicks on an episode row, passing the row's position to playEpisode; focus
 * changes are ignored.
 */
package app.listeners;

import selection.SelectionListener;

import tv.vivo.player.activities.SeasonActivity;

/**
 * The episode rows of the season screen: a click plays the episode at that position.
 */
public final class EpisodeSelectListener implements SelectionListener {
    public final SeasonActivity activity;

    public EpisodeSelectListener(SeasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object item, Integer position, Boolean isClick) {
        // isClick is unboxed here, so it must not be null.
        if (isClick) {
            activity.playEpisode(position);
        }
    }
}
