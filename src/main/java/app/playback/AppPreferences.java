/*
 * Stores playback settings, login fields, the saved channel and JSON lists in the private
 * SharedPreferences file "PREF", exposed as typed getters and setters. Many getters return a
 * fallback (empty string, empty list, null or a fixed default) when a key is absent or its value
 * can't be read or parsed, so those paths raise no exception to callers. JSON values are parsed
 * with the shared Gson and the TypeToken subclasses at the bottom. Per-playlist keys append the
 * static playlistKey, which setM3uUrl sets from the M3U URL; until then, string concatenation
 * appends the text "null". getCurrentWords, getCurrentUrl, getUserAgent and getPinCode build on
 * getLanguages and getAppInfo.
 */
package app.playback;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import iptv.nexa.stream.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.util.AppUtils;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.LanguageModel;
import tv.vivo.player.models.SelectedChannel;
import tv.vivo.player.models.SeriesPositionModel;
import tv.vivo.player.models.WordModels;

public final class AppPreferences {

    // Suffix for per-playlist keys, derived from the current M3U URL
    public static String playlistKey;

    public final Context context;
    /**
     * Opened once in the constructor; every read and write in this class goes through this one
     * file.
     */
    public final SharedPreferences prefs;
    /**
     * Shared by every JSON getter; the TypeToken subclasses supply the generic list element types
     * that erasure would otherwise lose.
     */
    public final Gson gson = new Gson();

