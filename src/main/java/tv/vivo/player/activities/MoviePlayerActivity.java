/*
 * Plays VOD movies from the same category, key and sort query as the info screen, starting at the
 * movie_pos extra, and moves through that list with next, previous and end-of-stream. playMovieAt
 * always releases the current player first, then builds a single MediaItem from either the M3U URL
 * or a built stream URL and hands it to startPlayback. releasePlayer is where watch state is
 * written. For movies outside adult-named categories it stores position and percent when more than
 * five seconds are watched and more than five remain; otherwise it runs a different Realm action
 * for the stream. Controls, search and the info dialog are toggled as fragments or dialogs, and
 * favourites go through the same Realm action as the details screen.
 */
package tv.vivo.player.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks.DispatchingCallback;
import app.dialogs.InfoDialog;
import app.listeners.BasePlayerActivity;
import app.network.ProgressSaveTask;
import app.playback.AppPreferences;
import app.player.ui.PhoneControlFragment;
import app.player.ui.SearchFragment;
import app.player.ui.TvPlayerControlFragment2;
import app.util.AppUtils;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;

import io.realm.RealmResults;

import iptv.nexa.stream.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.MovieModel;

public class MoviePlayerActivity extends BasePlayerActivity
{

    /**
     * Built by the same query as MovieInfoActivity, so the movie_pos index lines up with the info
     * screen.
     */
    public RealmResults movieList;

    // FRAGMENTS
    public TvPlayerControlFragment2 tvControlFragment;
    public PhoneControlFragment phoneControlFragment;

    /**
     * Index into movieList; next and previous wrap it around, while end-of-stream does not.
     */
    public int currentIndex;
    public MovieModel movie;
    /**
     * May stay null when the lookup fails, and then releasePlayer saves no progress.
     */
    public CategoryModel category;
    public String categoryId;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        currentIndex = getIntent().getIntExtra("movie_pos", 0);
        // currentTitle carries the search key extra into the query below.
        currentTitle = getIntent().getStringExtra("key");

        categoryId = getIntent().getStringExtra("category_id");

        if (AppUtils.isNullOrEmpty(categoryId)) categoryId = settings.getVodCategoryPosition();

        category = bc.AppUtils.findCategory(this, "vod_category", categoryId);

        movieList = bc.AppUtils.queryVodMovies(this, categoryId, currentTitle, AppUtils.getMovieSort(this));

