/*
 * Adapts PlayerControlCallback actions to either the live TV fragment or a player activity: each
 * override switches on kind and forwards to the matching method of the target. On live TV, the
 * track and aspect-ratio actions go through the fragment's current LivePlayerFragment and do
 * nothing while it is null. Player activities handle the same requests themselves. Search on live
 * TV toggles a tagged SearchFragment, and the aspect-ratio action opens a choice dialog whose
 * selection is handled by a TaskDispatcher.
 */
package app.db;

import android.content.Context;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks2.TaskDispatcher;
import app.dialogs.ChoiceDialogs;
import app.listeners.BasePlayerActivity;
import app.player.ui.SearchFragment;

import iptv.nexa.stream.R;

import java.util.ArrayList;

import tv.vivo.player.activities.ContentsActivity;

/**
 * Kind 0 targets a LiveTvFragment. Other kinds cast the target to BasePlayerActivity, but playItem
 * and showInfo act only for kind 1. openCatchUp and the two menu methods always cast to
 * LiveTvFragment, whatever the kind.
 */
public final class ForwardingCallback extends PlayerControlCallback {
    public final int kind;
    /**
     * Cast again in each method, so a target of the wrong type fails only when that method is
     * called.
     */
    public final Object target;

    public ForwardingCallback(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void toggleSearch() {
        switch (kind) {
            case 0: {
                LiveTvFragment fragment = (LiveTvFragment) target;
                // Works as a toggle. An attached fragment tagged "fragment_search" is removed and
                // nothing else happens; otherwise a new one is shown under that tag. The new
                // fragment searches the fragment's selected category with searchType 0 and reports
                // to a LiveTvSearchListener bound to this fragment.
                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment existing = fragmentManager.findFragmentByTag("fragment_search");

                if (existing != null) {
                    transaction.remove(existing);
                    transaction.commit();
                    return;
                }

                SearchFragment searchFragment = new SearchFragment();
                searchFragment.category = fragment.selectedCategory;
                searchFragment.searchType = 0;
                searchFragment.resultsListener = new LiveTvSearchListener(fragment);
                searchFragment.show(fragmentManager, "fragment_search");
                break;
            }
            default: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                activity.toggleSearch();
                break;
            }
        }
    }

    @Override
    public final void pickSubtitleTrack() {
        switch (kind) {
            case 0: {
                LiveTvFragment fragment = (LiveTvFragment) target;
                LivePlayerFragment currentFragment = fragment.playerFragment;
                // Track actions on live TV do nothing while no player fragment exists. This path
                // asks for dialog 3, and pickAudioTrack() asks for dialog 1.
                if (currentFragment == null) return;
                currentFragment.showTrackDialog(3);
                break;
            }
            default: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                activity.showTrackDialog(3);
                break;
            }
        }
    }

    public void openCatchUp() {
        LiveTvFragment liveTvFragment = (LiveTvFragment) target;
        liveTvFragment.openCatchUp();
    }

    /**
     * The switch goes via the fragment's contentFilter target, which must be a ContentsActivity.
     */
    public void selectMoviesMenu() {
        LiveTvFragment liveTvFragment = (LiveTvFragment) target;
        ContentsActivity contents = (ContentsActivity) liveTvFragment.contentFilter.target;
        contents.selectMenu(R.id.menu_movie);
    }

    /**
     * Takes the same route through contentFilter as selectMoviesMenu, so the same ContentsActivity
     * requirement holds, but it selects the series menu.
     */
    public void selectSeriesMenu() {
        LiveTvFragment liveTvFragment = (LiveTvFragment) target;
        ContentsActivity contents = (ContentsActivity) liveTvFragment.contentFilter.target;
        contents.selectMenu(R.id.menu_series);
    }

    @Override
    public final void pickAudioTrack() {
        switch (kind) {
            case 0: {
                LiveTvFragment fragment = (LiveTvFragment) target;
                LivePlayerFragment currentFragment = fragment.playerFragment;
                if (currentFragment == null) return;
                currentFragment.showTrackDialog(1);
                break;
            }
            default: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                activity.showTrackDialog(1);
                break;
            }
        }
    }

    @Override
    public final void exitPlayback() {
        switch (kind) {
            case 0: {
                LiveTvFragment fragment = (LiveTvFragment) target;
                // On live TV, exiting only leaves fullscreen and the channel keeps its state;
                // other kinds ask the activity to stop playback.
                fragment.setFullscreen(false);
                break;
            }
            default: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                activity.stopPlayback();
                break;
            }
        }
    }

    @Override
    public void playItem(int index) {
        switch (kind) {
            case 1: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                activity.playItemAt(index);
                break;
            }
        }
    }

    @Override
    public final void switchFavorite() {
        switch (kind) {
            case 0: {
                LiveTvFragment fragment = (LiveTvFragment) target;
                // On live TV this toggles the favourite of the current channel index. Players
                // toggle the favourite of what plays.
                fragment.toggleFavorite(fragment.channelIndex);
                break;
            }
            default: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                activity.toggleFavorite();
                break;
            }
        }
    }

    @Override
    public void showInfo() {
        switch (kind) {
            case 1: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                activity.showController();
                break;
            }
        }
    }

    @Override
    public final void playNext() {
        switch (kind) {
            case 0: {
                LiveTvFragment fragment = (LiveTvFragment) target;
                // Kind 0 steps through channels inside the fragment, and every other kind leaves
                // the choice of the next item to the activity. playPrevious below mirrors this.
                fragment.nextChannel();
                break;
            }
            default: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                activity.playNext();
                break;
            }
        }
    }

    @Override
    public final void playPrevious() {
        switch (kind) {
            case 0: {
                LiveTvFragment fragment = (LiveTvFragment) target;
                fragment.previousChannel();
                break;
            }
            default: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                activity.playPrevious();
                break;
            }
        }
    }

    /**
     * The dialog preselects the stored "resolution_index", which defaults to 0 and should stay
     * within the options array. The fragment and the activity pass different TaskDispatcher kinds,
     * 19 and 1.
     */
    @Override
    public final void pickAspectRatio() {
        switch (kind) {
            case 0: {
                LiveTvFragment liveTvFragment = (LiveTvFragment) target;
                LivePlayerFragment livePlayerFragment = liveTvFragment.playerFragment;
                // No dialog opens while there is no player fragment, as with the track actions.
                if (livePlayerFragment == null) return;
                Context context = livePlayerFragment.requireContext();
                String title = livePlayerFragment.preferences.getCurrentWords().getResolution();
                int index = livePlayerFragment.preferences.prefs.getInt("resolution_index", 0);
                ArrayList options = app.util.AppUtils.getAspectRatioOptions();

                // Context, title, stored index and the selection handler all come from the player
                // fragment; the choice goes to TaskDispatcher kind 19 bound to it, not to the live
                // TV fragment.
                ChoiceDialogs.create(context, title, index, options, new TaskDispatcher(livePlayerFragment, 19)).show();
                break;
            }
            default: {
                BasePlayerActivity activity = (BasePlayerActivity) target;
                String title = activity.settings.getCurrentWords().getResolution();
                int index = activity.settings.prefs.getInt("resolution_index", 0);
                ArrayList options = app.util.AppUtils.getAspectRatioOptions();

                // The activity supplies its own context and settings, and its choice goes to
                // TaskDispatcher kind 1.
                ChoiceDialogs.create(activity, title, index, options, new TaskDispatcher(activity, 1)).show();
                break;
            }
        }
    }
}
