/*
 * Stores an episode's title view and cover image. It finds neither itself, so both stay null until
 * assigned.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.vivo.player.components.RemoteImageView;

/**
 * Holds the title and cover of one episode in the player's episode picker; PickerAdapter fills the
 * fields.
 */
public final class PickerEpisodeViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public RemoteImageView imageView;

    public PickerEpisodeViewHolder(View view) {
        super(view);
    }
}
