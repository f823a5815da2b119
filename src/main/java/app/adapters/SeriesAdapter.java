/*
 * Shows series search results as poster cards with name, 5-based rating, icon and favourite
 * marker, bound from the Realm results held in items. A pending focus request focuses the card at
 * focusPosition on its next bind and is then cleared. Focus and click handlers receive the
 * adapter, position, and the holder or series.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;

import iptv.nexa.stream.R;

import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.SeriesModel;

import app.listeners.ItemClickListener;
import app.util.AppUtils;

public final class SeriesAdapter extends io.realm.RealmRecyclerViewAdapter {
    /**
     * Count and binding read this field, not the collection handed to the superclass constructor,
     * so the owner must set it separately. null reads as empty.
     */
    public io.realm.RealmResults items;
    /**
     * One-shot: set together with focusPosition and cleared by the bind that focuses that card.
     */
    public boolean focusPending;
    public int focusPosition;
    /**
     * Used for the phone check on each bind.
     */
    public SearchActivity activity;
    public ItemClickListener listener;

    @Override
    public final int getItemCount() {
        io.realm.RealmResults results = this.items;
        if (results == null) {
            return 0;
        }
        return results.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SeriesViewHolder holder = (SeriesViewHolder) viewHolder;
        SeriesModel series = (SeriesModel) this.items.get(position);
        TextView nameView = holder.nameView;
        View itemView = holder.itemView;

        nameView.setText(series.getName());
        if (AppUtils.isPhone(this.activity)) {
            nameView.setSelected(true);
        }

        // The 5-based rating is turned into a string before formatRating formats it.
        holder.ratingView.setText(AppUtils.formatRating(String.valueOf(series.getRating_5based())));
        holder.imageView.setAttributes(series.getStream_icon());

        // Non-favourites leave no gap for the icon.
        holder.favView.setVisibility(series.isIs_favorite() ? View.VISIBLE : View.GONE);

        itemView.setOnFocusChangeListener(new ChannelFocusListener(this, position, holder, series));

        // Clearing the flag before requestFocus means later rebinds of that card leave focus
        // alone.
        if (this.focusPending && position == this.focusPosition) {
            this.focusPending = false;
            itemView.requestFocus();
        }

        itemView.setOnClickListener(new EpisodeClickListener(this, series, position, 9));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        SeriesViewHolder seriesViewHolder = new SeriesViewHolder(view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_horizontal_child, parent, false));
        seriesViewHolder.nameView = (TextView) view.findViewById(R.id.movie_name);
        seriesViewHolder.ratingView = (TextView) view.findViewById(R.id.txt_rating);
        seriesViewHolder.imageView = (RemoteImageView) view.findViewById(R.id.movie_image);
        seriesViewHolder.favView = (ImageView) view.findViewById(R.id.image_fav);
        return seriesViewHolder;
    }

    public SeriesAdapter(OrderedRealmCollection collection) {
        super(collection);
    }
}
