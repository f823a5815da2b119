/*
 * Shared focus listener that acts only on focus gain. Kinds 1 and 2 forward the item and position
 * with Boolean.FALSE, while kind 0 only sets a flag on a ColorAdapter.
 */
package app.adapters;

import android.view.View;

/**
 * Passes a row's item and position to its adapter's listener when the row gains focus: kind 1
 * CatchUpDateAdapter, kind 2 ChannelEpisodeAdapter. On a colour swatch, focus only locks the
 * selection, so rebinding the list no longer pulls focus back to the saved colour.
 */
public final class EpisodeFocusListener implements View.OnFocusChangeListener {
    public final Object adapter;
    public final Object item;
    public final int position;
    public final int kind;

    public EpisodeFocusListener(int position, int kind, Object adapter, Object item) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    public EpisodeFocusListener(ColorAdapter adapter, int position, ColorViewHolder holder) {
        // Colour swatches use kind 0 and carry no item; the holder is not stored.
        this(position, 0, adapter, null);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        Integer pos = Integer.valueOf(position);
        switch (kind) {
            case 0:
                ((ColorAdapter) adapter).selectionLocked = true;
                return;
            case 1:
                ((CatchUpDateAdapter) adapter).listener.accept(item, pos, Boolean.FALSE);
                return;
            // Any kind besides 0 and 1 is treated as ChannelEpisodeAdapter.
            default:
                ((ChannelEpisodeAdapter) adapter).listener.accept(item, pos, Boolean.FALSE);
        }
    }
}
