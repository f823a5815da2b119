/*
 * Receives the two requests of the movie info screen and writes their results into that screen's
 * fields. Kind 0 expects a MovieInfoResponse body. Only when the body and its info are present
 * does it store the body in movieInfo and let populateInfo redraw the screen; otherwise the screen
 * is left untouched. Any other kind expects a JsonObject, replaces the cast adapter's items with
 * the parsed cast, then redraws the row.
 */
package app.listeners;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.MovieInfoResponse;

/**
 * The movie info screen's requests: kind 0 the panel's movie info, which fills the screen, kind 1
 * the movie's credits, whose cast fills the cast row.
 */
public final class ApiCallback implements Callback {
    public final MovieInfoActivity activity;
    public final int kind;

    public ApiCallback(MovieInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        if (kind == 0) {
            MovieInfoResponse info = (MovieInfoResponse) body;
            if (info != null && info.getInfo() != null) {
                activity.movieInfo = info;
                MovieInfoActivity.populateInfo(activity);
            }
            return;
        }
        // A missing body, or a cast that is missing or not an array, leaves the list empty, so the
        // cast row is cleared rather than kept.
        JsonObject credits = (JsonObject) body;
        List cast = new ArrayList();
        if (credits != null && credits.has("cast") && credits.get("cast").isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement member : credits.getAsJsonArray("cast")) {
                cast.add(gson.fromJson(member, CastModel.class));
            }
        }
        activity.castAdapter.items = cast;
        activity.castAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // The screen keeps the values of the list entry.
        Log.e("MovieInfo", String.valueOf(throwable));
    }
}
