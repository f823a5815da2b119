/*
 * Serves two picker lists from one class: episode cards with titles and cover images, or a text
 * option list in the player settings with a check on the chosen entry. The constructor used picks
 * the mode, and the untyped source, items and host fields hold different things per mode, so each
 * branch casts them. In episode mode the owner must fill items and source before binding. The
 * settings constructor receives labels, values and the control view at once.
 */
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

import playerui.StyledPlayerControlView;

public final class PickerAdapter extends RecyclerView.Adapter {
    // 0: episode picker, otherwise a text option list of the player settings
    public final int mode;
    /**
     * Mode 0: the activity used for the phone check. Otherwise: the String[] of option labels.
     */
    public Object source;
    /**
     * Mode 0: a List of EpisodeModel. Otherwise: the float[] given along with the labels.
     */
    public Object items;
    /**
     * The row drawn as selected in both modes. In settings mode it also shows the check.
     */
    public int selectedIndex;
    /**
     * Settings mode: the control view whose Context inflates the option rows.
     */
    public Object host;

    public PickerAdapter(StyledPlayerControlView controlView, String[] labels, float[] values) {
        this.mode = 1;
        this.host = controlView;
        this.source = labels;
        this.items = values;
    }

    public PickerAdapter() {
        this.mode = 0;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                List list = (List) this.items;
                // A null episode list reads as empty. Settings mode has exactly one row per label,
                // so its labels must not be null.
                return list == null ? 0 : list.size();
            default:
                return ((String[]) this.source).length;
        }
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
                // source must be an AppCompatActivity here, or the cast throws ClassCastException.
                if (AppUtils.isPhone((androidx.appcompat.app.AppCompatActivity) this.source)) {
                    titleView.setSelected(true);
                }
                // Without episode info the cover URL stays null and is still passed to
                // setAttributes.
                String coverUrl = null;
                if (episode.getEpisodeInfoModel() != null) {
                    coverUrl = episode.getEpisodeInfoModel().getMovie_image();
                }
                RemoteImageView imageView = holder.imageView;
                // Crop scaling is set on every bind, before the image is assigned.
                ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
                imageView.remoteImage.setScaleType(scaleType);
                imageView.setAttributes(coverUrl);
                itemView.setOnFocusChangeListener(new ChannelFocusListener(this, holder, episode, position, 3));
                // Written true or false on each bind, so recycled cards lose an old highlight.
                itemView.setSelected(this.selectedIndex == position);
                itemView.setOnClickListener(new EpisodeClickListener(this, episode, position, 4));
                return;
            default:
                StyledPlayerControlView.SubSettingViewHolder settingViewHolder = (StyledPlayerControlView.SubSettingViewHolder) viewHolder;
                View checkView = settingViewHolder.checkView;
                View rowView = settingViewHolder.itemView;
                String[] labels = (String[]) this.source;
                // Guards the label lookup. Because the item count equals labels.length, every
                // bound position passes.
                if (position < labels.length) {
                    settingViewHolder.textView.setText(labels[position]);
                }
                // Both branches set the selected state and the check, so recycled rows never keep
                // a stale check. An invisible check keeps its space.
                if (position == this.selectedIndex) {
                    rowView.setSelected(true);
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    rowView.setSelected(false);
                    checkView.setVisibility(View.INVISIBLE);
                }
                // The click handler receives the adapter and the row's position.
                rowView.setOnClickListener(new StyledPlayerControlView.PlaybackSpeedClickListener(this, position));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                View view;
                PickerEpisodeViewHolder pickerEpisodeViewHolder = new PickerEpisodeViewHolder(view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_episode, parent, false));
                pickerEpisodeViewHolder.titleView = (TextView) view.findViewById(R.id.movie_name);
                pickerEpisodeViewHolder.imageView = (RemoteImageView) view.findViewById(R.id.movie_image);
                return pickerEpisodeViewHolder;
            default:
                // Inflated with the control view's Context rather than the parent's.
                View settingView = LayoutInflater.from(((StyledPlayerControlView) this.host).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
                return new StyledPlayerControlView.SubSettingViewHolder(settingView);
        }
    }
}
