/*
 * Copies the focus of LiveChannelSettingsDialog's two switches onto their row layouts: selected on
 * gain, cleared on loss.
 */
package app.dialogs;

import android.view.View;

/**
 * Marks the row of the focused switch of the live channel settings: 0 auto play, 1 the archive
 * icon.
 */
public final class LiveChannelFocusListener implements View.OnFocusChangeListener {
    public final LiveChannelSettingsDialog dialog;
    public final int row;

    public LiveChannelFocusListener(LiveChannelSettingsDialog dialog, int row) {
        this.dialog = dialog;
        this.row = row;
    }

    /**
     * Any row number other than 0 marks the archive icon row.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        (row == 0 ? dialog.autoPlayLayout : dialog.archiveIconLayout).setSelected(hasFocus);
    }
}
