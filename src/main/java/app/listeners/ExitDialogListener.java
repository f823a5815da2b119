/*
 * Answers the exit dialog, dismissing the dialog itself in both cases before doing anything else.
 */
package app.listeners;

import app.base.ThemedBaseActivity;
import app.dialogs.ConfirmationDialog;
import app.dialogs.ConfirmationListener;

/**
 * The exit dialog: yes closes every screen of the app, no keeps the current one.
 */
public final class ExitDialogListener implements ConfirmationListener {
    public final ThemedBaseActivity activity;
    public final ConfirmationDialog dialog;

    public ExitDialogListener(ThemedBaseActivity activity, ConfirmationDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void dismissAndReset() {
        dialog.dismiss();
        // finishAffinity finishes this activity and the ones below it in the same task.
        activity.finishAffinity();
    }

    @Override
    public final void dismissDialog() {
        dialog.dismiss();
    }
}
