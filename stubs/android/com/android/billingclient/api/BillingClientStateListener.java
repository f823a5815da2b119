// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing is not served).
package com.android.billingclient.api;

/**
 * Told when BillingClient.startConnection has connected, or when the connection is lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
