package app.adapters;

import android.view.View;
import android.widget.TextView;

import e1.x0_2;

import iptv.nexa.stream.R;

/**
 * Holds a category row's name and count views, looked up once when the holder is created.
 */
public final class CategoryViewHolder extends x0_2 {
    public final TextView nameView;
    public final TextView sizeView;

    public CategoryViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.txt_name);
        this.sizeView = (TextView) view.findViewById(R.id.txt_size);
    }
}
