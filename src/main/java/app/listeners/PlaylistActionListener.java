/*
 * Handles one playlist entry, holding its index for connecting and its model for editing and
 * deleting. delete shows a confirmation dialog with this object as its listener. A confirmed
 * delete builds a JSON body with the device id and playlist id and sends it, with this object
 * again as the request's callback. Only a successful reply removes the entry from the app info,
 * stores the app info again and redraws the list; any failure shows a message and keeps the entry.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import app.dialogs.ConfirmationDialog;
import app.dialogs.ConfirmationListener;
import app.network.ApiClient;
import app.network.RequestBodies;
import app.util.AppUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.AppInfoModel;

/**
 * The actions on one playlist of the playlist screen: connect loads it, edit opens the playlist
 * form, delete asks first and then removes it on the backend and from the list.
 */
public final class PlaylistActionListener implements ConfirmationListener, Callback<ResponseBody> {
    public final PlayListActivity activity;
    public final int index;
    public final AppInfoModel.UrlModel playlist;

    public PlaylistActionListener(PlayListActivity activity, int index, AppInfoModel.UrlModel playlist) {
        this.activity = activity;
        this.index = index;
        this.playlist = playlist;
    }

    public final void connect() {
        activity.progressBar.setVisibility(View.VISIBLE);
        PlayListActivity.selectPlaylist(activity, index);
    }

    public final void edit() {
        activity.showAddPlaylistDialog(playlist);
    }

    public final void delete() {
        ConfirmationDialog dialog = new ConfirmationDialog(activity, 1);
        dialog.listener = this;
        dialog.show();
    }

    /**
     * The delete was confirmed.
     */
    @Override
    public final void dismissAndReset() {
        JSONObject json = new JSONObject();
        try {
            // A failure while filling the JSON is swallowed, so the request still goes out with
            // whatever fields were put.
            json.put("device_id", RequestBodies.deviceId(AppUtils.getDeviceIdFormatted(activity)));
            json.put("playlist_id", playlist.getListId());
        } catch (Exception ignored) {
        }
        // The JSON is wrapped by RequestBodies before sending; the result's text becomes the body,
        // typed as application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                RequestBodies.body(RequestBodies.text(json)).toString());
        activity.progressBar.setVisibility(View.VISIBLE);
        ApiClient.getApi("https://api.player.example/").deletePlaylist(body).enqueue(this);
    }

    /**
     * The delete was declined: the list keeps the focus.
     */
    @Override
    public final void dismissDialog() {
        activity.playListGrid.requestFocus();
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (!response.isSuccessful()) {
            // A non-2xx reply is routed to onFailure with a null throwable, which onFailure never
            // reads.
            onFailure(call, null);
            return;
        }
        // remove takes the playlist object itself, so the entry is matched by equals, not by
        // index.
        activity.appInfo.getUrlList().remove(playlist);
        // The changed app info is saved as JSON under app_info, so the stored copy matches the
        // list shown.
        activity.playlistManager.saveString("app_info", activity.playlistManager.gson.toJson(activity.appInfo));
        activity.playlistAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
    }
}
