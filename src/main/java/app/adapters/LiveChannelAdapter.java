/*
 * Binds EPGChannel rows into a horizontal channel layout for a RecyclerView, showing number, name,
 * a Glide-loaded logo, and favourite and catch-up markers. It extends RealmRecyclerViewAdapter and
 * hands the collection to super, but item count and binding read only the channels field. Row
 * focus and click listeners receive this adapter. selectedPosition and pendingFocus mark the
 * highlighted row and make its next bind request focus once.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;

import app.db.ChannelActionDispatcher;
import app.util.AppUtils;

import iptv.nexa.stream.R;

import java.util.List;

import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.models.EPGChannel;

public final class LiveChannelAdapter extends io.realm.RealmRecyclerViewAdapter {
    public List channels;
    public SearchActivity activity;
    public ChannelActionDispatcher listener;
    public int selectedPosition;
    /**
     * pendingFocus and showArchiveIcon are unboxed in onBindViewHolder, so both must be non-null
     * before any row binds.
     */
    public Boolean pendingFocus;
    public Boolean showArchiveIcon;

    public LiveChannelAdapter(OrderedRealmCollection collection) {
        super(collection);
    }

    @Override // io.realm.RealmRecyclerViewAdapter
    public final int getItemCount() {
        // Returns 0 while channels is null, so no row binds before the list is set.
        List list = this.channels;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // io.realm.RealmRecyclerViewAdapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HorizontalChannelViewHolder horizontalChannelViewHolder = (HorizontalChannelViewHolder) holder;
        EPGChannel channel = (EPGChannel) this.channels.get(position);
        TextView numView = horizontalChannelViewHolder.numView;
        ImageView logoView = horizontalChannelViewHolder.logoView;
        View itemView = horizontalChannelViewHolder.itemView;
        numView.setText(String.valueOf(channel.getNum()));
        TextView nameView = horizontalChannelViewHolder.nameView;
        nameView.setText(channel.getName());
        // On phones the name is set selected, which lets a marquee-ellipsized TextView scroll.
        if (AppUtils.isPhone(this.activity)) {
            nameView.setSelected(true);
        }
        // Both branches start a Glide load into logoView, so a recycled row always gets a new
        // image. That image is the launcher icon when the stream icon is null or empty, and the
        // icon URL otherwise.
        if (channel.getStream_icon() == null || channel.getStream_icon().isEmpty()) {
            com.bumptech.glide.Glide.with(this.activity).load(R.mipmap.ic_launcher).into(logoView);
        } else {
            com.bumptech.glide.Glide.with(this.activity).load(channel.getStream_icon()).into(logoView);
        }
        if (channel.is_favorite()) {
            horizontalChannelViewHolder.favView.setVisibility(View.VISIBLE);
        } else {
            horizontalChannelViewHolder.favView.setVisibility(View.GONE);
        }
        // The catch-up icon shows only when showArchiveIcon is true and tv_archive equals "1".
        if (this.showArchiveIcon.booleanValue() && channel.getTv_archive().equals("1")) {
            horizontalChannelViewHolder.catchUpView.setVisibility(View.VISIBLE);
        } else {
            horizontalChannelViewHolder.catchUpView.setVisibility(View.GONE);
        }
        itemView.setOnFocusChangeListener(new ChannelFocusListener(this, horizontalChannelViewHolder, channel, position, 4));
        itemView.setSelected(this.selectedPosition == position);
        // Clearing the flag before requesting focus means only the first rebind of the selected
        // row takes focus.
        if (this.selectedPosition == position && this.pendingFocus.booleanValue()) {
            this.pendingFocus = Boolean.FALSE;
            itemView.requestFocus();
        }
        itemView.setOnClickListener(new ChannelClickListener(this, channel, position, horizontalChannelViewHolder, 1));
    }

    @Override // io.realm.RealmRecyclerViewAdapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up once per holder here, so binds only read the holder's fields.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_channel_horizontal, parent, false);
        HorizontalChannelViewHolder horizontalChannelViewHolder = new HorizontalChannelViewHolder(view);
        horizontalChannelViewHolder.numView = (TextView) view.findViewById(R.id.txt_num);
        horizontalChannelViewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
        horizontalChannelViewHolder.logoView = (ImageView) view.findViewById(R.id.image_logo);
        horizontalChannelViewHolder.favView = (ImageView) view.findViewById(R.id.image_fav);
        horizontalChannelViewHolder.catchUpView = (ImageView) view.findViewById(R.id.image_catch_up);
        return horizontalChannelViewHolder;
    }
}
