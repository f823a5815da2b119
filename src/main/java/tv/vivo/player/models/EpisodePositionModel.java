/*
 * Small mutable record whose package-private fields SeriesPositionModel reads and writes directly
 * when it saves and looks up episode positions.
 */
package tv.vivo.player.models;

/**
 * The saved playback position of one episode, by season name and title.
 */
public class EpisodePositionModel {

    String seasonName;

    String title;

    /**
     * Playback position in milliseconds, as setRecentEpisodeData stores it.
     */
    long position;

    int pro;

    EpisodePositionModel(String seasonName, String title) {
        this.seasonName = seasonName;
        this.title = title;
    }

    /**
     * The watched share in percent.
     */
    public int getPro() {
        return pro;
    }
}
