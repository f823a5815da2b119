package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import java.util.List;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.EpisodeModel;

import app.util.AppUtils;

/**
 * The episodes of the player's episode picker (mode 0), with the current one selected.
 */
public final class PickerAdapter extends RecyclerView.Adapter {
    // 0: episode picker, the only list this adapter shows
    public final int mode;
    public Object source;
    public Object items;
    public int selectedIndex;
    public Object host;

    /**
     * Mode 0: before binding, items must be set to a List of EpisodeModel and source to the object
     * cast for isPhone.
     */
    public PickerAdapter() {
        this.mode = 0;
    }

    @Override
    public final int getItemCount() {
        List list = (List) this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                PickerEpisodeViewHolder holder = (PickerEpisodeViewHolder) viewHolder;
                EpisodeModel episode = (EpisodeModel) ((List) this.items).get(position);
                TextView titleView = holder.titleView;
                View itemView = holder.itemView;
                titleView.setText(episode.getShortTitle());
                if (AppUtils.isPhone((androidx.appcompat.app.AppCompatActivity) this.source)) {
                    titleView.setSelected(true);
                }
                // Episodes without info pass a null cover URL to setAttributes.
                String coverUrl = null;
                if (episode.getEpisodeInfoModel() != null) {
                    coverUrl = episode.getEpisodeInfoModel().getMovie_image();
                }
                RemoteImageView imageView = holder.imageView;
                ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
                imageView.remoteImage.setScaleType(scaleType);
                imageView.setAttributes(coverUrl);
                itemView.setOnFocusChangeListener(new ChannelFocusListener(this, holder, episode, position, 3));
                // selectedIndex marks the current episode.
                itemView.setSelected(this.selectedIndex == position);
                itemView.setOnClickListener(new EpisodeClickListener(this, (EpisodeModel) episode, position, 4));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        PickerEpisodeViewHolder pickerEpisodeViewHolder = new PickerEpisodeViewHolder(view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_picker_episode, viewGroup, false));
        pickerEpisodeViewHolder.titleView = (TextView) view.findViewById(R.id.movie_name);
        pickerEpisodeViewHolder.imageView = (RemoteImageView) view.findViewById(R.id.movie_image);
        return pickerEpisodeViewHolder;
    }
}
