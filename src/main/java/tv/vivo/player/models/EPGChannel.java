/*
 * Stores one live channel as a Realm object, filled from JSON where epg_channel_id becomes id and
 * the other keys match the field names. The favourite and recent flags are app state changed
 * through setters, while the source fields are only read here.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A live channel of the panel (get_live_streams) or of an m3u playlist, stored in Realm.
 */
public class EPGChannel extends RealmObject {

    /**
     * Boxed Integer, so it is null when the source gives no number, and unboxing getNum into an
     * int then throws NullPointerException.
     */
    private Integer num;

    private String name;

    private String stream_id;

    private String stream_icon;

    @SerializedName("epg_channel_id")
    private String id;

    private String added;

    private String category_id;

    /**
     * The archive flag is kept as the raw text the source sends, not as a boolean.
     */
    private String tv_archive;

    private String url;

    private boolean is_favorite;

    private boolean is_recent;

    public Integer getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getId() {
        return id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getTv_archive() {
        return tv_archive;
    }

    public String getUrl() {
        return url;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }
}
