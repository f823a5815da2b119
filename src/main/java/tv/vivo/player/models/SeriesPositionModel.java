/*
 * Tracks the watching progress of one series: the last episode with its index and percentage, plus
 * a list of positions for each episode. setRecentEpisodeData updates both at once.
 * getCurrentPosition and getCurrentPositionModal look up an entry by season name and title.
 */
package tv.vivo.player.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The watch state of one series: the episode played last and the position of each episode played.
 */
public class SeriesPositionModel {

    private String seriesName;

    private String recentEpisodeName;

    private int episodePosition;

    private int pro;

    private List<EpisodePositionModel> episodePositions = new ArrayList<>();

    public String getSeriesName() {
        return seriesName;
    }

    public String getRecentEpisodeName() {
        return recentEpisodeName;
    }

    /**
     * The index of the episode played last in its season.
     */
    public int getEpisodePosition() {
        return episodePosition;
    }

    /**
     * The watched share of the episode played last, in percent.
     */
    public int getPro() {
        return pro;
    }

    /**
     * Returns null when that episode has no saved position.
     */
    public EpisodePositionModel getCurrentPositionModal(String seasonName, String title) {
        // A linear scan in which the first entry with equal season name and title wins, and
        // Objects.equals lets either of them be null.
        for (EpisodePositionModel model : episodePositions) {
            if (Objects.equals(model.seasonName, seasonName) && Objects.equals(model.title, title)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns -1 when that episode has no saved position.
     */
    public long getCurrentPosition(String seasonName, String title) {
        EpisodePositionModel model = getCurrentPositionModal(seasonName, title);
        return model != null ? model.position : -1L;
    }

    /**
     * Records the episode as the one played last and saves its position in milliseconds.
     */
    public void setRecentEpisodeData(String seriesName, String seasonName, String title, int episodePosition,
            long position, long duration) {
        this.seriesName = seriesName;
        this.recentEpisodeName = title;
        this.episodePosition = episodePosition;
        // Whole percent, truncated, so 2700000 of 5400000 ms gives 50, and a zero or negative
        // duration gives 0 instead of dividing by zero.
        this.pro = duration > 0 ? (int) (position * 100 / duration) : 0;
        EpisodePositionModel model = getCurrentPositionModal(seasonName, title);
        // An episode seen before is updated in place, so the list holds at most one entry for each
        // season and title.
        if (model == null) {
            model = new EpisodePositionModel(seasonName, title);
            episodePositions.add(model);
        }
        model.position = position;
        // The entry keeps the same percentage as the series-level pro.
        model.pro = this.pro;
    }
}
