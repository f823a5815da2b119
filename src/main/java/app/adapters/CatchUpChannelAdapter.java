/*
 * Catch-up variant of the channel and episode list: it keeps the parent's binding, items and
 * dispatcher, and changes only which row layout is inflated.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import iptv.nexa.stream.R;

import java.util.AbstractList;

import app.db.ChannelActionDispatcher;

public final class CatchUpChannelAdapter extends ChannelEpisodeAdapter {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both creation paths go through createLiveChannelViewHolder, so both inflate the catch-up row
        // layout.
        return createLiveChannelViewHolder(parent);
    }

    @Override
    public final LiveChannelViewHolder createLiveChannelViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new LiveChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catch_up_channel, parent, false));
    }

    public CatchUpChannelAdapter(Context context, AbstractList items, ChannelActionDispatcher dispatcher) {
        // All three arguments pass to ChannelEpisodeAdapter unchanged.
        super(context, items, dispatcher);
    }
}
