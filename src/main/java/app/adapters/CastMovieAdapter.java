/*
 * Binds CastMovieModel rows into shared SeriesViewHolder poster cells and sends focus and click to
 * an ActionDispatcher. Focus keeps selectedPosition current, so setting focused to Boolean.TRUE
 * and rebinding puts focus back on the last focused poster.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.db.ActionDispatcher;
import app.util.AppUtils;

import tv.vivo.player.models.CastMovieModel;

/**
 * The films of a cast member, as posters with title and rating. A row's focus and click go to the
 * listener; while focused is set, the row at selectedPosition takes focus once.
 */
public final class CastMovieAdapter extends RecyclerView.Adapter {
    public Context context;
    public List items;
    public ActionDispatcher listener;
    public int selectedPosition;
    /**
     * A Boolean object: null counts as off, because only Boolean.TRUE.equals triggers the focus
     * request.
     */
    public Boolean focused;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SeriesViewHolder holder = (SeriesViewHolder) viewHolder;
        CastMovieModel movie = (CastMovieModel) items.get(position);
        holder.nameView.setText(movie.get_Title());
        // Only on phones is the title set selected; on other devices its selected state is left
        // untouched.
        if (AppUtils.isPhone(context)) {
            holder.nameView.setSelected(true);
        }
        holder.ratingView.setText(AppUtils.formatRating(String.valueOf(movie.getRating_5based())));
        holder.imageView.setAttributes(movie.getPoster_path());
        // Cast films never show the favourite mark.
        holder.favView.setVisibility(View.GONE);
        View itemView = holder.itemView;
        itemView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                selectedPosition = position;
                listener.accept(movie, Integer.valueOf(position), Boolean.FALSE);
            }
        });
        itemView.setOnClickListener(view -> listener.accept(movie, Integer.valueOf(position), Boolean.TRUE));
        // The flag is cleared before requestFocus, so focus is requested once and later binds of
        // the same position don't pull focus back.
        if (Boolean.TRUE.equals(focused) && position == selectedPosition) {
            focused = Boolean.FALSE;
            itemView.requestFocus();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SeriesViewHolder.inflate(parent);
    }
}
