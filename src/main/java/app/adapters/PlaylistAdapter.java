/*
 * Lists saved playlists by name and URL, with the selected one showing an active marker and its
 * expiry date. The owner sets playlists, inflater, expiryHelper and selectedIndex. getView reuses
 * the convertView and refreshes every field of the row, so a recycled row matches its new item.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.playback.AppPreferences;

import iptv.nexa.stream.R;

import java.util.List;

import tv.vivo.player.models.AppInfoModel;

public final class PlaylistAdapter extends BaseAdapter {
    public List playlists;
    public LayoutInflater inflater;
    public AppPreferences expiryHelper;
    public int selectedIndex;
    public TextView expiredView;

    @Override
    public final int getCount() {
        // playlists must be set before the list asks for its count.
        return playlists.size();
    }

    @Override
    public final Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_playlist, parent, false);
        }
        AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) playlists.get(position);
        boolean selected = position == selectedIndex;

        TextView nameView = view.findViewById(R.id.txt_name);
        nameView.setText(urlModel.getName());

        TextView expiredTimeView = view.findViewById(R.id.txt_expired_time);
        this.expiredView = expiredTimeView;
        // Expiry text is filled for every row but is visible only on the selected one. INVISIBLE
        // keeps the row height the same either way.
        expiredTimeView.setVisibility(!selected ? View.INVISIBLE : View.VISIBLE);
        // The expiry date is looked up by the playlist's URL.
        expiredView.setText("Expired: " + expiryHelper.getExpireDate(urlModel.getUrl()));

        TextView urlView = view.findViewById(R.id.txt_url);
        // Protected playlists show the word Protected instead of their URL.
        urlView.setText(urlModel.getIsProtect() ? "Protected" : urlModel.getUrl());

        ((ImageView) view.findViewById(R.id.active_state)).setEnabled(selected);

        return view;
    }
}
