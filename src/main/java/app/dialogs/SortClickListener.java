/*
 * Handles the two buttons of the settings dialog, each instance bound at construction to one
 * button index; any index other than 0 only closes the dialog.
 */
package app.dialogs;

import android.view.View;
import android.widget.Switch;

/**
 * The buttons of the general settings: OK (0) saves the user agent and the start-on-boot switch,
 * then closes; Cancel (1) closes without saving.
 */
public final class SortClickListener implements View.OnClickListener {
    public final SettingsDialog dialog;
    public final int button;

    public SortClickListener(SettingsDialog dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (button == 0) {
            dialog.prefs.saveString("user_agent", dialog.editText.getText().toString());
            // The switch view is cast to Switch, so the dialog's switchView must be one.
            dialog.prefs.saveBoolean("auto_start", ((Switch) dialog.switchView).isChecked());
        }
        // Both buttons end here, after any saving.
        dialog.dismiss();
    }
}
