// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing is not served).
package com.android.billingclient.api;

import java.util.List;

/**
 * Told of new purchases.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
