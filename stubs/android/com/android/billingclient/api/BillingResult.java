// Stand-in for com.android.billingclient.api.BillingResult (Play Billing is not served).
package com.android.billingclient.api;

/**
 * The outcome of a billing call; response code 0 is OK.
 */
public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
