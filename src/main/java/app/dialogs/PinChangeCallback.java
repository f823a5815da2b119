/*
 * Retrofit callback for the PIN change request. A successful HTTP reply writes the new PIN into
 * the JSON stored under app_info in the PREF shared preferences, then confirms and closes
 * SettingsDialog. An unsuccessful reply takes the same path as a network failure.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the server's reply to a parental PIN change sent from the PIN mode of SettingsDialog.
 * On success the new PIN replaces the one in the stored app info, which getPinCode reads, and the
 * dialog closes; otherwise a toast asks to try again and the dialog stays open.
 */
public final class PinChangeCallback implements Callback<ResponseBody> {
    public final SettingsDialog dialog;
    public final int kind;

    public PinChangeCallback(SettingsDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            // A non-2xx reply goes to onFailure with a null throwable, so both cases show the same
            // toast.
            onFailure(call, null);
            return;
        }
        SharedPreferences prefs = dialog.getContext().getSharedPreferences("PREF", Context.MODE_PRIVATE);
        try {
            JSONObject appInfo = new JSONObject(prefs.getString("app_info", ""));
            // Any exception here, from parsing or from the cast, skips the write, but the success
            // toast and the dismissal still follow.
            appInfo.put("pin", (String) dialog.okButton);
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new app_info when it returns.
            prefs.edit().putString("app_info", appInfo.toString()).apply();
        } catch (Exception e) {
            // No stored app info: there is no PIN to replace.
        }
        Toast.makeText(dialog.getContext(), "Parental control PIN changed", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Toast.makeText(dialog.getContext(), "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
    }
}
