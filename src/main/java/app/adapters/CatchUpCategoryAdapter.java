/*
 * Reuses the category list binding for catch-up. It only swaps in the catch-up row layout and
 * shows each category's EPG channel count instead of the regular count.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.callbacks.ClickListener;

import iptv.nexa.stream.R;

import java.util.AbstractList;

public final class CatchUpCategoryAdapter extends CategoryAdapter {
    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set on each holder creation, which happens before that holder is bound, so
        // CategoryAdapter.onBindViewHolder shows getEpg_channels() for every row.
        showEpgCount = true;
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catch_up_category, parent, false));
    }

    public CatchUpCategoryAdapter(Context context, AbstractList items, ClickListener listener) {
        super(context, items, listener);
    }
}
