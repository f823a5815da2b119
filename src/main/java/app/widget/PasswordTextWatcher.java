/*
 * Copies the whole field text into the dialog's okButton string after every edit. The dialog then
 * holds the latest value when OK is pressed, without reading the view.
 */
package app.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.dialogs.SettingsDialog;

/**
 * Keeps the new PIN typed in the parental control dialog where its OK button checks it
 * (SettingsDialog.okButton).
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final SettingsDialog dialog;
    public final int kind;

    public PasswordTextWatcher(SettingsDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the finished text is kept, in afterTextChanged.
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the finished text is kept, in afterTextChanged.
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Each edit overwrites the previous value; clearing the field stores an empty string.
        dialog.okButton = editable.toString();
    }
}
