/*
 * Stores the title, message, time and icon views, and nothing here assigns them.
 * ColorPickerFocusListener reads titleView to show focus.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one notification row; NotificationAdapter fills the fields.
 */
public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView messageView;
    public TextView timeView;
    public ImageView iconView;

    public NotificationViewHolder(View view) {
        super(view);
    }
}
