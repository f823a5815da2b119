// Stand-in for com.android.billingclient.api.Purchase (Play Billing is not served).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase, read from its JSON. The signature is not checked here.
 */
public class Purchase {
    private final String originalJson;
    private final JSONObject parsedJson;

    /**
     * The signature is dropped, while Play Billing keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * "token" when present, otherwise "purchaseToken".
     */
    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    /**
     * The order id, or null when the purchase has none.
     */
    public String getOrderId() {
        return parsedJson.has("orderId") ? parsedJson.optString("orderId") : null;
    }
}
