/*
 * Stores one movie as a Realm object and also implements Serializable. Gson fills the server
 * fields and maps container_extension to extension. The backdrop, the favourite and recent flags,
 * progress and time are app state set through setters. getAdded normalises the added text for
 * display.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A movie of the panel (get_vod_streams) or of an m3u playlist, stored in Realm.
 */
public class MovieModel extends RealmObject implements Serializable {

    private int num;

    private String name;

    private String stream_id;

    private String stream_icon;

    private String rating;

    /**
     * Taken as sent, unlike the info models, which halve a ten-point rating themselves.
     */
    private float rating_5based;

    private String added;

    private String category_id;

    @SerializedName("container_extension")
    private String extension;

    private String url;

    private String backDropUrl;

    private boolean is_favorite;

    private boolean is_recent;

    /**
     * Both progress and time start at 0 and change only through their setters.
     */
    private int progress;

    private long time;

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public float getRating_5based() {
        return rating_5based;
    }

    /**
     * The panel sends epoch seconds; those are given as "yyyy-MM-dd HH:mm:ss". Any other text is
     * returned as stored, and an m3u entry, which has none, as "".
     */
    public String getAdded() {
        // The regex needs the whole text to be digits, so a signed or decimal value falls through
        // unchanged, and 60 becomes 60000 ms before formatting.
        if (added != null && added.matches("\\d+")) {
            return AppUtils.formatDate(Long.parseLong(added) * 1000L, "yyyy-MM-dd HH:mm:ss");
        }
        return added == null ? "" : added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getExtension() {
        return extension;
    }

    public String getUrl() {
        return url;
    }

    public String getBackDropUrl() {
        return backDropUrl;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public int getProgress() {
        return progress;
    }

    public long getTime() {
        return time;
    }

    public void setBackDropUrl(String backDropUrl) {
        this.backDropUrl = backDropUrl;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
