/*
 * One click listener class serves three adapters, picked by kind. Each click forwards the item and
 * the boxed position, with Boolean.TRUE as the click flag.
 */
package app.adapters;

import android.view.View;

import app.db.ChannelActionDispatcher;

/**
 * Passes a clicked row's item and position to its adapter's listener. A category click also moves
 * the category selection to that row; kind 1 is LiveChannelAdapter and kind 2
 * ChannelEpisodeAdapter.
 */
public final class ChannelClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object item;
    public final int position;
    public final int kind;

    public ChannelClickListener(CategoryAdapter adapter, CategoryViewHolder holder, Object item, int position) {
        // Category rows use kind 0. The holder is accepted but not stored by the other
        // constructor.
        this(adapter, item, position, holder, 0);
    }

    public ChannelClickListener(Object adapter, Object item, int position, Object holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Integer pos = Integer.valueOf(position);
        switch (kind) {
            case 0: {
                CategoryAdapter categoryAdapter = (CategoryAdapter) adapter;
                // The selection moves before the listener runs, so the listener is called after
                // the clicked row has become the selected one.
                categoryAdapter.setSelectedPosition(position, false);
                categoryAdapter.listener.accept(item, pos, Boolean.TRUE);
                return;
            }
            case 1:
                ((LiveChannelAdapter) adapter).listener.accept(item, pos, Boolean.TRUE);
                return;
            // Any kind other than 0 or 1 is treated as ChannelEpisodeAdapter, so an adapter of
            // another type fails here with a ClassCastException.
            default:
                ((ChannelActionDispatcher) ((ChannelEpisodeAdapter) adapter).mDispatcher).accept(item, pos, Boolean.TRUE);
        }
    }
}
