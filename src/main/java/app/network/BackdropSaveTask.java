/*
 * A Realm transaction that writes one backdrop URL onto a series or movie already in the store,
 * chosen by kind and looked up by id. Run it through executeTransaction so the change is
 * committed.
 */
package app.network;

import io.realm.Realm;

import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Stores the backdrop image URL that an info request returned: kind 0 on the series with that
 * series id, kind 1 on the movie with that stream id.
 */
public final class BackdropSaveTask implements Realm.Transaction {
    public final int kind;
    public final String id;
    public final String url;

    public BackdropSaveTask(int kind, String id, String url) {
        this.kind = kind;
        this.id = id;
        this.url = url;
    }

    @Override
    public final void execute(Realm realm) {
        // Any kind other than 0 is treated as a movie.
        if (kind == 0) {
            SeriesModel series = realm.where(SeriesModel.class).equalTo("series_id", id).findFirst();
            // An id with no stored item changes nothing, and no error is raised.
            if (series != null) {
                series.setBackDropUrl(url);
            }
        } else {
            MovieModel movie = realm.where(MovieModel.class).equalTo("stream_id", id).findFirst();
            if (movie != null) {
                movie.setBackDropUrl(url);
            }
        }
    }
}
