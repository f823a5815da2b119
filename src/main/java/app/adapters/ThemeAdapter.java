/*
 * Shows theme previews loaded from their URLs with Glide and ticks the theme whose URL equals
 * selectedUrl. setPendingFocus arms a one-shot request that the next bind of the selected theme
 * consumes by taking focus. Click handlers receive the adapter, theme and position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import java.util.List;
import java.util.Objects;

import tv.vivo.player.models.AppInfoModel;

import app.db.ActionDispatcher;

public final class ThemeAdapter extends RecyclerView.Adapter {
    public Context context;
    public List items;
    public boolean pendingFocus;
    public ActionDispatcher listener;
    /**
     * Matched with Objects.equals, so a null selectedUrl ticks only a theme whose URL is also
     * null.
     */
    public String selectedUrl;

    public ThemeAdapter(Context context, List items, String selectedUrl, ActionDispatcher listener) {
        this.context = context;
        this.items = items;
        this.selectedUrl = selectedUrl;
        this.listener = listener;
    }

    /**
     * When set, the next bind of the selected theme takes focus.
     */
    public final void setPendingFocus(boolean pendingFocus) {
        this.pendingFocus = pendingFocus;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        AppInfoModel.ThemeModel item = (AppInfoModel.ThemeModel) this.items.get(position);
        holder.nameView.setText(item.getName());

        // If the load fails, the default background drawable is shown instead.
        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(this.context).load(item.getUrl()).error(R.drawable.background);
        // Calling into() on a recycled ImageView replaces that view's earlier Glide request, so an
        // old preview does not land on the new row.
        request.into(holder.imageView);

        View itemView = holder.itemView;
        itemView.setOnClickListener(new EpisodeClickListener(this, item, position, 12));

        // Exact string match, so the same theme URL with different case or a trailing slash is not
        // selected.
        boolean isSelected = Objects.equals(this.selectedUrl, item.getUrl());

        // The flag is cleared first so later rebinds do not take focus again.
        if (this.pendingFocus && isSelected) {
            this.pendingFocus = false;
            itemView.requestFocus();
        }

        // GONE hides the tick without keeping its space. It is set on every bind, so recycled rows
        // drop a stale tick.
        holder.checkBox.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ThemeViewHolder themeViewHolder = new ThemeViewHolder(view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false));
        themeViewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
        themeViewHolder.imageView = (ImageView) view.findViewById(R.id.image);
        themeViewHolder.checkBox = (ImageView) view.findViewById(R.id.checkbox);
        return themeViewHolder;
    }
}
