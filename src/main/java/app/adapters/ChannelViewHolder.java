/*
 * Keeps the child views of one RecyclerView row in public fields, so a binding step can set the
 * row's text, image, rating and progress without looking the views up again.
 */
package app.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.components.RemoteImageView;

/**
 * Holds the views of one episode row; ChannelEpisodeAdapter fills the fields.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView durationView;
    public TextView descriptionView;
    public RemoteImageView imageView;
    public RatingBar ratingBar;
    public ProgressBar progressBar;

    /**
     * Only hands the row view to RecyclerView.ViewHolder; every view field stays null until code
     * outside this class assigns it.
     */
    public ChannelViewHolder(View view) {
        super(view);
    }
}
