/*
 * Shared click listener for seven adapters, picked by kind. Each branch forwards the item and the
 * boxed position, with Boolean.TRUE, to the adapter's own listener field. For the selection lists,
 * the selection is updated and the rows are redrawn before the listener runs.
 */
package app.adapters;

import android.view.View;

import app.db.ActionDispatcher;

import tv.vivo.player.models.AppInfoModel;

/**
 * Passes a clicked row's item and position to its adapter's listener. kind names the adapter: 2
 * ColorAdapter, 3 CatchUpDateAdapter, 4 PickerAdapter, 5 ChannelEpisodeAdapter, 9 SeriesAdapter,
 * 11 SettingsAdapter, 12 ThemeAdapter. The colour, day and theme lists first mark the clicked row
 * as their selection.
 */
public final class EpisodeClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object item;
    public final int position;
    public final int kind;

    public EpisodeClickListener(Object adapter, Object item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    public EpisodeClickListener(int position, int kind, Object adapter, Object item) {
        // Same as the other constructor, with the arguments in a different order.
        this(adapter, item, position, kind);
    }

    @Override
    public final void onClick(View view) {
        Integer pos = Integer.valueOf(position);
        switch (kind) {
            case 2: {
                ColorAdapter colorAdapter = (ColorAdapter) adapter;
                // For this list, item must be the colour String. Both the value and its index are
                // stored.
                colorAdapter.selectedColor = (String) item;
                colorAdapter.selectedIndex = position;
                // The whole list is redrawn so the old check mark clears and the new one shows.
                colorAdapter.notifyDataSetChanged();
                colorAdapter.selectionListener.accept(item, pos, Boolean.TRUE);
                return;
            }
            case 3: {
                CatchUpDateAdapter dateAdapter = (CatchUpDateAdapter) adapter;
                int previous = dateAdapter.selectedIndex;
                dateAdapter.selectedIndex = position;
                // Only the previous row and the new row are redrawn. A negative selectedIndex
                // means nothing was selected, so no old row is refreshed; for example, moving from
                // day 2 to day 5 redraws rows 2 and 5.
                if (previous >= 0) {
                    dateAdapter.notifyItemChanged(previous);
                }
                dateAdapter.notifyItemChanged(position);
                dateAdapter.listener.accept(item, pos, Boolean.TRUE);
                return;
            }
            case 4:
                ((ActionDispatcher) ((PickerAdapter) adapter).host).accept(item, pos, Boolean.TRUE);
                return;
            case 5:
                ((ChannelEpisodeAdapter) adapter).listener.accept(item, pos, Boolean.TRUE);
                return;
            case 9:
                ((SeriesAdapter) adapter).listener.accept(item, pos, Boolean.TRUE);
                return;
            case 11:
                ((SettingsAdapter) adapter).listener.accept(item, pos, Boolean.TRUE);
                return;
            // Kinds not listed above, 12 among them, fall here and cast item to ThemeModel.
            default: {
                ThemeAdapter themeAdapter = (ThemeAdapter) adapter;
                // The theme is remembered by its URL rather than its position, and the whole list
                // is redrawn to move the check.
                themeAdapter.selectedUrl = ((AppInfoModel.ThemeModel) item).getUrl();
                themeAdapter.notifyDataSetChanged();
                themeAdapter.listener.accept(item, pos, Boolean.TRUE);
            }
        }
    }
}
