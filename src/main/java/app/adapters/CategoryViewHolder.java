/*
 * Holds the category row's name and count views, looked up once when the holder is built so binds
 * skip repeated lookups.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView sizeView;

    /**
     * Both ids must exist in every layout passed in, including the catch-up category row, because
     * CategoryAdapter sets text on both views.
     */
    public CategoryViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.txt_name);
        this.sizeView = (TextView) view.findViewById(R.id.txt_size);
    }
}
