/*
 * Closes SettingsDialog when clicked and saves nothing.
 */
package app.dialogs;

import android.view.View;

/**
 * The No button of the parental control dialog: it closes the dialog and leaves the PIN as it
 * was.
 */
public final class ParentControlListener implements View.OnClickListener {
    public final SettingsDialog dialog;

    public ParentControlListener(SettingsDialog dialog, ParentControlCallback callback) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The callback passed to the constructor plays no part in the click.
        dialog.dismiss();
    }
}
