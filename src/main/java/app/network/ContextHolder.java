/*
 * Chooses a stored playlist and classifies its URL as either an Xtream panel or an m3u file. It
 * then either reuses the cached store or clears it and starts the matching download chain.
 * loadPlaylist puts the server URL into prefs and the credentials into the username and password
 * fields. xtreamLogin and loginWithM3u hand their requests to callbacks that call back into this
 * holder. saveM3u turns m3u text into the same category and item lists that the panel path stores.
 * Every path ends in openNextScreen, with true when data is ready or reused.
 */
package app.network;

import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.ThemedBaseActivity;
import app.callbacks.DispatchingCallback;
import app.callbacks2.TaskDispatcher;
import app.dispatch.TaggedDispatcher;
import app.playback.AppPreferences;
import app.util.AppUtils;

import retrofit2.Callback;

import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Base of the screens that load the chosen playlist into the store: the splash screen, Home and
 * the playlist list. An Xtream playlist logs in to its panel (TaggedDispatcher, then
 * LoginCallback); any other playlist is downloaded and read as an m3u file. Each screen takes the
 * outcome in openNextScreen.
 */
public abstract class ContextHolder extends ThemedBaseActivity {

    // "key"="value" attributes of an #EXTINF line
    public static final Pattern M3U_ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");
    // An episode title such as "Show S01 E02": series name, season, episode
    public static final Pattern M3U_EPISODE = Pattern.compile("(.*?)[\\s._-]*[Ss](\\d+)\\s*[Ee](\\d+).*");

    // Panel credentials, read from the playlist URL
    public String username;
    /**
     * Set only by loadPlaylist and sent by xtreamLogin. A value stays from the previous playlist
     * when the URL does not supply a new one.
     */
    public String password;

    /**
     * Called once a playlist load ends; success is false when the playlist could not be loaded.
     */
    public abstract void openNextScreen(boolean success);

    /**
     * Leaves a loaded store as the splash screen does before Home opens: the favourite and recent
     * flags from the prefs (TaskDispatcher 20), then the hidden categories and item counts
     * (DispatchingCallback 17).
     */
    public final void restoreStoreState() {
        // The store handle is kept in a static field on bc.AppUtils, so later code shares it. The
        // two transactions then run in this order: flags first, then hidden categories and counts.
        bc.AppUtils.realm = bc.AppUtils.getRealm(this);
        bc.AppUtils.realm.executeTransaction(new TaskDispatcher(settings, 20));
        bc.AppUtils.realm.executeTransaction(new DispatchingCallback(17, settings, this));
    }

