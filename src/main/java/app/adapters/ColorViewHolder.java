/*
 * Stores the swatch container and the check image. Nothing here finds or sets views, so both stay
 * null until assigned.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the swatch and check of one colour row; ColorAdapter fills the fields.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout cardView;
    public ImageView checkBox;

    public ColorViewHolder(View view) {
        super(view);
    }
}
