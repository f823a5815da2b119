/*
 * Stores one panel category as a Realm object, and Gson fills id and name from the category_id and
 * category_name keys. The type, the hidden flag and the two counters have setters, so the app can
 * fill them after download.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A live, VOD or series category of the panel, stored in Realm under its type.
 */
public class CategoryModel extends RealmObject {

    @SerializedName("category_id")
    private String id;

    @SerializedName("category_name")
    private String name;

    // Downloaded categories are stored as "new" until the save step gives them their type
    private String type = "new";

    private boolean isCustomCategory;

    private boolean isHidden;

    /**
     * Both counters start at 0 and change only through their setters.
     */
    private int items_size;

    private int epg_channels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsCustomCategory() {
        return isCustomCategory;
    }

    /**
     * Backed by the isHidden flag, which setHidden flips, so a category can be hidden while its
     * record stays stored.
     */
    public boolean isHidden() {
        return isHidden;
    }

    public int getItems_size() {
        return items_size;
    }

    public int getEpg_channels() {
        return epg_channels;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    public void setItems_size(int items_size) {
        this.items_size = items_size;
    }

    public void setEpg_channels(int epg_channels) {
        this.epg_channels = epg_channels;
    }
}
