/*
 * Updates one stored movie inside a Realm transaction. In the same transaction it then calls
 * saveRecentMovies with that realm, so both changes commit together.
 */
package app.network;

import io.realm.Realm;

import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.models.MovieModel;

/**
 * Records how far a movie was watched when its player closes: the progress in percent and the
 * position in milliseconds. The movie becomes a recent one, and the recent movies are saved.
 */
public final class ProgressSaveTask implements Realm.Transaction {
    public final String streamId;
    public final int progress;
    public final long time;
    public final MoviePlayerActivity activity;

    public ProgressSaveTask(String streamId, int progress, long time, MoviePlayerActivity activity) {
        this.streamId = streamId;
        this.progress = progress;
        this.time = time;
        this.activity = activity;
    }

    @Override
    public final void execute(Realm realm) {
        // When no movie has this stream id, nothing is marked, but the recent movies are still
        // saved.
        MovieModel movie = realm.where(MovieModel.class).equalTo("stream_id", streamId).findFirst();
        if (movie != null) {
            movie.setProgress(progress);
            movie.setTime(time);
            movie.setIs_recent(true);
        }
        // Runs with the transaction's realm, so its writes commit or roll back with the progress
        // update.
        bc.AppUtils.saveRecentMovies(realm, activity);
    }
}