    /**
     * Loads the playlist at the stored position of info's list (position 0 when the stored one is
     * past the end): an Xtream URL gives the panel and credentials, and logs in when the stored
     * lists are missing, of another URL or older than the reload interval; any other URL is an
     * m3u playlist. With no playlist at all, the playlist screen opens as after a failure.
     */
    public final void loadPlaylist(AppInfoModel info) {
        int selectedPlaylist = 0;
        try {
            // getInt throws when the stored value is not an int; the catch keeps position 0.
            selectedPlaylist = settings.prefs.getInt("last_playlist_position", 0);
        } catch (Exception e) {
        }
        // A stored position past the end of the list is reset to 0 and saved. For example, with 3
        // urls and position 5, the first url is used.
        if (info.getUrlList().size() - 1 < selectedPlaylist) {
            SharedPreferences.Editor editor = settings.prefs.edit();
            editor.putInt("last_playlist_position", 0);
            editor.apply();
            selectedPlaylist = 0;
        }
        // Reached after the reset, so an empty list first saves position 0 (size - 1 is -1, below
        // any position) and then reports failure.
        if (info.getUrlList().isEmpty()) {
            openNextScreen(false);
            return;
        }

        String url = info.getUrlList().get(selectedPlaylist).getUrl();
        String[] splits = url.split("/");

        // A URL is a panel URL if its query carries both credentials, it has a /playlist/ path, or
        // it has two or more path segments. The branches below try those forms in the same order.
        if ((url.contains("username=") && url.contains("password="))
                || url.contains("/playlist/")
                ||  splits.length >= 5) {

            settings.setM3u(false);
            // From here on the fresh preferences object is used for the server URL, the reload
            // check and the saved times.
            settings = new AppPreferences(this);
            try {
                URL parsedUrl = new URL(url);
                String hostUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority();
                // store the server url
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putString("server_url", hostUrl);
                editor.apply();

                if (url.contains("username=") && url.contains("password=")) {
                    // getQuery gives the decoded query, so percent-escaped characters in the
                    // credentials arrive decoded.
                    String query = Uri.parse(url).getQuery();
                    String[] parts = query.split("&");
                    for (String part : parts) {
                        // Only pairs with exactly one '=' are read, so "password=a=b" is ignored
                        // and the previous password is kept.
                        String[] param = part.split("=");
                        if (param.length == 2) {
                            String key = param[0];
                            String value = param[1];
                            // Keys are compared case-insensitively, and when a key repeats, the
                            // last value wins.
                            if (key.equalsIgnoreCase("username")) {
                                username = value;
                            } else if (key.equalsIgnoreCase("password")) {
                                password = value;
                            } else if (key.equalsIgnoreCase("type")) {
                                // skip type
                            } else if (key.equalsIgnoreCase("output")) {
                                // skip output
                            }
                        }
                    }
                } else if (url.contains("/playlist/")) {
                    // For ".../playlist/u/p/m3u" the text after the first "/playlist/" is
                    // "u/p/m3u", which gives u and p. With fewer than two segments after it, the
                    // indexing throws and the catch below reports failure.
                    String[] parts = url.split("/playlist/");
                    String[] userPass = parts[1].split("/");
                    username = userPass[0];
                    password = userPass[1];
                } else {
                        // Reached only when both tests above failed, so this is the two-segment
                        // form accepted by the length test.
                        String[] parts = url.split("/");
                        // Indexes 3 and 4 are the first two path segments after the host, as in
                        // the example above.
                        if (parts.length >= 5) {
                            username = parts[3];
                            password = parts[4];
                        }

                }


                // A reload clears the cache, records the url and load time, then logs in.
                // Otherwise the saved server time offset is restored and Home opens with the
                // cached data.
                if (AppUtils.shouldReloadPlaylist(this, url)) {
                    // The cache is cleared before the new URL and load time are saved, so a failed
                    // login leaves an empty store with the new URL recorded.
                    bc.AppUtils.clearCache(this);
                    settings.setM3uUrl(url);
                    settings.saveLong(System.currentTimeMillis(), "last_loaded_time");
                    xtreamLogin(url);
                } else {
                    long offset = 0L;
                    try {
                        // Same fallback as for the position: a stored value of another type gives
                        // 0.
                        offset = settings.prefs.getLong("sever_time_offset", 0L);
                    } catch (Exception e) {
                    }
                    // On the cached path no login answer is read, so the saved offset is put into
                    // XtreamPlayerAPP's static field before the next screen opens.
                    XtreamPlayerAPP.serverTimeOffset =  offset;
                    settings.setM3uUrl(url);
                    openNextScreen(true);
                }

            } catch (Exception e) {
                // Any failure while parsing, from a malformed URL to missing path parts, ends in
                // openNextScreen(false).
                e.printStackTrace();
                // login failed
                openNextScreen(false);
                return;
            }
        } else {
            // Urls matching none of the patterns are marked as M3U and sent to login.
            settings.setM3u(true);
            // No server URL is stored on this path; loginWithM3u derives its base from the
            // playlist URL itself.
            showLogin(url);
        }
    }

    /**
     * Logs in to the stored panel with username and password. The playlist URL names the keys
     * under which the account's expiry is kept.
     */
    public final void xtreamLogin(String url) {
        // loadPlaylist must have stored server_url and filled username and password first.
        // TaggedDispatcher with tag 0 gets the answer along with the playlist URL; the raw
        // Callback cast lets it take the LoginResponse call.
        ApiClient.create(settings.getServerUrl()).login(username, password)
                .enqueue((Callback) new TaggedDispatcher(0, this, url));
    }

