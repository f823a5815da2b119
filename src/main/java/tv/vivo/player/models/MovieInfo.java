/*
 * Holds the details of one movie, every value being the raw text the panel sends except the
 * backdrops. Those come as a list, of which only the first entry is exposed.
 */
package tv.vivo.player.models;

import java.util.List;

/**
 * The "info" part of get_vod_info.
 */
public class MovieInfo {

    private String tmdb_id;

    /**
     * Null or empty when the panel sends no backdrops, and getBackDropPath handles both cases.
     */
    private List<String> backdrop_path;

    private String description;

    private String plot;

    private String releasedate;

    private String genre;

    private String duration;

    private String youtube_trailer;

    public String getTmdb_id() {
        return tmdb_id;
    }

    /**
     * The first backdrop, or null when there is none.
     */
    public String getBackDropPath() {
        return backdrop_path == null || backdrop_path.isEmpty() ? null : backdrop_path.get(0);
    }

    public String getDescription() {
        return description;
    }

    public String getPlot() {
        return plot;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getGenre() {
        return genre;
    }

    public String getDuration() {
        return duration;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }
}
