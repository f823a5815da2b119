/*
 * Copies focus onto a row layout of BuiltInPlayerSettingsDialog, chosen by the row number given at
 * construction.
 */
package app.dialogs;

import android.view.View;

/**
 * Marks the row of the focused control of the built-in player settings: 0 the buffer size, 1 the
 * hardware decoder, 2 the software decoder.
 */
public final class DecoderFocusListener implements View.OnFocusChangeListener {
    public final BuiltInPlayerSettingsDialog dialog;
    public final int row;

    public DecoderFocusListener(BuiltInPlayerSettingsDialog dialog, int row) {
        this.dialog = dialog;
        this.row = row;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Any row number above 1 falls to the software decoder layout.
        View layout = row == 0 ? dialog.sizeLayout : row == 1 ? dialog.hardwareDecoderLayout : dialog.softwareDecoderLayout;
        // Because selected is set to hasFocus, the mark also clears when focus leaves.
        layout.setSelected(hasFocus);
    }
}
