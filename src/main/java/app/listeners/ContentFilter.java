/*
 * Bundles several unrelated screen callbacks in one class. The kind fixed at construction chooses
 * both the activity type target is cast to and what each callback does. As a Retrofit callback,
 * kind 0 fills the season screen from a series info answer, and any other kind fills the catch-up
 * screen. A failure passes null, so each screen is still filled, with empty lists. As a
 * confirmation listener, kind 3 drives the home screen and every other kind the player. A target
 * of another type throws ClassCastException at the first call.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import iptv.nexa.stream.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.dialogs.ConfirmationListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.SeasonActivity;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CatchupModel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SeasonModel;

/**
 * One helper per screen, picked by kind: 0 takes a series' info for the season screen, 1 a
 * channel's archive for the catch-up screen, 2 moves focus on the contents screen, 3 answers the
 * home screen's reload question and 5 the player's leave question.
 */
public final class ContentFilter implements Callback<JsonObject>, ConfirmationListener {
    public final Object target;
    public final int kind;

    public ContentFilter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Moves focus to the contents screen's search box.
     */
    public final void focusSearch() {
        ((ContentsActivity) target).searchInput.requestFocus();
    }

    /**
     * Moves focus to the menu button of the shown contents.
     */
    public final void focusMenu() {
        // The menu picked on the contents screen decides which button gets focus; anything but
        // series or movie falls back to live.
        ContentsActivity activity = (ContentsActivity) target;
        if (activity.selectedMenu == R.id.menu_series) {
            activity.seriesButton.requestFocus();
        } else if (activity.selectedMenu == R.id.menu_movie) {
            activity.movieButton.requestFocus();
        } else {
            activity.liveButton.requestFocus();
        }
    }

    /**
     * Yes: the home screen reloads its playlist from the panel; the player stops and closes.
     */
    @Override
    public final void dismissAndReset() {
        if (kind == 3) {
            HomeActivity home = (HomeActivity) target;
            // last_loaded_time is set to 0 before the reload, so it no longer holds the earlier
            // load's time.
            home.settings.saveLong(0L, "last_loaded_time");
            home.loadPlaylist(home.settings.getAppInfo());
        } else {
            ((BasePlayerActivity) target).stopPlayback();
        }
    }

    /**
     * No: the player keeps playing and takes the keys again; the home screen stays as it is.
     */
    @Override
    public final void dismissDialog() {
        // Only kind 5 acts here; every other kind leaves everything as it is.
        if (kind == 5) {
            ((BasePlayerActivity) target).playerView.requestFocus();
        }
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        if (kind == 0) {
            showSeasons((SeasonActivity) target, body);
        } else {
            showArchive((CatchUpEpgActivity) target, body);
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable throwable) {
        // Null stands for an empty answer in both show methods, so a failed request still ends the
        // screen's wait with empty lists.
        if (kind == 0) {
            showSeasons((SeasonActivity) target, null);
        } else {
            showArchive((CatchUpEpgActivity) target, null);
        }
    }

    /**
     * get_series_info: "info" describes the series, "seasons" names the seasons and "episodes"
     * holds each season's episodes under its number.
     */
    public static void showSeasons(SeasonActivity activity, JsonObject body) {
        // Only seasons that have an episodes entry end up in this list, in the order of the
        // episodes object's keys; named seasons without episodes are dropped.
        ArrayList seasons = new ArrayList();
        if (body != null) {
            Gson gson = new Gson();
            if (body.has("info") && body.get("info").isJsonObject()) {
                // loadSeriesInfo takes an org.json object, so the Gson object is printed and
                // parsed again; a failure here does not stop the seasons below from being built.
                try {
                    activity.loadSeriesInfo(new JSONObject(body.get("info").toString()));
                } catch (Exception ignored) {
                    // The screen keeps the values of the list entry.
                }
            }
            ArrayList named = new ArrayList();
            if (body.has("seasons") && body.get("seasons").isJsonArray()) {
                for (JsonElement season : body.getAsJsonArray("seasons")) {
                    named.add(gson.fromJson(season, SeasonModel.class));
                }
            }
            if (body.has("episodes") && body.get("episodes").isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject("episodes").entrySet()) {
                    // Each key of episodes is a season number: for example, key "2" is looked up
                    // among the named seasons, and that season object receives the episodes.
                    SeasonModel season = SeasonActivity.findSeasonByNumber(entry.getKey(), named);
                    List episodes = new ArrayList();
                    for (JsonElement episode : entry.getValue().getAsJsonArray()) {
                        episodes.add(gson.fromJson(episode, EpisodeModel.class));
                    }
                    season.setEpisodeModels(episodes);
                    seasons.add(season);
                }
            }
        }
        // The list is stored on the activity before it is shown, so an empty or null answer
        // replaces any earlier seasons with none.
        activity.seasons = seasons;
        activity.showSeasons(seasons);
    }

    /**
     * get_simple_data_table: "epg_listings" holds the channel's programmes in time order. Each day
     * with programmes becomes a day row; the selected day's programmes are shown.
     */
    public static void showArchive(CatchUpEpgActivity activity, JsonObject body) {
        // The progress bar is hidden first, so it goes away whatever the answer holds.
        activity.progressBar.setVisibility(View.GONE);
        List programmes = new ArrayList();
        if (body != null && body.has("epg_listings") && body.get("epg_listings").isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement programme : body.getAsJsonArray("epg_listings")) {
                programmes.add(gson.fromJson(programme, CatchUpEpg.class));
            }
        }
        activity.epgPrograms = programmes;
        ArrayList dates = new ArrayList();
        // days records which day strings were already seen, while dates keeps one row per day in
        // first-seen order. For example, three programmes, two on one day and one on the next,
        // give two rows.
        Set days = new HashSet();
        for (Object programme : programmes) {
            // start_timestamp is in seconds and Date takes milliseconds, hence the factor; the
            // long literal keeps the product in long arithmetic.
            java.util.Date start = new java.util.Date(((CatchUpEpg) programme).getStart_timestamp() * 1000L);
            String day = activity.dayFormat.format(start);
            if (days.add(day)) {
                dates.add(new CatchupModel(day, activity.weekdayFormat.format(start)));
            }
        }
        activity.dates = dates;
        activity.dateAdapter.items = dates;
        activity.dateAdapter.notifyDataSetChanged();
        // With no days there is nothing to select, so focus goes to the back button, which is made
        // focusable first so that requestFocus can take it.
        if (dates.isEmpty()) {
            Toast.makeText(activity, "No EPG", Toast.LENGTH_SHORT).show();
            activity.backButton.setFocusable(true);
            activity.backButton.requestFocus();
            return;
        }
        // The saved selection is clamped into the new list: -1 becomes 0, and 5 with three days
        // becomes 2.
        int selected = Math.min(Math.max(activity.dateAdapter.selectedIndex, 0), dates.size() - 1);
        // Passing true sends the day as a click, not a focus, so it takes the same path as a day
        // the user picked.
        activity.dateAdapter.listener.accept(dates.get(selected), selected, Boolean.TRUE);
    }
}