    public AppPreferences(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    /**
     * Used only by getExpireDate, formatting in the device's default time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Rebuilds the channel from the four separate string keys that saveChannel writes. Missing
     * keys become empty strings, so a channel that was never saved comes back as an object with
     * empty fields, not null.
     */
    public final SelectedChannel getSavedChannel() {
        try {
            String channelName = prefs.getString("pref_key_channel_name", "");
            String channelLogo = prefs.getString("pref_key_channel_logo", "");
            String streamId = prefs.getString("pref_key_channel_id", "");
            String streamNumber = prefs.getString("pref_key_channel_number", "");

            SelectedChannel channel = new SelectedChannel();
            channel.setChannel_name(channelName);
            channel.setLogo(channelLogo);
            channel.setChannel_num(streamNumber);
            channel.setStream_id(streamId);

            return channel;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the four channel fields under the keys getSavedChannel reads. apply is reached only
     * after all four puts, so an exception from the channel (a null channel, for example) is
     * printed and nothing is written.
     */
    public final void saveChannel(SelectedChannel channel) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            String streamId = channel.getStream_id();
            editor.putString("pref_key_channel_id", streamId);
            String streamLogo = channel.getLogo();
            editor.putString("pref_key_channel_logo", streamLogo);
            String streamNumber = channel.getChannel_num();
            editor.putString("pref_key_channel_number", streamNumber);
            String streamName = channel.getChannel_name();
            editor.putString("pref_key_channel_name", streamName);
            editor.apply();
            editor.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A list stored under "languages" wins; otherwise the bundled asset text is parsed. An empty
     * source or a parse error gives an empty list, which getCurrentWords turns into null words.
     */
    public final List getLanguages() {
        String json = prefs.getString("languages", bundledLanguages());
        if (json == null || json.isEmpty()) {
            return new ArrayList();
        } else {
            try {
                Object result = this.gson.fromJson(json, new LanguageListToken().getType());
                return (List) result;
            } catch (Exception e) {
                return new ArrayList();
            }
        }
    }

    /**
     * The languages and their UI words that ship with the app (assets/languages.json), used
     * until a list is stored under "languages".
     */
    private String bundledLanguages() {
        // try-with-resources closes the asset stream on every path; any read error yields the
        // empty string, which getLanguages treats as no languages.
        try (InputStream in = context.getAssets().open("languages.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop. Chunks are appended in order,
            // so a 20000-byte file can take reads of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once after the loop keeps multi-byte UTF-8 characters intact even when they
            // straddle a chunk boundary.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the UI words of the current language. It uses the model cached as JSON under
     * "current_language_model" if there is one; otherwise it takes the first entry whose code
     * equals "current_language_code" (default "en") and caches it. Returns null when there are no
     * languages or no code matches.
     */
    public final WordModels getCurrentWords() {
        String currentLanguageModel = prefs.getString("current_language_model", "");
        List languages = this.getLanguages();
        LanguageModel model;
        if (languages.size() == 0) {
            model = null;
        } else {
            // Gson writes a null model as the text null. A failed lookup is stored that way, so
            // this test retries the lookup on the next call instead of parsing it.
            if ((currentLanguageModel == null || currentLanguageModel.isEmpty()) || currentLanguageModel.equals("null")) {
                // No stored model yet: pick the one matching the saved language code and store it
                String currentLanguageCode = prefs.getString("current_language_code", "en");

                model = null;
                for (Object item: languages) {
                    LanguageModel candidate = (LanguageModel) item;
                    if (candidate.getCode().equals(currentLanguageCode)) {
                        model = candidate;
                        break;
                    }
                }

                this.saveString("current_language_model", gson.toJson(model));
            } else {
                // The cached model is used as is, so changing "current_language_code" alone has no
                // effect until this key is cleared or rewritten.
                model = (LanguageModel) gson.fromJson(currentLanguageModel, new LanguageModelToken().getType());
            }
        }
        return model != null ? model.getWordModel() : null;
    }

    /**
     * Returns the URL at the stored "last_playlist_position". A position past the end falls back
     * to 0: with three URLs and a stored position of 5, 2 < 5, so index 0 is returned. Calls
     * getUrlList directly, so app info must be stored.
     */
    public final AppInfoModel.UrlModel getCurrentUrl() {
        int pos = 0;
        try {
            // The catch covers a value of another type stored under this key, which getInt rejects
            // with ClassCastException; pos then stays 0.
            pos = prefs.getInt("last_playlist_position", 0);
        } catch (Exception e) {
        }
        AppInfoModel infoModel = this.getAppInfo();
        if (infoModel.getUrlList().size() - 1 < pos) {
            pos = 0;
        }

        return infoModel.getUrlList().get(pos);
    }

    /**
     * The key is "expire_date" followed by the given text. A stored 0, also used when the key is
     * missing, reads as "Unlimited".
     */
    public final String getExpireDate(String lastRefreshedTime) {
        long date = 0L;
        try {
            SharedPreferences prefs = this.prefs;
            date = prefs.getLong("expire_date" + lastRefreshedTime, 0L);
        } catch (Exception e) {
        }
        if (date == 0L) {
            return "Unlimited";
        } else {
            // The stored value is in seconds
            Date expireDate = new Date(date * 1000L);
            return this.dateFormat.format(expireDate);
        }
    }

    /**
     * Stored per playlist through playlistKey, so setM3uUrl must run first or the date lands under
     * the suffix "null".
     */
    public final void saveLastPlaylistDate(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_playlist_date" + AppPreferences.playlistKey, value);
        editor.apply();
    }

    /**
     * Matches the series name ignoring case. The loop doesn't stop at a match, so if names repeat,
     * the last one in the stored list is returned; returns null when nothing matches.
     */
    public final SeriesPositionModel getSeriesPosition(String seriesName) {
        SeriesPositionModel match = null;
        List models = this.getSeriesPositions();

        Iterator iterator = models.iterator();

        while (iterator.hasNext()) {
            SeriesPositionModel model = (SeriesPositionModel) iterator.next();
            if (model.getSeriesName().equalsIgnoreCase(seriesName)) {
                match = model;
            }
        }

        return match;
    }

    /**
     * Holds positions for the current playlist only, because the key carries the playlistKey
     * suffix. A missing key or bad JSON gives an empty list.
     */
    public final List getSeriesPositions() {
        try {
            String json = prefs.getString("series_position_model" + AppPreferences.playlistKey, "");

            if (json != null && !json.isEmpty()) {

                    Object result = this.gson.fromJson(json, new SeriesPositionListToken().getType());
                return (List) result;
            } else {
                return new ArrayList();
            }
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /**
     * Returns null both when no app info is stored and when its JSON fails to parse; getUserAgent
     * and getPinCode handle that null.
     */
    public final AppInfoModel getAppInfo() {
        try {
            String appInfo = prefs.getString("app_info", "");
            if (appInfo != null && !appInfo.isEmpty()) {

                    Object result = this.gson.fromJson(appInfo, new AppInfoToken().getType());
                return (AppInfoModel) result;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Kept under one global key, not per playlist. A missing key or bad JSON gives an empty list.
     */
    public final List getCatchUpModels() {
        try {
            String json = prefs.getString("catch_up_models", "");

            if (json != null && !json.isEmpty()) {

                   Object result = this.gson.fromJson(json, new CatchUpListToken().getType());

                return (List) result;
            } else {
                return new ArrayList();
            }
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /**
     * Parsed with MovieListToken, so the elements are EpisodeModel objects. A missing key or bad
     * JSON gives an empty list.
     */
    public final List getCurrentMovies() {
        try {
            String json = prefs.getString("current_movies", "");

            if (json != null && !json.isEmpty()) {
                Object result = this.gson.fromJson(json, new MovieListToken().getType());

                return (List) result;
            } else {
                return new ArrayList();
            }
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    public final String getPassword() {
        String password;
        try {
            password = prefs.getString("password", "");
        } catch (Exception e) {
            return "";
        }
        // A null from storage is mapped to "", so callers never get null; getUsername,
        // getServerUrl and getM3uUrl follow the same rule.
        return password == null ? "" : password;
    }

    /**
     * Keyed per playlist, and returns null rather than an empty string when unset.
     */
    public final String getVodCategoryPosition() {
        try {
            return prefs.getString("vod_category_pos" + AppPreferences.playlistKey, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Falls back in three steps: the stored "user_agent", then the app info's user agent, then the
     * app name resource. Only null triggers the fallback, so a stored empty string is returned as
     * is.
     */
    public final String getUserAgent() {
        String userAgent = null;
        try {
            userAgent = prefs.getString("user_agent", null);
        } catch (Exception e) {
        }

        if (userAgent != null) {
            return userAgent;
        } else {
            AppInfoModel appInfoModel = this.getAppInfo();
            return appInfoModel != null ? appInfoModel.getUser_agent() : this.context.getString(R.string.app_name);
        }
    }

    public final String getUsername() {
        String username;
        try {
            username = prefs.getString("username", "");
        } catch (Exception e) {
            return "";
        }
        return username == null ? "" : username;
    }

    public final String getServerUrl() {
        String serverUrl;
        try {
            serverUrl = prefs.getString("server_url", "");
        } catch (Exception e) {
            return "";
        }
        return serverUrl == null ? "" : serverUrl;
    }

    public final String getM3uUrl() {
        String url;
        try {
            url = prefs.getString("m3u_url", "");
        } catch (Exception e) {
            return "";
        }
        return url == null ? "" : url;
    }

    public final boolean isM3u() {
        boolean isM3u = false;
        try {
            // Stays false when the flag is unset or stored with another type.
            isM3u = prefs.getBoolean("is_m3u", false);
        } catch (Exception e) {
        }

        return isM3u;
    }

    public final String getSubtitleBackground() {
        // The default is the first entry of AppUtils.getColorOptions(), so that list must not be
        // empty; getSubtitleColor relies on it the same way.
        String defaultColor = (String) AppUtils.getColorOptions().get(0);
        return prefs.getString("subtitle_background", defaultColor);
    }

    public final String getSubtitleColor() {
        String defaultColor = (String) AppUtils.getColorOptions().get(0);
        return prefs.getString("subtitle_color", defaultColor);
    }

    public final void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
        editor.commit();
    }

    /**
     * The value comes before the key, the reverse of saveBoolean and saveString; saveLong uses the
     * same order as this method.
     */
    public final void saveInt(int value, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
        editor.commit();
    }

    public final void saveLong(long value, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
        editor.commit();
    }

    /**
     * getCurrentWords uses this to cache the chosen language model as JSON.
     */
    public final void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
        editor.commit();
    }

    public final void setM3u(boolean value) {
        SharedPreferences prefs = this.prefs;
        // Switching to M3U also removes the plain "expire_date" key before the flag is written;
        // switching it off leaves that key in place.
        if (value) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("expire_date");
            editor.apply();
            editor.commit();
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_m3u", value);
        editor.apply();
    }

    public final void setM3uUrl(String url) {
        // Within this class, playlistKey is assigned only here. Every per-playlist key read after
        // this call uses the new suffix, built from the sanitized URL.
        AppPreferences.playlistKey = AppUtils.sanitizeFileName(url);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("m3u_url", url);
        editor.apply();
    }

    /**
     * The PIN of the parental control, as the server last sent it in the app info. "0000", the
     * app info's own default, when no app info is stored.
     */
    public final String getPinCode() {
        AppInfoModel appInfoModel = this.getAppInfo();
        return appInfoModel != null ? appInfoModel.getPin() : "0000";
    }

    public final boolean getEnableSubtitle() {
        return prefs.getBoolean("enable_subtitle", false);
    }

    /**
     * In points; the player shows it 2.5 times larger.
     */
    public final int getSubtitleSize() {
        return prefs.getInt("subtitle_size", 20);
    }

    /**
     * The alpha of the subtitle background, 0 to 255.
     */
    public final int getSubtitleBackgroundOpacity() {
        return prefs.getInt("subtitle_background_opacity", 128);
    }

    /**
     * Seconds of media the built-in player buffers ahead.
     */
    public final int getPlayBufferSize() {
        return prefs.getInt("play_buffer_size", 50);
    }

    public final boolean getIsHardwareDecoder() {
        return prefs.getBoolean("is_hardware_decoder", false);
    }

    /**
     * Position in the live stream formats: 0 default, 1 MPEGTS, 2 HLS.
     */
    public final int getLiveStreamFormat() {
        return prefs.getInt("live_stream_format", 0);
    }

    /**
     * Position in AppUtils.getChannelSortOptions().
     */
    public final int getChannelSort() {
        return prefs.getInt("live_channel_sort", 0);
    }

    public final boolean isLiveAutoPlayActive() {
        return prefs.getBoolean("live_auto_play", false);
    }

    public final boolean getVisibleArchiveIcon() {
        return prefs.getBoolean("visible_archive_icon", false);
    }

    /**
     * Whether the app starts when the device boots.
     */
    public final boolean isAutoUpdateActive() {
        return prefs.getBoolean("auto_start", false);
    }

    /**
     * May return null when no theme was chosen.
     */
    public final String getCurrentThemeBgUrl() {
        return prefs.getString("current_theme_bg_url", null);
    }

    public final String getCurrentThemeModalColor() {
        return prefs.getString("current_theme_modal_color", "#033500");
    }

    /** Gson type of the stored language list. */
    static final class LanguageListToken extends TypeToken<List<LanguageModel>> {
    }

    /** Gson type of the stored current language. */
    static final class LanguageModelToken extends TypeToken<LanguageModel> {
    }

    /** Gson type of the stored series positions. */
    static final class SeriesPositionListToken extends TypeToken<List<SeriesPositionModel>> {
    }

    /** Gson type of the stored app info. */
    static final class AppInfoToken extends TypeToken<AppInfoModel> {
    }

    /** Gson type of the stored catch-up programmes. */
    static final class CatchUpListToken extends TypeToken<List<CatchUpEpg>> {
    }

    /** Gson type of the stored episodes of the current season. */
    static final class MovieListToken extends TypeToken<List<EpisodeModel>> {
    }
}
