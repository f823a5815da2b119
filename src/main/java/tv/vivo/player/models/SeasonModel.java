/*
 * Groups the episodes of one season, either read from the seasons list, where cover maps to icon,
 * or created by number from an episodes key. The episodes start as an empty list and are replaced
 * by setEpisodeModels, and getTotal counts whatever list is held.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A season of a series (get_series_info "seasons") with its episodes.
 */
public class SeasonModel {

    private int season_number;

    private String name;

    @SerializedName("cover")
    private String icon;

    private String category_name;

    private List<EpisodeModel> episodeModels = new ArrayList<>();

    public SeasonModel() {
    }

    /**
     * A season known only by its number, as a key of get_series_info "episodes", is named
     * "Season " and the number.
     */
    public SeasonModel(String num) {
        // A key that is not a plain integer throws NumberFormatException, and "03" gives number 3
        // while the name keeps "Season 03".
        this.season_number = Integer.parseInt(num);
        this.name = "Season " + num;
    }

    public int getSeason_number() {
        return season_number;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The number of episodes held.
     */
    public int getTotal() {
        return episodeModels.size();
    }

    public List<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    /**
     * Stores the given list itself, so a null argument makes getTotal throw.
     */
    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }
}
