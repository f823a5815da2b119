/*
 * Stores the entry's name and icon views. No lookups happen here, so both stay null until
 * assigned.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the name and icon of one settings entry; SettingsAdapter fills the fields.
 */
public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView iconView;

    public SettingsViewHolder(View view) {
        super(view);
    }
}
