package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import e1.x0_2;

import iptv.nexa.stream.R;

import java.util.List;
import java.util.Objects;

import tv.vivo.player.models.AppInfoModel;

import app.db.ActionDispatcher;

/**
 * Theme background list. The theme whose URL equals selectedUrl is checked and can take focus
 * once.
 */
public final class ThemeAdapter extends e1.a0_2 {
    public Context context;
    public List items;
    public boolean pendingFocus;
    public ActionDispatcher listener;
    public String selectedUrl;

    @Override
    public final int a() {
        List list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void f(x0_2 viewHolder, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        AppInfoModel.ThemeModel item = (AppInfoModel.ThemeModel) this.items.get(position);
        holder.nameView.setText(item.getName());

        // The image is requested by the theme URL through Glide and set on the row's image view.
        com.bumptech.glide.m_2 request = (com.bumptech.glide.m_2) com.bumptech.glide.b_2.f(this.context).s(item.getUrl()).g(R.drawable.background);
        request.B(holder.imageView);

        View itemView = holder.a;
        itemView.setOnClickListener(new EpisodeClickListener(this, item, position, 12));

        // Objects.equals treats two nulls as equal, so a theme with no URL counts as selected when
        // selectedUrl is null.
        boolean isSelected = Objects.equals(this.selectedUrl, item.getUrl());

        // pendingFocus is cleared on the first bind of the selected theme.
        if (this.pendingFocus && isSelected) {
            this.pendingFocus = false;
            itemView.requestFocus();
        }

        // 8 is GONE, so unselected rows leave no space for the check.
        holder.checkBox.setVisibility(isSelected ? 0 : 8);
    }

    @Override
    public final x0_2 g(ViewGroup viewGroup) {
        View view;
        ThemeViewHolder themeViewHolder = new ThemeViewHolder(view = android.support.v4.media.session.a_2.k(viewGroup, R.layout.item_theme, viewGroup, false));
        themeViewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
        themeViewHolder.imageView = (ImageView) view.findViewById(R.id.image);
        themeViewHolder.checkBox = (ImageView) view.findViewById(R.id.checkbox);
        return themeViewHolder;
    }
}
