// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing is not served).
package com.android.billingclient.api;

/**
 * A product for sale. The billing stand-in sells nothing, so none is ever made.
 */
public class SkuDetails {
    private SkuDetails() {
    }
}
