/*
 * Stores a theme's name, preview and check views. Nothing here finds them, so all three stay null
 * until assigned.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the name, preview and check of one theme; ThemeAdapter fills the fields.
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView imageView;
    public ImageView checkBox;

    public ThemeViewHolder(View view) {
        super(view);
    }
}
