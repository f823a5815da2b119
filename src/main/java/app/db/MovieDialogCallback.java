/*
 * Forwards MovieFragment's PIN and sort dialog results to the fragment. One object serves both
 * dialog interfaces and keeps only the fragment.
 */
package app.db;

import app.dialogs.PinCallback;
import app.dialogs.SortCallback;

/**
 * MovieFragment's dialogs: a right PIN opens the adult category that asked for it, and a new sort
 * order relabels the sort button and lists the movies again.
 */
public final class MovieDialogCallback implements PinCallback, SortCallback {
    public final MovieFragment fragment;

    public MovieDialogCallback(MovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPinCorrect() {
        fragment.selectCategory();
    }

    @Override
    public final void onSortChanged() {
        // The label is read from the saved sort before reloading, so the button and the list show
        // the same order.
        fragment.orderButton.setText(app.util.AppUtils.getSavedSort(fragment.context, 1));
        fragment.loadMovies();
    }
}
