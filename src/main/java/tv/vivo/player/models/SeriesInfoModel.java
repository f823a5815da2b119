/*
 * Exposes only the backdrop list of the series details, reduced to its first entry by
 * getBackDropPath.
 */
package tv.vivo.player.models;

import java.util.List;

/**
 * The "info" part of get_series_info.
 */
public class SeriesInfoModel {

    private List<String> backdrop_path;

    /**
     * The first backdrop, or null when there is none.
     */
    public String getBackDropPath() {
        return backdrop_path == null || backdrop_path.isEmpty() ? null : backdrop_path.get(0);
    }
}
