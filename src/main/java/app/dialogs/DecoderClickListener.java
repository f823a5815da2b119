/*
 * Saves BuiltInPlayerSettingsDialog's decoder choice as a single boolean, then has the dialog
 * redraw both check boxes from it.
 */
package app.dialogs;

import android.view.View;

/**
 * The decoder check boxes of the built-in player settings: 0 picks the hardware decoder, 1 the
 * software one. The choice is saved and both boxes show it.
 */
public final class DecoderClickListener implements View.OnClickListener {
    public final BuiltInPlayerSettingsDialog dialog;
    public final int choice;

    public DecoderClickListener(BuiltInPlayerSettingsDialog dialog, int choice) {
        this.dialog = dialog;
        this.choice = choice;
    }

    @Override
    public final void onClick(View view) {
        // true means hardware; any choice other than 0 stores false.
        dialog.settings.saveBoolean("is_hardware_decoder", choice == 0);
        dialog.refreshDecoderChoice();
    }
}
