/*
 * Picks one YouTube key from a movie's video list, reading the private fields of the Video entries
 * directly from the outer class.
 */
package tv.vivo.player.models;

import java.util.List;

/**
 * The videos of a movie (movie-info API movie videos "results").
 */
public class VideoModel {

    private List<Video> results;

    /**
     * The YouTube key of the first trailer, else of the first YouTube video, else null.
     */
    public String getKey() {
        if (results == null) {
            return null;
        }
        String key = null;
        for (Video video : results) {
            // Site and type compare without regard to case, and a null site or type simply fails
            // the match.
            if ("YouTube".equalsIgnoreCase(video.site)) {
                // A trailer ends the search at once, so an earlier YouTube video that is not a
                // trailer is used only when no trailer exists.
                if ("Trailer".equalsIgnoreCase(video.type)) {
                    return video.key;
                }
                if (key == null) {
                    key = video.key;
                }
            }
        }
        return key;
    }

    /**
     * One entry of "results".
     */
    public static class Video {

        private String key;

        private String site;

        private String type;
    }
}
