/*
 * Turns the billing library's answer to a product query into either the store's purchase sheet or
 * a failure message. When the answer is OK and names at least one product, the purchase flow
 * starts through the owner fragment's billing client and activity. Anything else posts the owner's
 * UI task in mode 0 to the main thread.
 */
package app.listeners;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import app.player.ui.ActivationFragment;
import app.player.ui.PremiumCheckCallback;
import app.player.ui.PremiumCheckUiTask;

/**
 * The answer to the activation screen's product query: the premium upgrade found is offered for
 * purchase; when the store has none, the purchase failure is shown.
 */
public final class TaggedResultListener implements SkuDetailsResponseListener {
    public final PremiumCheckCallback owner;
    public final int tag;

    public TaggedResultListener(PremiumCheckCallback owner, int tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        ActivationFragment fragment = owner.fragment;
        // Code 0 is the billing library's OK. An OK answer with a null or empty list still counts
        // as a failure.
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            // Only the first product is offered, whatever else the query returned.
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            fragment.billingClient.launchBillingFlow(fragment.activity, params);
        } else {
            fragment.activity.runOnUiThread(new PremiumCheckUiTask(owner, 0));
        }
    }
}
