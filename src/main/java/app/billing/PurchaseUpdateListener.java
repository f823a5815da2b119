/*
 * Receives Play Billing purchase updates for ActivationFragment and acknowledges each purchase
 * through the fragment's billingClient.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.callbacks.DispatchingCallback;
import app.player.ui.ActivationFragment;

/**
 * Purchases made on the activation screen: each one is acknowledged, and its acknowledgement sends
 * it to the server (DispatchingCallback.onAcknowledgePurchaseResponse).
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final ActivationFragment fragment;

    public PurchaseUpdateListener(ActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response code 0 is BillingResponseCode.OK. Any other result, or a null list, returns
        // without acknowledging anything.
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            // Each purchase gets its own acknowledgement and its own callback holding that
            // purchase, so every purchase in one update is passed on separately.
            fragment.billingClient.acknowledgePurchase(params, new DispatchingCallback(0, fragment, purchase));
        }
    }
}
