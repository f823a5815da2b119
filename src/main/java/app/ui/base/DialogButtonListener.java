/*
 * One listener class serves all three buttons, and its button field chooses the action on each
 * click.
 */
package app.ui.base;

import android.view.View;

/**
 * The buttons of a ListDialog: 0 cancel closes it, 1 checks every row, 2 OK applies the choice
 * (onDismissed) and closes it.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final ListDialog dialog;
    public final int button;

    public DialogButtonListener(ListDialog dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        switch (button) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.onSelectAll();
                return;
            // Every value other than 0 and 1 acts as OK. onDismissed runs before dismiss, so the
            // choice is applied before the dialog closes.
            default:
                dialog.onDismissed();
                dialog.dismiss();
        }
    }
}
