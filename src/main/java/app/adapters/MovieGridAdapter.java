/*
 * Binds MovieModel or SeriesModel items, chosen once by mode, into shared SeriesViewHolder poster
 * cells, and sends focus and click to a ClickListener. Callers steer focus by setting
 * selectedPosition and highlightSelection and then rebinding; the adapter itself never changes
 * selectedPosition.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callbacks.ClickListener;
import app.util.AppUtils;

import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * The poster grid of the contents screen: movies (mode 0) or series (mode 1), each with name,
 * rating and favourite mark. The cell at selectedPosition is marked; while highlightSelection is
 * set, it takes focus at its next bind. A cell's focus and click go to the listener.
 */
public final class MovieGridAdapter extends RecyclerView.Adapter {
    public final int mode;
    public Context context;
    public List items;
    public ClickListener listener;
    /**
     * -1 means no cell is marked, because no position equals it.
     */
    public int selectedPosition = -1;
    public boolean highlightSelection;

    public MovieGridAdapter(int mode) {
        this.mode = mode;
    }

    public MovieGridAdapter(Context context, List items, ClickListener listener) {
        // This constructor always builds the series grid, mode 1.
        this(1);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SeriesViewHolder holder = (SeriesViewHolder) viewHolder;
        Object item = items.get(position);
        // Any mode other than 0 casts items to SeriesModel, so the list must hold the model type
        // that matches its mode.
        if (mode == 0) {
            MovieModel movie = (MovieModel) item;
            holder.nameView.setText(movie.getName());
            holder.ratingView.setText(AppUtils.formatRating(String.valueOf(movie.getRating_5based())));
            holder.imageView.setAttributes(movie.getStream_icon());
            holder.favView.setVisibility(movie.isIs_favorite() ? View.VISIBLE : View.GONE);
        } else {
            SeriesModel series = (SeriesModel) item;
            holder.nameView.setText(series.getName());
            holder.ratingView.setText(AppUtils.formatRating(String.valueOf(series.getRating_5based())));
            holder.imageView.setAttributes(series.getStream_icon());
            holder.favView.setVisibility(series.isIs_favorite() ? View.VISIBLE : View.GONE);
        }
        // Only on phones is the name set selected; on other devices its selected state is left
        // untouched.
        if (AppUtils.isPhone(context)) {
            holder.nameView.setSelected(true);
        }
        View itemView = holder.itemView;
        itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // A focus gain reports Boolean.FALSE and does not move selectedPosition.
                listener.accept(item, Integer.valueOf(position), Boolean.FALSE);
            }
        });
        itemView.setOnClickListener(view -> listener.accept(item, Integer.valueOf(position), Boolean.TRUE));
        // Set on every bind, true or false, so a recycled cell doesn't keep the selected look of
        // the cell it showed before.
        itemView.setSelected(position == selectedPosition);
        // The flag is cleared first, so only one bind takes focus. If selectedPosition is -1 or
        // its cell is not bound yet, the flag stays set until that cell binds.
        if (highlightSelection && position == selectedPosition) {
            highlightSelection = false;
            itemView.requestFocus();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SeriesViewHolder.inflate(parent);
    }
}
