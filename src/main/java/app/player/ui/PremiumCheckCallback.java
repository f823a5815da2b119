/*
 * Drives the store purchase check started from the activation dialog, and also receives the result
 * of a network call. When the billing connection is ready, it queries details for the
 * premium_upgrade in-app product and hands the result to a TaggedResultListener tagged 23. A lost
 * connection, or a call that fails or is unsuccessful, posts a PremiumCheckUiTask to the
 * activity's UI thread. A successful call tells the host to reload and closes the dialog.
 */
package app.player.ui;

import app.callbacks2.TaskDispatcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import app.listeners.TaggedResultListener;

import iptv.nexa.stream.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PremiumCheckCallback implements Callback, BillingClientStateListener {
    public final ActivationFragment fragment;

    public PremiumCheckCallback(ActivationFragment fragment) {
        this.fragment = fragment;
    }

    public void onBillingSetupFinished(BillingResult result) {
        // 0 is the billing OK code. Any other setup result ends the flow with no further action or
        // message.
        if (result.getResponseCode() == 0) {
            ArrayList skuList = new ArrayList();
            skuList.add("premium_upgrade");
            ArrayList skuListCopy = new ArrayList(skuList);
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuListCopy).setType(BillingClient.SkuType.INAPP).build();
            fragment.billingClient.querySkuDetailsAsync(params, new TaggedResultListener(this, 23));
        }

    }

    /**
     * The store connection was lost before the purchase was made.
     */
    @Override
    public void onBillingServiceDisconnected() {
        this.fragment.activity.runOnUiThread(new PremiumCheckUiTask(this, 0));
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.fragment.activity.runOnUiThread(new PremiumCheckUiTask(this, 0));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            TaskDispatcher dialogHost = this.fragment.dialogHost;
            if (dialogHost != null) {
                dialogHost.onDialogClick(R.id.btn_reload);
            }

            this.fragment.dismiss();
        } else {
            // Variant 1 is used for an unsuccessful HTTP response, and variant 0 for a lost
            // connection or a failed call.
            this.fragment.activity.runOnUiThread(new PremiumCheckUiTask(this, 1));
        }

    }
}
