/*
 * Holds one episode, for which Gson maps the JSON id to stream_id and nests an EpisodeInfoModel
 * for image, duration, plot and rating. Playlist episodes carry their own url and their series,
 * season and category names instead. getShortTitle strips the leading series part for display, and
 * the nested rating is parsed from text and then halved.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

import io.realm.RealmObject;

/**
 * An episode of a series: from get_series_info on a panel, or stored in Realm from an m3u playlist.
 */
public class EpisodeModel extends RealmObject {

    /**
     * Read from the JSON key id, while the getter keeps the stream_id name.
     */
    @SerializedName("id")
    private String stream_id;

    private String title;

    private String container_extension;

    private EpisodeInfoModel info;

    private String url;

    private String series_name;

    private String season_name;

    private String category_name;

    public String getStream_id() {
        return stream_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title without the series name in front of the first " - ", so "Show - S01E02 - Pilot"
     * gives "S01E02 - Pilot". A title without " - " is returned whole.
     */
    public String getShortTitle() {
        // A null title skips this branch and is returned as null.
        if (title != null && title.contains(" - ")) {
            // Cuts after the first separator only, so later " - " parts stay in the result, and
            // the +3 skips the separator itself.
            return title.substring(title.indexOf(" - ") + 3);
        }
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public EpisodeInfoModel getEpisodeInfoModel() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public String getSeason_name() {
        return season_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    /**
     * The "info" part of an episode of get_series_info.
     */
    public static class EpisodeInfoModel {

        private String movie_image;

        private String duration;

        private String plot;

        private String rating;

        public String getMovie_image() {
            return movie_image;
        }

        public String getDuration() {
            return duration;
        }

        public String getPlot() {
            return plot;
        }

        /**
         * The panel rates out of 10, so 7.4 gives 3.7. A missing rating gives 0.
         */
        public float getRating_5based() {
            return AppUtils.parseFloatOrZero(rating) / 2;
        }
    }
}
