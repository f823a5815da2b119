/*
 * Holds one movie from a cast member's credits, with read-only getters for its id, title, dates,
 * images and overview. The only derived value is the rating, which is halved from the stored
 * ten-point vote.
 */
package tv.vivo.player.models;

/**
 * A movie of a cast member (movie-info API person movie_credits "cast").
 */
public class CastMovieModel {

    private int id;

    private String title;

    private String release_date;

    private String poster_path;

    private String backdrop_path;

    private String overview;

    /**
     * Kept on a ten-point scale and read only through getRating_5based.
     */
    private float vote_average;

    public int getId() {
        return id;
    }

    public String get_Title() {
        return title;
    }

    public String get_Release_date() {
        return release_date;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public String get_Backdrop_path() {
        return backdrop_path;
    }

    public String get_Overview() {
        return overview;
    }

    /**
     * The vote is out of 10, so 7.4 gives 3.7.
     */
    public float getRating_5based() {
        return vote_average / 2;
    }
}
