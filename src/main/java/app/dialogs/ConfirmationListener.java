/*
 * Implemented by the code that opened a ConfirmationDialog; ConfirmationClickListener calls one
 * method per button press.
 */
package app.dialogs;

/**
 * Told which button of a ConfirmationDialog was pressed: dismissAndReset for yes, dismissDialog
 * for no.
 */
public interface ConfirmationListener {
    void dismissAndReset();

    void dismissDialog();
}
