/*
 * Supplies episode rows for an AdapterView picker. Each row shows the episode title, artwork taken
 * from its info model, and a playing icon that is selected only on the row at selectedPosition.
 * There is no constructor, so episodes and inflater must be set before the adapter is queried,
 * since getCount reads episodes directly.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import iptv.nexa.stream.R;

import java.util.List;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.EpisodeModel;

public final class EpisodePickerAdapter extends BaseAdapter {
    public List episodes;
    public LayoutInflater inflater;
    public TextView movieNameView;
    public RemoteImageView movieImageView;
    public int selectedPosition;

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.episodes.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.episodes.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The row id is simply the position, so ids change when the list is reordered.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled row view is reused, and a new one is inflated only when none is passed in.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_picker_episode, parent, false);
        }
        EpisodeModel item = (EpisodeModel) this.episodes.get(position);
        TextView nameView = (TextView) view.findViewById(R.id.movie_name);
        // movieNameView and movieImageView are overwritten on every call, so afterwards they refer
        // to the views of the row bound last.
        this.movieNameView = nameView;
        // Selecting the title lets a marquee-ellipsized name scroll.
        nameView.setSelected(true);
        this.movieImageView = (RemoteImageView) view.findViewById(R.id.movie_image);
        this.movieNameView.setText(item.getTitle());
        String movie_image_path = item.getEpisodeInfoModel() != null ? item.getEpisodeInfoModel().getMovie_image() : null;
        movieImageView.remoteImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        movieImageView.setAttributes(movie_image_path);
        ((ImageView) view.findViewById(R.id.playing_icon)).setSelected(position == this.selectedPosition);
        return view;
    }
}
