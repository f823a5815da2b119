/*
 * Takes the device info fetched after a playlist was saved and makes it the screen's state. The
 * app info, the url list and the adapter all switch to its playlists, and the JSON is stored under
 * app_info. Then selectPlaylist is called with the position given at construction.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.AppInfoModel;

/**
 * The device's info read again after a playlist was saved: the stored app info and the list take
 * its playlists, then the playlist at the position is selected and loaded.
 */
public final class PlaylistReloadListener implements Callback<AppInfoModel> {
    public final PlayListActivity activity;
    public final int position;

    public PlaylistReloadListener(PlayListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onResponse(Call<AppInfoModel> call, Response<AppInfoModel> response) {
        AppInfoModel info = response.body();
        // A missing body is handled as a failure: the progress bar is hidden, a message is shown,
        // and the old list stays.
        if (info == null) {
            onFailure(call, null);
            return;
        }
        activity.appInfo = info;
        activity.urlList = info.getUrlList();
        activity.playlistAdapter.playlists = activity.urlList;
        activity.playlistAdapter.notifyDataSetChanged();
        activity.playlistManager.saveString("app_info", activity.playlistManager.gson.toJson(info));
        // Selection comes last, after the list holds the new entries, so position indexes the
        // fresh list.
        PlayListActivity.selectPlaylist(activity, position);
    }

    @Override
    public final void onFailure(Call<AppInfoModel> call, Throwable throwable) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
    }
}
