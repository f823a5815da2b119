/*
 * Handles focus and click events from SeriesFragment's category list and series grid, telling them
 * apart by the kind given at construction. A focus move only records the row in a fragment field.
 * A category click stores the index before asking the fragment to select it. A series click wraps
 * opening the seasons in a DispatchingCallback, so the PIN path and the direct path run the same
 * code.
 */
package app.db;

import java.io.Serializable;

import app.callbacks.ClickListener;
import app.callbacks.DispatchingCallback;
import app.dialogs.PinDialog;

import tv.vivo.player.models.SeriesModel;

/**
 * The rows of SeriesFragment's lists: kind 0 the category list, kind 1 the series grid. A focus
 * move records the row; a click selects the category, or opens the series' seasons, behind the
 * PIN when its name holds an adult keyword.
 */
public final class SelectionListener implements ClickListener {
    public final SeriesFragment fragment;
    public final int kind;

    public SelectionListener(SeriesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object accept(Object item, Object pos, Serializable isClick) {
        // pos and isClick arrive boxed as Integer and Boolean; the casts throw if the caller
        // passes other types.
        int position = (Integer) pos;
        boolean click = (Boolean) isClick;
        if (kind == 0) {
            if (click) {
                // selectCategoryWithAdultCheck takes no argument, so this fragment field is the
                // only way the clicked row reaches it.
                fragment.selectedIndex = position;
                fragment.selectCategoryWithAdultCheck();
            } else {
                // A focus move records the row but selects nothing.
                fragment.previousIndex = position;
            }
        } else {
            if (click) {
                SeriesModel series = (SeriesModel) item;
                // Variant 1 opens the seasons of the series, at once or once the PIN is right.
                DispatchingCallback openSeason = new DispatchingCallback(1, fragment, series);
                // Whether a PIN is needed depends on the series' name alone.
                if (app.util.AppUtils.containsAdultKeyword(series.getName())) {
                    new PinDialog(fragment.context, openSeason).show();
                } else {
                    openSeason.onPinCorrect();
                }
            } else {
                fragment.scrollPosition = position;
            }
        }
        // Always returns null, whichever branch ran.
        return null;
    }
}