        playMovieAt(currentIndex);

    }

    /**
     * PLAYS THE MOVIE AT THE GIVEN POSITION...
     *
     * @param index MOVIE INDEX...
     */
    public final void playMovieAt(int index)
    {
        // The release runs while movie still points at the outgoing title, so its progress is
        // saved under the right stream id; movie is only reassigned below.
        releasePlayer();
        pendingTracks = new ArrayList<>();

        // With an out-of-range index nothing plays and the player stays released.
        if (AppUtils.isIndexInRange(movieList.size(), index))
        {
            movie = (MovieModel) movieList.get(index);

            if (settings.isM3u())
            {
                // M3U entries carry their own URL; the other branch builds one from type movie,
                // the stream id and the extension.
                streamUrl = movie.getUrl();
            }
            else
            {
                streamUrl = AppUtils.buildStreamUrl(this, "movie", movie.getStream_id(), movie.getExtension());
            }

            movie.getStream_icon();

            Uri movieUri = Uri.parse(streamUrl);
            // The content type is inferred from the URI, so a .m3u8 path maps to the HLS MIME
            // type; for a plain file the result is null and the player detects the format itself.
            String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(movieUri));

            MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
            metadataBuilder.setTitle("title");

            pendingTracks
                    .add(new MediaItem.Builder().setUri(movieUri).setMimeType(mimeType)
                            .setMediaMetadata(metadataBuilder.build()).build());

            // startPlayback receives a one-item list, which is rebuilt for every movie.
            startPlayback(pendingTracks);
        }
    }


    /**
     * SHOWS THE MOVIE INFO DIALOG...
     */
    @Override public final void showController()
    {


        // A new dialog is built on each call and bound to the current movie; prefs and item must
        // be set before bindViews reads them.
        InfoDialog controllerDialog = new InfoDialog(this, 0);
        controllerDialog.prefs = new AppPreferences(this);
        controllerDialog.item = movie;
        controllerDialog.setContentView(R.layout.dlg_movie_info);

        // A transparent window background lets the layout's own shape show; requireNonNull throws
        // if the dialog has no window.
        Objects.requireNonNull(controllerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        controllerDialog.bindViews();
        controllerDialog.show();
    }

    @Override public final void showControls()
    {
        // Each branch toggles: an existing fragment under its tag is removed and nothing new
        // opens; otherwise a new overlay is shown, with separate tags for TV and phone.
        boolean isTV = AppUtils.isTelevision(this);
        if (isTV)
        {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_movies_video_player_tv_control");

            if (fragment != null)
            {
                ft.remove(fragment);
                ft.commit();
                return;
            }

            String name = movie.getName();

            tvControlFragment = new TvPlayerControlFragment2();
            tvControlFragment.title = name;
            // The overlay receives the player as it is at open time, together with the activity's
            // key listener.
            tvControlFragment.mediaController = keyListener;
            tvControlFragment.player = player;
            tvControlFragment.show(fm, "fragment_movies_video_player_tv_control");
        }
        else
        {
            final FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_movies_video_player_phone_control");

            if (fragment != null)
            {
                ft.remove(fragment);
                ft.commit();
                return;
            }

            String name = movie.getName();
            // The phone overlay receives the favourite flag as it is when the overlay opens.
            boolean isFavorite = movie.isIs_favorite();

            phoneControlFragment = new PhoneControlFragment();
            phoneControlFragment.title = name;
            phoneControlFragment.isFavorite = isFavorite;
            phoneControlFragment.mediaController = keyListener;
            phoneControlFragment.player = player;
            phoneControlFragment.show(fm, "fragment_movies_video_player_phone_control");
        }

    }


    /**
     * SHOW/HIDE THE SEARCH FRAGMENT...
     */
    @Override
    public final void toggleSearch()
    {
        // Same toggle by tag; the search runs with type 1 inside the current category, and results
        // go to DispatchingCallback with code 12.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("fragment_search");

        if (fragment != null)
        {
            ft.remove(fragment);
            ft.commit();
            return;
        }


        SearchFragment searchFragment = new SearchFragment();
        searchFragment.category = category;
        searchFragment.searchType = 1;
        searchFragment.resultsListener = new DispatchingCallback(12, this, searchFragment);
        searchFragment.show(fm, "fragment_search");
    }

    /**
     * The overlay's heart: toggles the playing movie's favourite as the details screen's heart does.
     */
    @Override
    public final void toggleFavorite()
    {
        // movie must be non-null, so a valid index must have been played before this is called.
        bc.AppUtils.realm = bc.AppUtils.getRealm(this);
        bc.AppUtils.realm.executeTransaction(new DispatchingCallback(14, movie.getStream_id(), this));
    }

    @Override
    public final long getResumePosition()
    {
        // Returns the time stored on the model, which is the value releasePlayer hands to
        // ProgressSaveTask.
        return movie.getTime();
    }

    @Override
    public final void stopPlayback()
    {
        // Both overlays are dismissed if they were ever created, and then the activity finishes.
        if (phoneControlFragment != null) phoneControlFragment.dismiss();
        if (tvControlFragment != null) tvControlFragment.dismiss();
        finish();
    }


    @Override
    public final void playNext()
    {
        // Wraps forward, so with 5 movies index 4 goes to 0.
        currentIndex = currentIndex < movieList.size() - 1 ? currentIndex + 1 : 0;
        playMovieAt(currentIndex);
    }

    @Override
    public final void playPrevious()
    {
        // Wraps backward, so index 0 goes to size - 1 (4 for 5 movies); an empty list gives -1,
        // which playMovieAt rejects.
        if (currentIndex > 0)
        {
            currentIndex--;
        }
        else
        {
            currentIndex = movieList.size() - 1;
        }

        playMovieAt(currentIndex);
    }

    @Override
    public final void onPlayerStateChanged(int playbackState)
    {
        super.onPlayerStateChanged(playbackState);

        // Advances without wrapping: with 5 movies, index 4 stays 4 and replays. The release here
        // handles the ended movie, and the call inside playMovieAt then returns at once because
        // player is null.
        if (playbackState == Player.STATE_ENDED)
        {
            releasePlayer();
            currentIndex = currentIndex < movieList.size() - 1 ? currentIndex + 1 : currentIndex;
            playMovieAt(currentIndex);
        }
    }

    @Override
    public final void releasePlayer()
    {
        // With no player there is no position to save, so repeated calls are harmless.
        if (player == null) return;

        if (movie != null && category != null)
        {
            String categoryId = movie.getCategory_id();

            // Built-in categories are checked by their own name; custom ones look up the movie's
            // real category by category_id and check that name. An adult match releases the player
            // without writing any state.
            if (!category.getIsCustomCategory())
            {
                if (AppUtils.containsAdultKeyword(category.getName()))
                {
                    player.release();
                    player = null;
                    trackController = null;
                    return;
                }
            }
            else
            {
                CategoryModel cat = bc.AppUtils.findCategory(this, "vod_category", categoryId);

                if (cat != null)
                {
                    if (AppUtils.containsAdultKeyword(cat.getName()))
                    {
                        player.release();
                        player = null;
                        trackController = null;
                        return;
                    }
                }
            }

            // Saves only with more than 5 s watched and more than 5 s left. For example, at 600000
            // of 6000000 ms, progress is 600000*100/6000000 = 10 and time is 600000; 100L keeps
            // the product in long arithmetic.
            if (player.getCurrentPosition() > 5000 && player.getCurrentPosition() + 5000 < player.getDuration())
            {
                String streamId = movie.getStream_id();
                int progress = (int) (player.getCurrentPosition() * 100L / player.getDuration());
                long time = player.getCurrentPosition();
                bc.AppUtils.realm = bc.AppUtils.getRealm(this);
                bc.AppUtils.realm.executeTransaction(new ProgressSaveTask(streamId, progress, time, this));
            }
            else
            {
                // Near the start or the end, the stream gets the DispatchingCallback action with
                // code 19 instead of a progress save.
                String streamId = movie.getStream_id();
                bc.AppUtils.realm = bc.AppUtils.getRealm(this);
                bc.AppUtils.realm.executeTransaction(new DispatchingCallback(19, streamId, this));
            }
        }

        // Clearing the fields makes later calls return at the null check.
        player.release();
        player = null;
        trackController = null;
    }


}
