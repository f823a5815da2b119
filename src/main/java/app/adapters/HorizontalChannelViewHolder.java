/*
 * Stores a channel row's number, name, logo, favourite and catch-up views. It finds none of them
 * itself, so the fields stay null until assigned.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one live channel in the horizontal search row; LiveChannelAdapter fills the
 * fields.
 */
public final class HorizontalChannelViewHolder extends RecyclerView.ViewHolder {
    public TextView numView;
    public TextView nameView;
    public ImageView logoView;
    public ImageView favView;
    public ImageView catchUpView;

    public HorizontalChannelViewHolder(View view) {
        super(view);
    }
}
