/*
 * Binds MovieModel rows from a Realm query into shared SeriesViewHolder poster cells. Only clicks
 * are reported; focus is not.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import app.listeners.ItemClickListener;
import app.util.AppUtils;

import tv.vivo.player.models.MovieModel;

/**
 * The movie row of the search screen: posters with name, rating and favourite mark. A click goes
 * to the listener.
 */
public final class MovieAdapter extends RealmRecyclerViewAdapter {
    public Context context;
    public RealmResults items;
    public ItemClickListener listener;

    /**
     * The collection goes to RealmRecyclerViewAdapter, but counting and binding here read the
     * separate items field. items must therefore be set, or no rows show.
     */
    public MovieAdapter(OrderedRealmCollection collection) {
        super(collection);
    }

    @Override
    public final int getItemCount() {
        // A null items counts as zero rows, whatever collection was passed to the constructor.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SeriesViewHolder holder = (SeriesViewHolder) viewHolder;
        MovieModel movie = (MovieModel) items.get(position);
        holder.nameView.setText(movie.getName());
        if (AppUtils.isPhone(context)) {
            holder.nameView.setSelected(true);
        }
        holder.ratingView.setText(AppUtils.formatRating(String.valueOf(movie.getRating_5based())));
        holder.imageView.setAttributes(movie.getStream_icon());
        // The favourite mark follows the movie's is_favorite flag and is GONE when the flag is
        // unset.
        holder.favView.setVisibility(movie.isIs_favorite() ? View.VISIBLE : View.GONE);
        // A click passes the movie and its bind-time position with Boolean.TRUE.
        holder.itemView.setOnClickListener(view -> listener.accept(movie, Integer.valueOf(position), Boolean.TRUE));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SeriesViewHolder.inflate(parent);
    }
}
