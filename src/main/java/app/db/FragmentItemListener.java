/*
 * Turns MovieFragment list events into fragment state. One ClickListener is shared by the category
 * list and the movie grid, told apart by kind.
 */
package app.db;

import java.io.Serializable;

import app.callbacks.ClickListener;

import tv.vivo.player.models.MovieModel;

/**
 * The rows of MovieFragment's lists: kind 0 the category list, kind 1 the movie grid. A focus move
 * records the row; a click selects the category or opens the movie.
 */
public final class FragmentItemListener implements ClickListener {
    public final MovieFragment fragment;
    public final int kind;

    public FragmentItemListener(MovieFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object accept(Object item, Object pos, Serializable isClick) {
        // Unboxing needs a non-null Integer and Boolean, which the adapters in this code always
        // pass.
        int position = (Integer) pos;
        boolean click = (Boolean) isClick;
        if (kind == 0) {
            if (click) {
                // categoryIndex is set before selectCategoryOrPrompt is called. A focus move
                // updates only previousCategoryIndex and leaves categoryIndex unchanged.
                fragment.categoryIndex = position;
                fragment.selectCategoryOrPrompt();
            } else {
                fragment.previousCategoryIndex = position;
            }
        } else {
            if (click) {
                fragment.openMovie((MovieModel) item, position);
            } else {
                // A focus move only records the index; only a click opens the movie.
                fragment.lastMovieIndex = position;
            }
        }
        return null;
    }
}
