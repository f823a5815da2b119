// Stand-in for com.android.billingclient.api.SkuDetailsParams (Play Billing is not served).
package com.android.billingclient.api;

import java.util.List;

/**
 * The products asked for by BillingClient.querySkuDetailsAsync. Nothing is for sale, so the
 * request's contents are not kept.
 */
public class SkuDetailsParams {
    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Takes the product ids and type.
     */
    public static class Builder {
        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
