/*
 * Routes clicks from the subtitle settings controls by the index fixed at construction.
 */
package app.dialogs;

import android.view.View;

/**
 * The controls of the subtitle settings: 0 the on/off switch, which is saved; 1 and 2 the text
 * colour button and row, 3 and 4 the background colour button and row, which open the colour
 * picker.
 */
public final class SubtitleClickListener implements View.OnClickListener {
    public final SubtitleSettingsDialog dialog;
    public final int control;

    public SubtitleClickListener(SubtitleSettingsDialog dialog, int control) {
        this.dialog = dialog;
        this.control = control;
    }

    @Override
    public final void onClick(View view) {
        if (control == 0) {
            // Saving before refreshSummary lets the summary show the new on/off state.
            dialog.settings.saveBoolean("enable_subtitle", dialog.enableSwitch.isChecked());
            dialog.refreshSummary();
        } else {
            // Indexes 1 and 2 open the picker for the text colour (0); 3 and above open it for the
            // background colour (1).
            dialog.openColorPicker(control <= 2 ? 0 : 1);
        }
    }
}
