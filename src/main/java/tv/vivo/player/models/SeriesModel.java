/*
 * Stores one series as a Realm object, filled by Gson with cover mapped to stream_icon and
 * youtube_trailer mapped to youtube. Details such as plot, director, genre and release date come
 * with the list entry itself. The backdrop, the favourite and the recent flags are app state set
 * through setters.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A series of the panel (get_series) or of an m3u playlist, stored in Realm.
 */
public class SeriesModel extends RealmObject {

    private int num;

    private String name;

    private String series_id;

    /**
     * The cover image is stored under stream_icon, which matches the getter name that movies and
     * channels use.
     */
    @SerializedName("cover")
    private String stream_icon;

    private String plot;

    private String director;

    private String genre;

    /**
     * The field is named releaseDate in camel case, so Gson fills it only from a JSON key spelled
     * exactly the same way.
     */
    private String releaseDate;

    private String last_modified;

    private String rating;

    /**
     * Taken as sent, with no halving here, unlike the episode info.
     */
    private float rating_5based;

    private String category_id;

    private String category_name;

    @SerializedName("youtube_trailer")
    private String youtube;

    private String backDropUrl;

    private boolean is_favorite;

    private boolean is_recent;

    public String getName() {
        return name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getPlot() {
        return plot;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public float getRating_5based() {
        return rating_5based;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getBackDropUrl() {
        return backDropUrl;
    }

    public boolean isIs_favorite() {
        return is_favorite;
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
}
