/*
 * Holds the number, name, logo, favourite and catch-up views of one live channel row. Each view is
 * looked up by id once in the constructor, and every bind then reuses them. The logo is a
 * RemoteImageView, whose placeholderColor and remoteImage scale type ChannelEpisodeAdapter sets
 * during each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import tv.vivo.player.components.RemoteImageView;

public final class LiveChannelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView catchUpView;
    public final TextView nameView;
    public final TextView numView;
    public final ImageView favView;
    public final RemoteImageView logoView;

    public LiveChannelViewHolder(View view) {
        super(view);
        this.numView = (TextView) view.findViewById(R.id.txt_num);
        this.nameView = (TextView) view.findViewById(R.id.txt_name);
        this.logoView = (RemoteImageView) view.findViewById(R.id.image_logo);
        this.favView = (ImageView) view.findViewById(R.id.image_fav);
        this.catchUpView = (ImageView) view.findViewById(R.id.image_catch_up);
    }
}
