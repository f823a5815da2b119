/*
 * Acts both as the callback of the registration request and as the listener of the error dialog
 * that request can lead to, so Retry starts the same round again. A reply that is unsuccessful or
 * has no body counts as no answer.
 */
package app.listeners;

import app.dialogs.ConfirmationListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.AppInfoModel;

/**
 * The splash screen's device registration. The server's answer becomes the app info; no answer
 * shows the network error dialog, whose Retry registers again and whose Exit closes the app.
 */
public final class InfoDialogListener implements Callback<AppInfoModel>, ConfirmationListener {
    public final SplashActivity activity;

    public InfoDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<AppInfoModel> call, Response<AppInfoModel> response) {
        AppInfoModel info = response.body();
        // A non-2xx status and an empty body both end in the error dialog, the same as a network
        // failure.
        if (!response.isSuccessful() || info == null) {
            SplashActivity.showInfoDialog(activity);
            return;
        }
        // appInfo is set first, so it is already on the activity when onAppInfoLoaded runs.
        activity.appInfo = info;
        SplashActivity.onAppInfoLoaded(activity);
    }

    @Override
    public final void onFailure(Call<AppInfoModel> call, Throwable throwable) {
        SplashActivity.showInfoDialog(activity);
    }

    @Override
    public final void dismissAndReset() {
        activity.registerDevice();
    }

    @Override
    public final void dismissDialog() {
        // Declining the retry closes every screen of the app's task.
        activity.finishAffinity();
    }
}
