/*
 * Retrofit calls it when the short EPG request ends. It turns the JSON body into a CatchUpEpg list
 * and posts the update to the fragment's handler, so updateEpgList runs on that handler's thread
 * in both outcomes.
 */
package network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.db.LiveTvFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.models.CatchUpEpg;

/**
 * Hands the short EPG of the playing live channel ("epg_listings" of get_short_epg) to the live
 * screen; kind 13 is its only caller. A failed request clears the programme list with null.
 */
public final class EpgCallback implements Callback<JsonObject> {
    public final LiveTvFragment fragment;
    public final int kind;

    public EpgCallback(LiveTvFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        // An empty body, as on an error status, or a body without "epg_listings" yields null, just
        // as a failure does.
        JsonArray listings = body != null ? body.getAsJsonArray("epg_listings") : null;
        List programs = listings == null ? null
                : (List) new Gson().fromJson(listings, TypeToken.getParameterized(List.class, CatchUpEpg.class).getType());
        fragment.handler.post(() -> fragment.updateEpgList(programs));
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        fragment.handler.post(() -> fragment.updateEpgList(null));
    }
}
