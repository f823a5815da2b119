/*
 * Routes clicks from the activation dialog's three buttons back to the owning ActivationFragment,
 * chosen by actionId. Action 0 opens the URL from AppUtils.buildPlaylistUrl in an external viewer.
 * Action 1 either starts the store purchase flow or asks the host to reload. Any other action
 * reports exit or continue to the host, and the host branches then close the dialog.
 */
package app.player.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks2.TaskDispatcher;
import app.util.AppUtils;

import iptv.nexa.stream.R;

public final class ActivationClickListener implements View.OnClickListener {
    public final int actionId;
    public final ActivationFragment fragment;

    public ActivationClickListener(ActivationFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                androidx.fragment.app.Fragment fragment = this.fragment;
                fragment.requireContext().startActivity(
                        new Intent("android.intent.action.VIEW", Uri.parse(AppUtils.buildPlaylistUrl(fragment.requireContext()))));
                return;
            case 1:
                ActivationFragment fragment2 = this.fragment;
                // With in-app billing enabled the dialog stays open, and PremiumCheckCallback
                // handles the connection result and decides whether to dismiss.
                if (fragment2.appInfo.getIs_google_pay()) {
                    fragment2.billingClient.startConnection(new PremiumCheckCallback(fragment2));
                    return;
                } else {
                    TaskDispatcher dialogHost = fragment2.dialogHost;
                    if (dialogHost != null) {
                        dialogHost.onDialogClick(R.id.btn_reload);
                    }
                    // The dialog is dismissed even when no host is attached, so this click always
                    // closes it.
                    fragment2.dismiss();
                    return;
                }
            default:
                ActivationFragment fragment3 = this.fragment;
                TaskDispatcher dialogHost2 = fragment3.dialogHost;
                if (dialogHost2 != null) {
                    // The host receives R.id.btn_exit once the trial has ended and the plain value
                    // 1 otherwise, matching the Exit or Continue label chosen in
                    // ActivationFragment.
                    int n = 1;
                    if (fragment3.appInfo.getIs_trialEnded()) {
                        n = R.id.btn_exit;
                    }

                    dialogHost2.onDialogClick(n);
                }

                fragment3.dismiss();
        }
    }
}