    /**
     * An m3u playlist is read again when it is new, another URL, or older than the reload
     * interval; otherwise the stored lists are used.
     */
    public final void showLogin(String url) {
        // Same rule and order as the panel path: clear the cache, record the URL and load time,
        // then download.
        if (AppUtils.shouldReloadPlaylist(this, url)) {
            bc.AppUtils.clearCache(this);
            settings.setM3uUrl(url);
            settings.saveLong(System.currentTimeMillis(), "last_loaded_time");
            loginWithM3u(url);
        } else {
            settings.setM3uUrl(url);
            openNextScreen(true);
        }
    }

    /**
     * Downloads url as an m3u playlist; LoginCallback step 7 stores it.
     */
    public final void loginWithM3u(String url) {
        Uri uri = Uri.parse(url);
        // The full URL goes through @Url and, being absolute, replaces the base, so the base built
        // from scheme and authority only has to be valid. LoginCallback step 7 receives the
        // streamed body.
        ApiClient.create(uri.getScheme() + "://" + uri.getAuthority()).getPlaylist(url)
                .enqueue(new LoginCallback<>(this, 7));
    }

    /**
     * The follow-up login could not be sent: shows the network error and reports the failure.
     */
    public final void onLoginError() {
        // Both tasks go onto the main thread's queue in this order: mode 0, then mode 3.
        runOnUiThread(new NetworkErrorRunnable(this, 0));
        runOnUiThread(new NetworkErrorRunnable(this, 3));
    }

    /**
     * The app's own categories of a type (All, Favorites and Recently Viewed, with the ids the
     * queries know), followed by the given ones. Like downloaded categories they are of type
     * "new" until saved under their type.
     */
    public final List withCustomCategories(String type, List categories) {
        // The third id depends on the type. "vod_category" gives 2000, 3000, 4000; every other
        // type gives 2000, 3000, 1000.
        String[] ids = {"2000", "3000", type.equals("vod_category") ? "4000" : "1000"};
        String[] names = {"All", "Favorites", "Recently Viewed"};
        List all = new ArrayList();
        for (int i = 0; i < ids.length; i++) {
            JsonObject category = new JsonObject();
            category.addProperty("category_id", ids[i]);
            category.addProperty("category_name", names[i]);
            // Marks the entry so it can be told apart from downloaded categories. Gson maps these
            // JSON fields onto CategoryModel.
            category.addProperty("isCustomCategory", true);
            all.add(settings.gson.fromJson(category, CategoryModel.class));
        }
        // The custom categories always come first, followed by the given ones in their given
        // order; the input list itself is not changed.
        all.addAll(categories);
        return all;
    }

