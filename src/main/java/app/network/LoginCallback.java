/*
 * Drives the panel login as a chain of callbacks. Each instance knows its step and starts the next
 * request only after saving its own answer, so saves happen in a fixed order and never overlap.
 * Each panel step builds a fresh service from the stored server URL and reads the credentials from
 * the stored settings. Step 6 and the m3u step end the chain by opening the next screen on the UI
 * thread; any failure stops it.
 */
package app.network;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the store after a playlist login, one request at a time. Step 0 is the panel's login
 * answer; steps 1 to 3 save the live, VOD and series categories (after the app's own All,
 * Favorites and Recently Viewed ones) and steps 4 to 6 the live channels, movies and series, each
 * step asking for the next. Step 7 is a downloaded m3u playlist. When the last one is saved the
 * holder opens its next screen; a failed request shows the network error and reports the failure.
 */
public final class LoginCallback<T> implements Callback<T> {
    public final ContextHolder holder;
    public final int step;

    public LoginCallback(ContextHolder holder, int step) {
        this.holder = holder;
        this.step = step;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A non-2xx answer or an empty body takes the same path as a network error, with an
        // IOException naming the HTTP code.
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        String[] types = app.util.AppUtils.categoryTypes;
        // An m3u playlist has no panel, and so no server url to ask
        ApiClient.Service service = step == 7 ? null : ApiClient.create(holder.settings.getServerUrl());
        // Credentials come from the stored settings, not from the holder's username and password
        // fields.
        String username = holder.settings.getUsername();
        String password = holder.settings.getPassword();
        switch (step) {
            case 0:
                // The login answer is only checked for a body; nothing in it is saved here.
                service.getLiveCategories(username, password).enqueue(new LoginCallback<>(holder, 1));
                return;
            case 1:
                // Category answers get the custom categories in front; the item answers at steps 4
                // to 6 are saved as they came.
                bc.AppUtils.saveCategoryList(holder, holder.withCustomCategories(types[0], (List) body), types[0]);
                service.getVodCategories(username, password).enqueue(new LoginCallback<>(holder, 2));
                return;
            case 2:
                bc.AppUtils.saveCategoryList(holder, holder.withCustomCategories(types[1], (List) body), types[1]);
                service.getSeriesCategories(username, password).enqueue(new LoginCallback<>(holder, 3));
                return;
            case 3:
                bc.AppUtils.saveCategoryList(holder, holder.withCustomCategories(types[2], (List) body), types[2]);
                service.getLiveStreams(username, password).enqueue(new LoginCallback<>(holder, 4));
                return;
            case 4:
                bc.AppUtils.saveCategoryList(holder, (List) body, types[0]);
                service.getVodStreams(username, password).enqueue(new LoginCallback<>(holder, 5));
                return;
            case 5:
                bc.AppUtils.saveCategoryList(holder, (List) body, types[1]);
                service.getSeries(username, password).enqueue(new LoginCallback<>(holder, 6));
                return;
            case 6:
                bc.AppUtils.saveCategoryList(holder, (List) body, types[2]);
                // Leaves the switch so the shared success call below runs.
                break;
            default:
                // Any step other than 0 to 6 lands here and is read as m3u text.
                try {
                    // string() reads the whole streamed body into memory and closes it. A read
                    // error becomes a failure instead of a success.
                    holder.saveM3u(((ResponseBody) body).string());
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
        }
        // Posted to the main thread; only step 6 and the m3u step reach it.
        holder.runOnUiThread(() -> holder.openNextScreen(true));
    }

    /**
     * The panel steps show the error as mode 1 and report it as mode 4 of NetworkErrorRunnable,
     * the m3u download as modes 2 and 5.
     */
    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        boolean m3u = step == 7;
        // Two tasks are queued in order: first the error is shown, then the failure is reported.
        holder.runOnUiThread(new NetworkErrorRunnable(holder, m3u ? 2 : 1));
        holder.runOnUiThread(new NetworkErrorRunnable(holder, m3u ? 5 : 4));
    }
}
