/*
 * Shows one name per search result from one of three Realm result sets, chosen by mode: live
 * channels, movies or series. getCount, getItem and getView all branch on mode the same way. The
 * owner sets mode and the matching result set before the list asks for rows.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import iptv.nexa.stream.R;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

public final class SearchAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public CategoryModel category;
    /**
     * Only the set that matches mode is read, so the other two may stay null.
     */
    public io.realm.RealmResults movies, series, epgChannels;
    // 0: live channels, 1: movies, 2: series
    public int mode;
    public TextView nameView;

    @Override
    public final int getCount() {
        if (mode != 0) {
            if (mode != 1) {
                // Example: mode 2 returns series.size(), while mode 3 or any other value gives 0
                // rows.
                return mode != 2 ? 0 : this.series.size();
            }
            return this.movies.size();
        }
        return this.epgChannels.size();
    }

    @Override
    public final Object getItem(int position) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    // Modes outside 0 to 2 return null.
                    return null;
                }
                return this.series.get(position);
            }
            return this.movies.get(position);
        }
        return this.epgChannels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_search, parent, false);
        }
        TextView nameText = view.findViewById(R.id.txt_name);
        this.nameView = nameText;
        nameText.setSelected(true);
        if (mode == 0) {
            this.nameView.setText(((EPGChannel) this.epgChannels.get(position)).getName());
        } else if (mode != 1) {
            // With no matching mode the row keeps the name a recycled view had, but getCount is 0
            // then, so no rows are drawn.
            if (mode == 2) {
                this.nameView.setText(((SeriesModel) this.series.get(position)).getName());
            }
        } else {
            this.nameView.setText(((MovieModel) this.movies.get(position)).getName());
        }
        return view;
    }
}
