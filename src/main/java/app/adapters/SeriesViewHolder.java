/*
 * Shared poster holder. The constructor leaves all four fields null for callers that set them,
 * while inflate builds the item_movie_horizontal_child row and fills all four. This lets the
 * movie, cast-film and grid adapters reuse one layout.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import tv.vivo.player.components.RemoteImageView;

/**
 * Holds the views of one series or movie poster; SeriesAdapter fills the fields, the movie
 * adapters take a holder from inflate.
 */
public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView ratingView;
    public RemoteImageView imageView;
    public ImageView favView;

    public SeriesViewHolder(View view) {
        super(view);
    }

    /**
     * A poster row (item_movie_horizontal_child) for the given list, with its views found.
     */
    public static SeriesViewHolder inflate(ViewGroup parent) {
        // attachToRoot is false: the RecyclerView attaches the row, and the parent only supplies
        // the context and layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_horizontal_child, parent, false);
        SeriesViewHolder holder = new SeriesViewHolder(view);
        holder.nameView = (TextView) view.findViewById(R.id.movie_name);
        holder.ratingView = (TextView) view.findViewById(R.id.txt_rating);
        holder.imageView = (RemoteImageView) view.findViewById(R.id.movie_image);
        holder.favView = (ImageView) view.findViewById(R.id.image_fav);
        return holder;
    }
}
