/*
 * Drives a RecyclerView in one of two modes fixed at construction. The no-argument constructor
 * sets variant 0, which binds EpisodeModel rows with artwork, title, duration, plot, rating and a
 * watched-progress bar. The Context constructor sets variant 1, which binds EPGChannel rows with
 * number, name, logo, favourite and catch-up markers. getItemCount, onCreateViewHolder and
 * onBindViewHolder all switch on that variant, so items must hold the model type that matches it.
 * Row focus and click listeners receive this adapter, and setSelection moves the highlighted row
 * and can make the next bind of that row take focus.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.ChannelActionDispatcher;
import app.playback.AppPreferences;
import app.util.AppUtils;

import selection.SelectionListener;

import iptv.nexa.stream.R;

import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.List;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.EpisodePositionModel;
import tv.vivo.player.models.SeriesPositionModel;

public class ChannelEpisodeAdapter extends RecyclerView.Adapter {
    /**
     * Typed as Object because each variant keeps something different here. Variant 1 stores the
     * Context. The variant 0 bind casts it to String and passes it as the key to
     * getSeriesPosition.
     */
    public Object context;
    public List items;
    /**
     * Variant 1 stores a Boolean read from the PREF shared preferences. The variant 0 bind casts
     * it to AppPreferences to look up saved series positions.
     */
    public Object mAppPreferences;
    /**
     * Variant 1 stores the ChannelActionDispatcher. The variant 0 bind casts it to String and
     * passes it, with the episode title, to getCurrentPositionModal.
     */
    public Object mDispatcher;

    // 0: episode list, 1: live channel list
    public final int variant;
    /**
     * Row drawn selected, where -1 means no row. The variant 1 constructor sets -1, but the
     * no-argument constructor leaves the int default 0.
     */
    public int selectedPosition;
    /**
     * Holds a Boolean. When it is TRUE, the next bind of selectedPosition requests focus and
     * resets it to FALSE, so focus is taken only once per request.
     */
    public Object pendingFocus;
    // Variant 0 only: told of episode clicks and focus
    public SelectionListener listener;

    /**
     * Only variant is set here. items, context, mAppPreferences and mDispatcher stay null until
     * assigned, and getItemCount returns 0 while items is null.
     */
    public ChannelEpisodeAdapter() {
        this.variant = 0;
    }

    public ChannelEpisodeAdapter(Context context, AbstractList items, ChannelActionDispatcher dispatcher) {
        this.variant = 1;
        this.selectedPosition = -1;
        this.pendingFocus = Boolean.FALSE;
        this.context = context;
        this.items = items;
        this.mDispatcher = dispatcher;
        new SimpleDateFormat("yyyy-MM-dd");
        // The archive-icon flag is read once at construction and defaults to false when the key is
        // absent. Changing the preference later does not affect this adapter's rows.
        this.mAppPreferences = Boolean.valueOf(context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getBoolean("visible_archive_icon", false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Both branches return the size of items, or 0 when the list is null.
        switch (this.variant) {
            case 0:
                List episodes = this.items;
                if (episodes != null) {
                    return episodes.size();
                }
                return 0;
            default:
                List channels = this.items;
                if (channels != null) {
                    return channels.size();
                }
                return 0;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.variant) {
            case 0:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                EpisodeModel episodeModel = (EpisodeModel) this.items.get(position);
                TextView titleView = channelViewHolder.titleView;
                ProgressBar progressBar = channelViewHolder.progressBar;
                titleView.setText(episodeModel.getTitle());
                View view = channelViewHolder.itemView;
                view.setOnFocusChangeListener(new EpisodeFocusListener(position, 2, this, episodeModel));
                // The artwork path is null when the episode has no info model, and setAttributes
                // then receives null.
                String movie_image = episodeModel.getEpisodeInfoModel() != null ? episodeModel.getEpisodeInfoModel().getMovie_image() : null;
                RemoteImageView imageView = channelViewHolder.imageView;
                imageView.remoteImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAttributes(movie_image);
                SeriesPositionModel seriesPosition = ((AppPreferences) this.mAppPreferences).getSeriesPosition((String) this.context);
                // The bar is hidden first because holders are recycled, so a row that showed
                // progress must not keep it for an episode without any. Example: getPro() of 40
                // sets progress 40 and shows the bar, while 0 sets progress 0 and leaves it
                // hidden.
                progressBar.setVisibility(View.GONE);
                if (seriesPosition != null) {
                    EpisodePositionModel episodePosition = seriesPosition.getCurrentPositionModal((String) this.mDispatcher, episodeModel.getTitle());
                    if (episodePosition != null) {
                        progressBar.setProgress(episodePosition.getPro());
                        if (episodePosition.getPro() > 0) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Duration, plot and the 5-based rating come only from the info model.
                if (episodeModel.getEpisodeInfoModel() != null) {
                    channelViewHolder.durationView.setText(episodeModel.getEpisodeInfoModel().getDuration());
                    channelViewHolder.descriptionView.setText(episodeModel.getEpisodeInfoModel().getPlot());
                    channelViewHolder.ratingBar.setRating(episodeModel.getEpisodeInfoModel().getRating_5based());
                }
                // The click listener gets the adapter, the episode and its position, so it can act
                // on the row and report it.
                view.setOnClickListener(new EpisodeClickListener(this, episodeModel, position, 5));
                view.setSelected(position == this.selectedPosition);
                return;
            default:
                LiveChannelViewHolder liveChannelViewHolder = (LiveChannelViewHolder) holder;
                EPGChannel channel = (EPGChannel) this.items.get(position);
                TextView numView = liveChannelViewHolder.numView;
                View itemView = liveChannelViewHolder.itemView;
                numView.setText(String.valueOf(channel.getNum()));
                TextView nameView = liveChannelViewHolder.nameView;
                nameView.setText(channel.getName());
                // On phones the name is set selected, which lets a marquee-ellipsized TextView
                // scroll.
                if (AppUtils.isPhone((Context) this.context)) {
                    nameView.setSelected(true);
                }
                RemoteImageView logoView = liveChannelViewHolder.logoView;
                String streamIcon = channel.getStream_icon();
                // Channel logos use a transparent placeholder and FIT_CENTER so the whole logo
                // stays visible. Episode art uses CENTER_CROP instead.
                logoView.placeholderColor = R.color.transparent;
                logoView.remoteImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                logoView.setAttributes(streamIcon);
                liveChannelViewHolder.favView.setVisibility(channel.is_favorite() ? View.VISIBLE : View.GONE);
                // The catch-up icon shows only when the stored preference Boolean is true and
                // tv_archive equals "1".
                liveChannelViewHolder.catchUpView.setVisibility(((Boolean) this.mAppPreferences).booleanValue() && channel.getTv_archive().equals("1") ? View.VISIBLE : View.GONE);
                itemView.setOnFocusChangeListener(new ChannelFocusListener(this, liveChannelViewHolder, channel, position, 5));
                itemView.setSelected(this.selectedPosition == position);
                nameView.setActivated(this.selectedPosition == position);
                // The selected row takes focus once, and clearing the flag first stops later
                // rebinds of that row from pulling focus back.
                if (this.selectedPosition == position && ((Boolean) this.pendingFocus).booleanValue()) {
                    this.pendingFocus = Boolean.FALSE;
                    itemView.requestFocus();
                }
                itemView.setOnClickListener(new ChannelClickListener(this, channel, position, liveChannelViewHolder, 2));
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.variant) {
            case 0:
                // The episode holder's views are looked up here, while the channel holder looks up
                // its own views in its constructor.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
                ChannelViewHolder channelViewHolder = new ChannelViewHolder(view);
                channelViewHolder.titleView = (TextView) view.findViewById(R.id.movie_name);
                channelViewHolder.titleView = (TextView) view.findViewById(R.id.movie_name);
                channelViewHolder.durationView = (TextView) view.findViewById(R.id.movie_duration);
                channelViewHolder.descriptionView = (TextView) view.findViewById(R.id.movie_description);
                channelViewHolder.imageView = (RemoteImageView) view.findViewById(R.id.movie_image);
                channelViewHolder.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
                channelViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
                return channelViewHolder;
            default:
                return createLiveChannelViewHolder(parent);
        }
    }

    /**
     * Inflates item_live_channel without attaching it, leaving the RecyclerView to add it.
     */
    public LiveChannelViewHolder createLiveChannelViewHolder(ViewGroup parent) {
        return new LiveChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_channel, parent, false));
    }

    /**
     * Calls notifyItemChanged() for the previous row (unless -1), then the new one. When focus is
     * true, the next bind of the new row requests focus.
     */
    public void setSelection(int position, Boolean focus) {
        // pendingFocus is stored before the refresh so that the rebind of the new row sees it.
        // Example: with row 3 selected, setSelection(7, TRUE) rebinds row 3 unselected and row 7
        // selected, and row 7 then requests focus.
        int previous = this.selectedPosition;
        this.selectedPosition = position;
        this.pendingFocus = focus;
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(this.selectedPosition);
    }
}
