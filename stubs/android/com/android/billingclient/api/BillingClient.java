// Stand-in for com.android.billingclient.api.BillingClient (Play Billing is not served).
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A billing client with nothing for sale: it connects at once, finds no product and reports no
 * purchase. Only a test's own call to recordPurchase makes one. Listeners are called before the
 * method returns.
 */
public class BillingClient {
    private static final int OK = 0;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> purchases = new ArrayList<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Play Billing binds to the Play service and reports setup later. Here setup is reported OK at
     * once, and onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(OK));
    }

    /**
     * Answers OK with an empty list, whatever was asked for.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        listener.onSkuDetailsResponse(new BillingResult(OK), new ArrayList<>());
    }

    /**
     * Nothing is for sale here, so no purchase flow starts.
     */
    public BillingResult launchBillingFlow(android.app.Activity activity, BillingFlowParams params) {
        return new BillingResult(ITEM_UNAVAILABLE);
    }

    /**
     * OK for the token of a purchase recorded on this client, ITEM_NOT_OWNED for any other.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Matches by token string alone, where Play Billing asks the Play service whether the
        // purchase is owned.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                listener.onAcknowledgePurchaseResponse(new BillingResult(OK));
                return;
            }
        }
        listener.onAcknowledgePurchaseResponse(new BillingResult(ITEM_NOT_OWNED));
    }

    /**
     * For tests only; the app never calls it. Records the purchase on this client and reports it
     * to the purchases listener, as a completed purchase is reported.
     */
    public void recordPurchase(Purchase purchase) {
        purchases.add(purchase);
        listener.onPurchasesUpdated(new BillingResult(OK), Collections.singletonList(purchase));
    }

    /**
     * Product types for SkuDetailsParams.
     */
    public @interface SkuType {
        String INAPP = "inapp";
    }

    /**
     * Builds a client; the purchases listener and pending purchases are required.
     */
    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
