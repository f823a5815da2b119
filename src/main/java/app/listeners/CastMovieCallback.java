/*
 * Receives the cast screen's two requests and stores their results on the activity. Kind 1 keeps
 * the video body as it is, even when it is null. Any other kind parses the credits' cast array
 * into film entries, hands them to the film adapter and hides the progress bar.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.VideoModel;

/**
 * The cast screen's requests: kind 0 the person's films, which fill the film row, kind 1 the
 * videos of the shown film, kept for its trailer button.
 */
public final class CastMovieCallback implements Callback {
    public final CastMoviesActivity activity;
    public final int kind;

    public CastMovieCallback(CastMoviesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (kind == 1) {
            activity.videoModel = (VideoModel) response.body();
            return;
        }
        JsonObject credits = (JsonObject) response.body();
        List movies = new ArrayList();
        // Without a body or a cast array the film row becomes empty instead of keeping its old
        // entries.
        if (credits != null && credits.has("cast") && credits.get("cast").isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement movie : credits.getAsJsonArray("cast")) {
                movies.add(gson.fromJson(movie, CastMovieModel.class));
            }
        }
        activity.movieAdapter.items = movies;
        // focused is set together with the new items and before notifyDataSetChanged, so the
        // redraw already sees both.
        activity.movieAdapter.focused = Boolean.TRUE;
        activity.movieAdapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        Log.e("CastMovies", String.valueOf(throwable));
        // Only a failed film request hides the progress bar; a failed video request leaves
        // videoModel unchanged.
        if (kind == 0) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
