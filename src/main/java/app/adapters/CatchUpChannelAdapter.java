package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import e1.x0_2;

import iptv.nexa.stream.R;

import java.util.AbstractList;

import app.db.ChannelActionDispatcher;

/**
 * Channel list for catch-up. It reuses the parent's binding and changes only the row layout.
 */
public final class CatchUpChannelAdapter extends ChannelEpisodeAdapter {
    @Override
    public final x0_2 g(ViewGroup viewGroup) {
        // Both creation paths go through createChannelViewHolder, so both inflate the catch-up row
        // layout.
        return createChannelViewHolder(viewGroup);
    }

    @Override
    public final LiveChannelViewHolder createChannelViewHolder(ViewGroup viewGroup) {
        return new LiveChannelViewHolder(android.support.v4.media.session.a_2.k(viewGroup, R.layout.item_catch_up_channel, viewGroup, false));
    }

    public CatchUpChannelAdapter(Context context, AbstractList abstractList, ChannelActionDispatcher channelActionDispatcher) {
        super(context, abstractList, channelActionDispatcher);
    }
}
