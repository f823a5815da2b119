/*
 * Holds one credited cast member of a movie, exposing its id, name and profile image path through
 * read-only getters.
 */
package tv.vivo.player.models;

/**
 * A cast member of a movie (movie-info API credits "cast").
 */
public class CastModel {

    private int id;

    private String name;

    private String profile_path;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
