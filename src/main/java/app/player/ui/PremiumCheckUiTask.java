/*
 * Shows a long toast on the activity of owner's fragment, with the message picked from kind; every
 * kind but 0 gets the verification text. It is a Runnable so it can be posted to a thread with a
 * looper instead of being called directly.
 */
package app.player.ui;

import android.widget.Toast;

/**
 * Tells the user on the activation screen that the purchase did not go through: kind 0 when it
 * could not be made or sent, kind 1 when the server did not accept it.
 */
public final class PremiumCheckUiTask implements Runnable {
    public final PremiumCheckCallback owner;
    public final int kind;

    public PremiumCheckUiTask(PremiumCheckCallback owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String message = kind == 0 ? "Purchase failed, please try again later" : "The purchase could not be verified";
        Toast.makeText(owner.fragment.activity, message, Toast.LENGTH_LONG).show();
    }
}
