/*
 * Immutable pair of labels for one catch-up day, both fixed at construction and only read
 * afterwards through getters.
 */
package tv.vivo.player.models;

/**
 * One day of a channel's catch-up archive, as its date label and weekday name.
 */
public class CatchupModel {

    private final String name;

    private final String dayofweek;

    public CatchupModel(String name, String dayofweek) {
        this.name = name;
        this.dayofweek = dayofweek;
    }

    public String getName() {
        return name;
    }

    public String getDayofweek() {
        return dayofweek;
    }
}
