/*
 * A ModalDialog with no behaviour of its own: the constructor only hands the context to the base
 * class.
 */
package app.dialogs;

import android.content.Context;

import app.ui.base.ModalDialog;

/**
 * Shows the device's account: MAC address, device key and expiry dates. The caller sets the
 * content view and fills the values.
 */
public final class AccountDialog extends ModalDialog {

    public AccountDialog(Context context) {
        super(context);
    }
}
