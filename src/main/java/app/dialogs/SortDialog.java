/*
 * Shows a single-choice list of sort options whose checked row is the saved choice, read from
 * movie_sort for type 1 and series_sort for any other type. A click saves the clicked position as
 * the new choice, closes the dialog and then tells sortListener, if one is set.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

import app.adapters.ModalListAdapter;
import app.ui.base.ListDialog;
import app.util.AppUtils;

/**
 * Picks the order of the movies (type 1) or series (type 2): added, number, rating or name. The
 * pick is saved and the listener lists the items again.
 */
public final class SortDialog extends ListDialog {
    public final int type;
    public SortCallback sortListener;

    public SortDialog(Context context, int type) {
        super(context);
        this.type = type;
        // The constructor fills the list itself, so type must be set before this call.
        populateList();
    }

    @Override
    public void populateList() {
        headerText.setText(AppUtils.getSavedSort(context, type));
        buttonsLayout.setVisibility(View.GONE);
        // With nothing saved yet the first option, 0, is checked.
        int saved = preferences.prefs.getInt(type == 1 ? "movie_sort" : "series_sort", 0);
        listView.setAdapter(new ModalListAdapter(context, AppUtils.getMovieSortOptions(context), saved));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            preferences.saveInt(position, type == 1 ? "movie_sort" : "series_sort");
            dismiss();
            if (sortListener != null) {
                sortListener.onSortChanged();
            }
        });
    }
}
