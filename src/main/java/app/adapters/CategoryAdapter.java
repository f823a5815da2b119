/*
 * Lists categories with a translated name and a count, and tracks one selected row that can also
 * be given focus. setSelectedPosition stores the selection plus a one-shot focus request and
 * rebinds the old and new rows. onBindViewHolder then marks the selected row and, if the request
 * is pending, focuses it and clears the flag. Subclasses change the layout and, through
 * showEpgCount, which count is shown.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import java.util.AbstractList;
import java.util.List;

import app.callbacks.ClickListener;
import app.playback.AppPreferences;
import app.util.AppUtils;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.WordModels;

public class CategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * pendingFocus is a one-shot request consumed in onBindViewHolder. showEpgCount switches the
     * count column to the category's EPG channel count.
     */
    public boolean pendingFocus = false, showEpgCount = false;
    public final ClickListener listener;
    public List items;
    /**
     * Fetched once from AppPreferences in the constructor and used to resolve each category's
     * shown name.
     */
    public final WordModels words;
    /**
     * Starts at row 0. setSelectedPosition treats a previous value of -1 as no earlier selection
     * to rebind.
     */
    public int selectedPosition = 0;

    @Override
    public final int getItemCount() {
        List list = this.items;
        // A null list reads as empty, so the adapter can exist before its data is set.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        CategoryModel category = (CategoryModel) this.items.get(position);
        TextView nameView = holder.nameView;
        View view = holder.itemView;
        TextView sizeView = holder.sizeView;

        String id = category.getId();
        String name = category.getName();
        // The shown name is resolved through words from the id and the raw name, not taken from
        // the raw name directly.
        String categoryName = words.getCategoryName(id, name);
        nameView.setText(categoryName);

        if (AppUtils.isPhone(this.context)) {
            nameView.setSelected(true);
        }

        if (this.showEpgCount) {
            sizeView.setText(String.valueOf(category.getEpg_channels()));
        } else {
            sizeView.setText(AppUtils.getCategoryCount(category));
        }

        // Fresh handlers on each bind carry this row's holder, category and position.
        view.setOnFocusChangeListener(new ChannelFocusListener(this, holder, category, position, 2));
        view.setOnClickListener(new ChannelClickListener(this, holder, category, position));

        // Both selection states are written on every bind, so recycled rows lose an old highlight.
        view.setSelected(selectedPosition == position);
        nameView.setActivated(selectedPosition == position);

        // Only the selected row takes focus, and only once. Clearing pendingFocus before
        // requestFocus stops later rebinds of the row from taking focus again.
        if (selectedPosition == position && pendingFocus) {
            pendingFocus = false;
            view.requestFocus();
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    /**
     * Stores the new selection and rebinds the previous and new rows. The focus flag is
     * used up by the next bind of the selected row.
     */
    public final void setSelectedPosition(int newPosition, boolean focus) {
        this.pendingFocus = focus;
        int previousPosition = this.selectedPosition;
        this.selectedPosition = newPosition;
        // Example: moving from 3 to 5 rebinds rows 3 and 5. With a previous value of -1, only the
        // new row is rebound.
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition);
        }
        notifyItemChanged(this.selectedPosition);
    }

    public CategoryAdapter(Context context, AbstractList items, ClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.words = new AppPreferences(context).getCurrentWords();
    }
}
