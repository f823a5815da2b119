/*
 * Holds every user-facing label of one language, filled by Gson from a JSON object whose keys
 * match the field names, except continue, which maps to continueText. Each getter returns its
 * field as loaded, so a key absent from the language file yields null. getCategoryName is the only
 * logic: it swaps in a translated label for the special category ids and otherwise keeps the given
 * name. The class implements Serializable, and all its fields are Strings.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The app's labels in one language, each read from the JSON key named like its field.
 */
public class WordModels implements Serializable {

    /**
     * The fields follow the JSON keys in alphabetical order. A new label needs a field named
     * exactly like its key, plus a getter, or Gson leaves it out.
     */
    private String add_playlist;
    private String all;
    private String app_is_up_to_date;
    private String audio_track;
    private String automatic;
    private String autostart_bootup;
    private String buffer_size_limit;
    private String built_in_player_settings;
    private String cancel;
    private String cast;
    private String catch_up;
    private String change_language;
    private String change_theme;
    private String clear_cache;
    private String clear_cache_desc;
    private String clear_history_channels;
    private String clear_history_movies;
    private String clear_history_series;
    private String confirm_password;
    private String connect;
    private String contact_us;
    /**
     * continue is a reserved word in Java, so the field takes another name and SerializedName
     * binds it to the JSON key.
     */
    @SerializedName("continue")
    private String continueText;
    private String current_expired;
    private String current_playlist;
    private String date_added;
    private String days;
    /**
     * Like mac_address and password below, this holds only the label shown next to that value, not
     * the value itself.
     */
    private String device_key;
    private String director;
    private String edit;
    private String epg;
    private String exit;
    private String exit_app;
    private String expire_date;
    private String favorite;
    private String favorites;
    private String find_movie;
    private String general_settings;
    private String genre;
    private String hardware_decoder;
    private String hide_live_category;
    private String hide_series_category;
    private String hide_vod_category;
    private String live_setting;
    private String live_sort;
    private String live_stream_format;
    private String live_tv;
    private String mac_address;
    private String movies;
    private String net_pass;
    private String new_software_update_available;
    private String no;
    /**
     * The field name is in camel case, so the JSON key must also be noNotifications for Gson to
     * fill it.
     */
    private String noNotifications;
    private String no_recently_channels;
    private String no_recently_movies;
    private String no_recently_series;
    private String notification_body;
    private String notification_title;
    private String notifications;
    private String ok;
    private String open_website;
    private String order_by_added;
    private String order_by_name;
    private String order_by_number;
    private String order_by_rating;
    private String parent_control;
    /**
     * A label only, with no credential held here.
     */
    private String password;
    private String play;
    private String playback_description;
    private String playlist_expire_date;
    private String playlists;
    private String recently_viewed;
    private String release_date;
    private String reload_portal;
    private String resolution;
    private String resume;
    private String resume_playback_from_at_position;
    private String retry;
    private String save;
    private String scan_code;
    private String search;
    private String select_all;
    private String series;
    private String settings;
    private String software_decoder;
    private String sort_a_z;
    private String sort_z_a;
    private String start_over;
    private String stop_playback;
    private String str_delete;
    private String str_edit_playlist;
    private String string_default;
    private String sub_remaining;
    private String subtitle;
    private String subtitle_background;
    private String subtitle_color;
    private String subtitle_settings;
    /**
     * Only the label; the pattern applied to guide times is XtreamPlayerAPP.timeFormat, as read in
     * CatchUpEpg.
     */
    private String time_format;
    private String to_add_manage;
    private String trailer;
    private String trial_ended;
    private String update_now;
    private String user_account;
    private String user_agent;
    private String visible_archive_icon;
    private String want_delete_playlist;
    private String watch_trailer;
    private String would_you_like_to_reload_portal;
    private String yes;

    /**
     * The special categories show the label for 2000 (all), 3000 (favorites) or 1000 and 4000
     * (recently viewed). Other categories, and special ones without a label, show their own name.
     */
    public String getCategoryName(String id, String name) {
        // Stays null when the id matches no special value, which makes the method fall back to
        // name.
        String label = null;
        // The constant is compared first, so a null id matches nothing and never throws.
        if ("2000".equals(id)) {
            label = all;
        } else if ("3000".equals(id)) {
            label = favorites;
        } else if ("1000".equals(id) || "4000".equals(id)) {
            label = recently_viewed;
        }
        // A special id whose label field is null, because the language file lacks the key, still
        // shows name, and a null name with no label returns null.
        return label != null ? label : name;
    }

    /**
     * Like every getter after it, this returns the loaded text unchanged, with no fallback to
     * another language, so a missing key gives null.
     */
    public String getAdd_playlist() {
        return add_playlist;
    }

    public String getApp_is_up_to_date() {
        return app_is_up_to_date;
    }

    public String getAudio_track() {
        return audio_track;
    }

    public String getAutomatic() {
        return automatic;
    }

    public String getAutostart_bootup() {
        return autostart_bootup;
    }

    public String getBuffer_size_limit() {
        return buffer_size_limit;
    }

    public String getBuilt_in_player_settings() {
        return built_in_player_settings;
    }

    public String getCancel() {
        return cancel;
    }

    public String getCast() {
        return cast;
    }

    public String getCatch_up() {
        return catch_up;
    }

    public String getChange_language() {
        return change_language;
    }

