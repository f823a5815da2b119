/*
 * Wires ConfirmationDialog's two buttons, chosen by the button number, to the dialog's
 * ConfirmationListener, and closes the dialog afterwards.
 */
package app.dialogs;

import android.view.View;

/**
 * The yes (0) and no (1) buttons of a ConfirmationDialog: the dialog's listener is told of the
 * choice, then the dialog closes.
 */
public final class ConfirmationClickListener implements View.OnClickListener {
    public final ConfirmationDialog dialog;
    public final int button;

    public ConfirmationClickListener(ConfirmationDialog dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        ConfirmationListener listener = dialog.listener;
        // With no listener set, the click still closes the dialog.
        if (listener != null) {
            if (button == 0) {
                listener.dismissAndReset();
            } else {
                listener.dismissDialog();
            }
        }
        // The isShowing check avoids a second dismiss if the listener has already closed the
        // dialog.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