    /**
     * Stores an m3u playlist. Each #EXTINF line describes the URL on the next line: the URL path
     * gives the kind (/movie/, /series/, else live) and its file name the stream id and extension,
     * group-title the category, tvg-logo the logo and the text after the attributes the name.
     * Series episodes are grouped by the series name and season of titles like "Show S01 E02",
     * and their series and categories are matched by category name.
     */
    public final void saveM3u(String text) {
        // Index 0 holds live, 1 movies and 2 series. This matches kind below and the order in
        // which LoginCallback saves.
        String[] types = AppUtils.categoryTypes;
        Gson gson = settings.gson;
        List[] categories = {new ArrayList(), new ArrayList(), new ArrayList()};
        List[] items = {new ArrayList(), new ArrayList(), new ArrayList()};
        List episodes = new ArrayList();
        // One set of seen group titles per kind, so each title becomes one category of that kind,
        // in first-seen order.
        Set[] groups = {new HashSet(), new HashSet(), new HashSet()};
        Set seriesNames = new HashSet();
        // The pending #EXTINF line. It pairs only with the next line that is neither empty nor a
        // comment.
        String info = null;
        for (String line : text.split("\n")) {
            // trim also removes a trailing carriage return, so files with CRLF line ends read the
            // same.
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                info = line;
                continue;
            }
            // URL lines with no pending #EXTINF, and other # directives, are skipped. A second
            // #EXTINF before a URL replaces the first.
            if (line.isEmpty() || line.startsWith("#") || info == null) {
                continue;
            }
            Map<String, String> attributes = new HashMap<>();
            Matcher attribute = M3U_ATTRIBUTE.matcher(info);
            while (attribute.find()) {
                attributes.put(attribute.group(1), attribute.group(2));
            }
            // The name is the text after the first comma that follows the last quote: '#EXTINF:-1
            // tvg-id="a" group-title="News",Channel One' gives "Channel One". With no quotes the
            // search starts at 0, so "#EXTINF:-1,Name" gives "Name". With no comma, the whole line
            // is the name.
            String name = info.substring(info.indexOf(',', info.lastIndexOf('"') + 1) + 1).trim();
            // Entries without group-title all share the category "".
            String group = attributes.containsKey("group-title") ? attributes.get("group-title") : "";
            String logo = attributes.get("tvg-logo");
            // For ".../movie/u/p/123.mkv" file is "123.mkv", giving stream id "123" and extension
            // "mkv". "123" has no dot, so the id is "123" and the extension is empty. A leading
            // dot, as in ".ts", also counts as no extension.
            String file = line.substring(line.lastIndexOf('/') + 1);
            int dot = file.lastIndexOf('.');
            // /movie/ is tested first, so a URL containing both goes to movies; everything else is
            // live.
            int kind = line.contains("/movie/") ? 1 : line.contains("/series/") ? 2 : 0;
            // Cleared so each #EXTINF serves only one URL.
            info = null;

            if (groups[kind].add(group)) {
                JsonObject category = new JsonObject();
                // The group title is both the id and the name; series rows, items and episodes
                // point to their category by it.
                category.addProperty("category_id", group);
                category.addProperty("category_name", group);
                categories[kind].add(gson.fromJson(category, CategoryModel.class));
            }
            JsonObject row = new JsonObject();
            // num is 1-based within the kind. For series it counts series, not episodes.
            row.addProperty("num", items[kind].size() + 1);
            row.addProperty("category_id", group);
            if (kind == 2) {
                Matcher episode = M3U_EPISODE.matcher(name);
                boolean numbered = episode.matches();
                // "Show S01 E02" gives series "Show" and season 1, since the digits are parsed and
                // "S01" becomes "Season 1". A title that does not match becomes its own series in
                // Season 1.
                String seriesName = numbered ? episode.group(1).trim() : name;
                JsonObject episodeRow = new JsonObject();
                episodeRow.addProperty("id", dot > 0 ? file.substring(0, dot) : file);
                episodeRow.addProperty("title", name);
                episodeRow.addProperty("container_extension", dot > 0 ? file.substring(dot + 1) : "");
                episodeRow.addProperty("url", line);
                episodeRow.addProperty("series_name", seriesName);
                episodeRow.addProperty("season_name", "Season " + (numbered ? Integer.parseInt(episode.group(2)) : 1));
                episodeRow.addProperty("category_name", group);
                JsonObject episodeInfo = new JsonObject();
                episodeInfo.addProperty("movie_image", logo);
                episodeRow.add("info", episodeInfo);
                episodes.add(gson.fromJson(episodeRow, EpisodeModel.class));
                // Series are keyed by name across all groups. The first episode seen creates the
                // series with its group and logo; later episodes, even from another group, add
                // only episode rows.
                if (!seriesNames.add(seriesName)) {
                    continue;
                }
                row.addProperty("name", seriesName);
                row.addProperty("series_id", seriesName);
                row.addProperty("cover", logo);
                row.addProperty("category_name", group);
                items[kind].add(gson.fromJson(row, SeriesModel.class));
                continue;
            }
            row.addProperty("name", name);
            row.addProperty("stream_id", dot > 0 ? file.substring(0, dot) : file);
            row.addProperty("stream_icon", logo);
            row.addProperty("epg_channel_id", attributes.get("tvg-id"));
            row.addProperty("container_extension", dot > 0 ? file.substring(dot + 1) : "");
            row.addProperty("url", line);
            // Live entries are stored as EPGChannel, movies as MovieModel.
            items[kind].add(gson.fromJson(row, kind == 1 ? MovieModel.class : EPGChannel.class));
        }
        for (int i = 0; i < 3; i++) {
            // Each type saves its categories, custom ones first, then its items; the episodes are
            // saved after all three types.
            bc.AppUtils.saveCategoryList(this, withCustomCategories(types[i], categories[i]), types[i]);
            bc.AppUtils.saveCategoryList(this, items[i], types[i]);
        }
        bc.AppUtils.saveCategoryList(this, episodes, types[2]);
    }
}
