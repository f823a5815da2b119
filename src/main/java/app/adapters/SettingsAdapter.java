/*
 * Lists settings entries with a name and icon for the secondary settings screen. Clicks and focus
 * changes go to handlers built with the adapter, item and position. A one-shot pendingFocus puts
 * focus on the first entry the next time that entry is bound.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import java.util.ArrayList;

import tv.vivo.player.activities.SettingsSecondaryActivity;
import tv.vivo.player.models.SettingItemModel;

import app.db.ActionDispatcher;
import app.util.AppUtils;

public final class SettingsAdapter extends RecyclerView.Adapter {
    public SettingsSecondaryActivity activity;
    /**
     * When set, the next bind of row 0 focuses that row and clears the flag. Binds of other rows
     * never consume it.
     */
    public boolean pendingFocus;
    public ArrayList items;
    public ActionDispatcher listener;

    @Override
    public final int getItemCount() {
        // A null items list reads as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SettingsViewHolder holder = (SettingsViewHolder) viewHolder;
        SettingItemModel item = (SettingItemModel) this.items.get(position);
        TextView nameView = holder.nameView;
        View itemView = holder.itemView;
        nameView.setText(item.getName());

        if (AppUtils.isPhone(this.activity)) {
            nameView.setSelected(true);
        }

        // getIcon() is used as a drawable resource id.
        holder.iconView.setImageResource(item.getIcon());

        itemView.setOnClickListener(new EpisodeClickListener(this, item, position, 11));
        itemView.setOnFocusChangeListener(new ChannelFocusListener(this, holder, item, position, 10));

        // Only row 0 takes the pending focus. Example: if row 3 is bound first, it is skipped, and
        // row 0 gets focus when it binds.
        if (this.pendingFocus && position == 0) {
            this.pendingFocus = false;
            itemView.requestFocus();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Views are looked up once per holder and reused by every bind.
        SettingsViewHolder settingsViewHolder = new SettingsViewHolder(view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_item, parent, false));
        settingsViewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
        settingsViewHolder.iconView = (ImageView) view.findViewById(R.id.image_icon);
        return settingsViewHolder;
    }
}
