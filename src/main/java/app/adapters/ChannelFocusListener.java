/*
 * One focus listener class is shared by six adapters. On focus gain it forwards the row's item and
 * boxed position, with Boolean.FALSE as the click flag, to the listener held by the adapter that
 * kind names.
 */
package app.adapters;

import android.view.View;

import app.db.ActionDispatcher;
import app.db.ChannelActionDispatcher;

/**
 * Passes a row's item and position to its adapter's listener when the row gains focus, as a focus
 * rather than a click. kind names the adapter: 2 CategoryAdapter, 3 PickerAdapter, 4
 * LiveChannelAdapter, 5 ChannelEpisodeAdapter, 9 SeriesAdapter, anything else SettingsAdapter.
 */
public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final Object adapter;
    public final Object item;
    public final int position;
    public final int kind;

    /**
     * holder is accepted to match the call shape but is not stored.
     */
    public ChannelFocusListener(Object adapter, Object holder, Object item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    public ChannelFocusListener(SeriesAdapter adapter, int position, SeriesViewHolder holder, Object item) {
        // Series rows reach kind 9 through this shortcut.
        this(adapter, holder, item, position, 9);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus is ignored, so moving through a list reports each row once, as it is
        // entered.
        if (!hasFocus) {
            return;
        }
        Integer pos = Integer.valueOf(position);
        switch (kind) {
            case 2:
                ((CategoryAdapter) adapter).listener.accept(item, pos, Boolean.FALSE);
                return;
            case 3:
                ((ActionDispatcher) ((PickerAdapter) adapter).host).accept(item, pos, Boolean.FALSE);
                return;
            case 4:
                ((LiveChannelAdapter) adapter).listener.accept(item, pos, Boolean.FALSE);
                return;
            case 5:
                ((ChannelActionDispatcher) ((ChannelEpisodeAdapter) adapter).mDispatcher).accept(item, pos, Boolean.FALSE);
                return;
            case 9:
                ((SeriesAdapter) adapter).listener.accept(item, pos, Boolean.FALSE);
                return;
            // Every unlisted kind falls here and is cast to SettingsAdapter, including 0, 1 and 6
            // to 8.
            default:
                ((SettingsAdapter) adapter).listener.accept(item, pos, Boolean.FALSE);
        }
    }
}
