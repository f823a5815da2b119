package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.components.RemoteImageView;

/**
 * Holds the views of one series poster; SeriesAdapter fills the fields.
 */
public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView ratingView;
    public RemoteImageView imageView;
    public ImageView favView;

    public SeriesViewHolder(View view) {
        super(view);
    }
}
