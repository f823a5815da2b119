/*
 * Wraps the info object of the answer, which stays null when the response has no info key.
 */
package tv.vivo.player.models;

/**
 * The answer of get_vod_info.
 */
public class MovieInfoResponse {

    private MovieInfo info;

    public MovieInfo getInfo() {
        return info;
    }
}
