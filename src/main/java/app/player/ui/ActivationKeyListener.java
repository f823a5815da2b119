/*
 * Key filter for the activation dialog that swallows only the Back key.
 */
package app.player.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the activation dialog open: Back is consumed, so the licence screen can only be left
 * through its own buttons.
 */
public final class ActivationKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for Back consumes both its down and up events. Any other key returns
        // false and gets the dialog's default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