    public String getChange_theme() {
        return change_theme;
    }

    public String getClear_cache() {
        return clear_cache;
    }

    public String getClear_cache_desc() {
        return clear_cache_desc;
    }

    public String getClear_history_channels() {
        return clear_history_channels;
    }

    public String getClear_history_movies() {
        return clear_history_movies;
    }

    public String getClear_history_series() {
        return clear_history_series;
    }

    public String getConfirm_password() {
        return confirm_password;
    }

    public String getConnect() {
        return connect;
    }

    public String getContact_us() {
        return contact_us;
    }

    /**
     * The getter drops the Text suffix, so callers use getContinue as they would for any other
     * label.
     */
    public String getContinue() {
        return continueText;
    }

    public String getCurrent_expired() {
        return current_expired;
    }

    public String getCurrent_playlist() {
        return current_playlist;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getDays() {
        return days;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getDirector() {
        return director;
    }

    public String getEdit() {
        return edit;
    }

    public String getEpg() {
        return epg;
    }

    public String getExit() {
        return exit;
    }

    public String getExit_app() {
        return exit_app;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getFavorites() {
        return favorites;
    }

    public String getFind_movie() {
        return find_movie;
    }

    public String getGeneral_settings() {
        return general_settings;
    }

    public String getGenre() {
        return genre;
    }

    public String getHardware_decoder() {
        return hardware_decoder;
    }

    public String getHide_live_category() {
        return hide_live_category;
    }

    public String getHide_series_category() {
        return hide_series_category;
    }

    public String getHide_vod_category() {
        return hide_vod_category;
    }

    public String getLive_setting() {
        return live_setting;
    }

    public String getLive_sort() {
        return live_sort;
    }

    public String getLive_stream_format() {
        return live_stream_format;
    }

    public String getLive_tv() {
        return live_tv;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getMovies() {
        return movies;
    }

    public String getNet_pass() {
        return net_pass;
    }

    public String getNew_software_update_available() {
        return new_software_update_available;
    }

    public String getNo() {
        return no;
    }

    public String getNoNotifications() {
        return noNotifications;
    }

    public String getNo_recently_channels() {
        return no_recently_channels;
    }

    public String getNo_recently_movies() {
        return no_recently_movies;
    }

    public String getNo_recently_series() {
        return no_recently_series;
    }

    public String getNotification_body() {
        return notification_body;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public String getNotifications() {
        return notifications;
    }

    public String getOk() {
        return ok;
    }

    public String getOpen_website() {
        return open_website;
    }

    public String getOrder_by_added() {
        return order_by_added;
    }

    public String getOrder_by_name() {
        return order_by_name;
    }

    public String getOrder_by_number() {
        return order_by_number;
    }

    public String getOrder_by_rating() {
        return order_by_rating;
    }

    public String getParent_control() {
        return parent_control;
    }

    public String getPassword() {
        return password;
    }

    public String getPlay() {
        return play;
    }

    public String getPlayback_description() {
        return playback_description;
    }

    public String getPlaylist_expire_date() {
        return playlist_expire_date;
    }

    public String getPlaylists() {
        return playlists;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getReload_portal() {
        return reload_portal;
    }

    public String getResolution() {
        return resolution;
    }

    public String getResume() {
        return resume;
    }

    public String getResume_playback_from_at_position() {
        return resume_playback_from_at_position;
    }

    public String getRetry() {
        return retry;
    }

    public String getSave() {
        return save;
    }

    public String getScan_code() {
        return scan_code;
    }

    public String getSearch() {
        return search;
    }

    public String getSelect_all() {
        return select_all;
    }

    public String getSeries() {
        return series;
    }

    public String getSettings() {
        return settings;
    }

    public String getSoftware_decoder() {
        return software_decoder;
    }

    public String getSort_a_z() {
        return sort_a_z;
    }

    public String getSort_z_a() {
        return sort_z_a;
    }

    public String getStart_over() {
        return start_over;
    }

    public String getStop_playback() {
        return stop_playback;
    }

    public String getStr_delete() {
        return str_delete;
    }

    public String getStr_edit_playlist() {
        return str_edit_playlist;
    }

    public String getString_default() {
        return string_default;
    }

    public String getSub_remaining() {
        return sub_remaining;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle_background() {
        return subtitle_background;
    }

    public String getSubtitle_color() {
        return subtitle_color;
    }

    public String getSubtitle_settings() {
        return subtitle_settings;
    }

    public String getTime_format() {
        return time_format;
    }

    public String getTo_add_manage() {
        return to_add_manage;
    }

    /**
     * trailer and watch_trailer are separate keys, so each can be translated differently.
     */
    public String getTrailer() {
        return trailer;
    }

    public String getTrial_ended() {
        return trial_ended;
    }

    public String getUpdate_now() {
        return update_now;
    }

    public String getUser_account() {
        return user_account;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public String getVisible_archive_icon() {
        return visible_archive_icon;
    }

    public String getWant_delete_playlist() {
        return want_delete_playlist;
    }

    public String getWatch_trailer() {
        return watch_trailer;
    }

    public String getWould_you_like_to_reload_portal() {
        return would_you_like_to_reload_portal;
    }

    /**
     * yes and no pair with ok and cancel as separate keys, and a language file missing any of them
     * leaves that button text null.
     */
    public String getYes() {
        return yes;
    }
}
