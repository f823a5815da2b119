package app.player.ui;

import app.callbacks2.TaskDispatcher;
import app.listeners.TaggedResultListener;

import iptv.nexa.stream.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PremiumCheckCallback implements Callback {
    public final ActivationFragment fragment;

    public PremiumCheckCallback(ActivationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only result code 0 continues, querying the single "premium_upgrade" product. Other codes do
     * nothing.
     */
    public void onBillingResult(l1.d_2 result) {
        if (result.a == 0) {
            ArrayList skuList = new ArrayList();
            skuList.add("premium_upgrade");
            ArrayList skuListCopy = new ArrayList(skuList);
            d2.d_2 params = new d2.d_2();
            params.a = skuListCopy;
            fragment.billingClient.d(params, new TaggedResultListener(this, 23));
        }

    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.fragment.activity.runOnUiThread(new PremiumCheckUiTask(this, 0));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A 2xx response acts like the non-billing reload click. Other statuses use
        // PremiumCheckUiTask tag 1 and failures tag 0, both on the UI thread.
        if (response.isSuccessful()) {
            TaskDispatcher dialogHost = this.fragment.dialogHost;
            if (dialogHost != null) {
                dialogHost.onDialogClick(R.id.btn_reload);
            }

            this.fragment.H(false, false);
        } else {
            this.fragment.activity.runOnUiThread(new PremiumCheckUiTask(this, 1));
        }

    }
}
