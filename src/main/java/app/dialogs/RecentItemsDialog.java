/*
 * Lists the recent channels, movies or series for the given type, with nothing checked, and lets
 * clicks toggle rows. On dismissal, inside one Realm transaction, it clears the recent flag of
 * each checked item and then calls the matching save method to store the history again. items and
 * the adapter rows share positions, which is how a checked row finds its object.
 */
package app.dialogs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ModalListAdapter;
import app.ui.base.ListDialog;
import app.util.AppUtils;

import io.realm.Realm;

import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Clears the history of recently watched channels (type 0), movies (type 1) or series (type 2):
 * the checked rows are removed from it when OK is pressed.
 */
public final class RecentItemsDialog extends ListDialog {
    public final int type;
    public List items;
    public ModalListAdapter adapter;

    public RecentItemsDialog(Context context, int type) {
        super(context);
        this.type = type;
        // Called after type is set, because populateList switches on it.
        populateList();
    }

    @Override
    public void populateList() {
        ArrayList names = new ArrayList();
        switch (type) {
            case 0:
                headerText.setText(words.getClear_history_channels());
                // The list is copied into an ArrayList in the saved channel order and kept, so row
                // positions match the names built below.
                items = new ArrayList(bc.AppUtils.queryRecentChannels(context, "", AppUtils.getLiveChannelSort(context)));
                for (Object item : items) {
                    names.add(((EPGChannel) item).getName());
                }
                break;
            case 1:
                headerText.setText(words.getClear_history_movies());
                items = new ArrayList(bc.AppUtils.queryRecentMovies(context, "", AppUtils.getMovieSort(context)));
                for (Object item : items) {
                    names.add(((MovieModel) item).getName());
                }
                break;
            default:
                headerText.setText(words.getClear_history_series());
                items = new ArrayList(bc.AppUtils.queryRecentSeries(context, AppUtils.getSeriesSort(context)));
                for (Object item : items) {
                    names.add(((SeriesModel) item).getName());
                }
                break;
        }
        adapter = new ModalListAdapter(context, names, -1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position is passed as an Integer so List.remove drops that value, not the
            // element at that index.
            Integer row = Integer.valueOf(position);
            // remove returns false when the row was not checked, so one click checks a row and the
            // next unchecks it.
            if (!adapter.selectedIndices.remove(row)) {
                adapter.selectedIndices.add(row);
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Takes the checked items out of the history and stores the history again.
     */
    @Override
    public void onDismissed() {
        Realm realm = bc.AppUtils.getRealm(context);
        realm.executeTransaction(transaction -> {
            for (Object row : adapter.selectedIndices) {
                // Each position indexes into items, which must be the same list the names were
                // built from.
                Object item = items.get((Integer) row);
                if (type == 0) {
                    ((EPGChannel) item).setIs_recent(false);
                } else if (type == 1) {
                    MovieModel movie = (MovieModel) item;
                    movie.setIs_recent(false);
                    // A cleared movie also has its progress and time reset to 0.
                    movie.setProgress(0);
                    movie.setTime(0L);
                } else {
                    ((SeriesModel) item).setIs_recent(false);
                }
            }
            // The save call runs inside the same transaction after every flag is cleared, even
            // when no row was checked.
            if (type == 0) {
                bc.AppUtils.saveRecentChannels(transaction, context);
            } else if (type == 1) {
                bc.AppUtils.saveRecentMovies(transaction, context);
            } else {
                bc.AppUtils.saveRecentSeries(transaction, context);
            }
        });
    }
}
