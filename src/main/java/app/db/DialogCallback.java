/*
 * One object acts as both the PIN callback and the sort callback of a SeriesFragment, forwarding
 * each result to fragment methods.
 */
package app.db;

import app.dialogs.PinCallback;
import app.dialogs.SortCallback;

/**
 * SeriesFragment's dialogs: a right PIN opens the adult category that asked for it, and a new
 * sort order relabels the sort button and lists the series again.
 */
public final class DialogCallback implements PinCallback, SortCallback {
    public final SeriesFragment fragment;

    public DialogCallback(SeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPinCorrect() {
        fragment.selectCategory();
    }

    @Override
    public final void onSortChanged() {
        // The button text is read from the saved sort setting, using code 2, before the list
        // reloads.
        fragment.orderByButton.setText(app.util.AppUtils.getSavedSort(fragment.context, 2));
        fragment.loadMovies();
    }
}
