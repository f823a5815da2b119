/*
 * Handles the theme picker's two buttons by the index given at construction.
 */
package app.dialogs;

import android.view.View;

/**
 * The buttons of the theme picker: Yes (0) saves the picked background and modal colour, then
 * closes; No (1) closes and keeps the current theme.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final ThemePickerDialog dialog;
    public final int button;

    public ThemeClickListener(ThemePickerDialog dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // Saves the values held in the dialog's fields; any index other than 0 only closes the
        // dialog.
        if (button == 0) {
            dialog.settings.saveString("current_theme_bg_url", dialog.currentBgUrl);
            dialog.settings.saveString("current_theme_modal_color", dialog.modalColor);
        }
        // Dismissing after the saves means anything run on dismiss already reads the new values.
        dialog.dismiss();
    }
}
