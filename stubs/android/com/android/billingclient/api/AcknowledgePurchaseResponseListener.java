// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener (Play Billing is not served).
package com.android.billingclient.api;

/**
 * Receives the outcome of BillingClient.acknowledgePurchase.
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
