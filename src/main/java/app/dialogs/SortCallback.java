/*
 * Lets the sort dialog tell its owner to list the items again.
 */
package app.dialogs;

/**
 * Told when the sort dialog saved a new order.
 */
public interface SortCallback {
    void onSortChanged();
}
