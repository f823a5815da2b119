// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Play Billing is not served).
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the products BillingClient.querySkuDetailsAsync found.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
