/*
 * Plays the episodes of one series season and moves between them. onCreate reads the series id,
 * season name and starting episode from the launch intent and loads the series from Realm. It
 * takes the episode list from an M3U query or from the current items in settings. Every episode
 * change goes through playEpisode, which first calls releasePlayer. That call saves the outgoing
 * episode's position into the per-series list kept in SharedPreferences, which getResumePosition
 * later reads back. The control overlays and the episode list are dialog fragments that toggle:
 * asking for one that is already shown removes it.
 */
package tv.vivo.player.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;

import app.callbacks.DispatchingCallback;

import app.dialogs.SeriesInfoDialog;

import app.player.ui.EpisodeListFragment;
import app.player.ui.PhoneControlFragment;
import app.player.ui.TvSeriesPlayerFragment;

import app.playback.AppPreferences;

import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.google.android.exoplayer2.util.Util;

import app.toast.ToastFactory;

import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.SeriesPositionModel;

import app.listeners.BasePlayerActivity;

import app.util.AppUtils;

public class SeriesPlayActivity extends BasePlayerActivity {
    public String seriesId, seriesName, seasonName;
    public SeriesModel series;
    /**
     * Raw list whose elements are cast to EpisodeModel when read; it comes from the M3U query or
     * from settings.getCurrentMovies() in onCreate.
     */
    public List episodes;
    public EpisodeModel episode;
    /**
     * Index into episodes of the playing episode; playEpisode keeps it in step with the episode
     * field.
     */
    public int episodeIndex;
    /**
     * Both control fragments are kept so stopPlayback can dismiss whichever one was created.
     */
    public PhoneControlFragment phoneControlsFragment;
    public TvSeriesPlayerFragment tvControlsFragment;

    @Override
    public final void playNext() {
        // Wraps around: with 5 episodes, index 4 goes to 0; otherwise the index moves up by one.
        if (episodeIndex < episodes.size() - 1) {
            episodeIndex++;
        } else {
            episodeIndex = 0;
        }
        playEpisode(episodeIndex);
    }

    @Override
    public final void playPrevious() {
        // Wraps the other way: with 5 episodes, index 0 goes to 4.
        if (episodeIndex > 0) {
            episodeIndex--;
        } else {
            episodeIndex = episodes.size() - 1;
        }
        playEpisode(episodeIndex);
    }

    @Override
    public final void showControls() {
        if (AppUtils.isTelevision(SeriesPlayActivity.this)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // An already shown control overlay is removed instead of shown again
            Fragment prev = fm.findFragmentByTag("fragment_series_video_player_tv_control");
            if (prev != null) {
                ft.remove(prev);
                ft.commit();
                return;
            }

            // The TV overlay gets the episode list and current index, so it can offer episode
            // choices; the phone overlay gets the favourite state instead.
            String title = episode.getTitle();
            TvSeriesPlayerFragment fragment = new TvSeriesPlayerFragment();
            fragment.title = title;
            fragment.mediaController = keyListener;
            fragment.episodePosition = episodeIndex;
            fragment.episodes = episodes;
            fragment.seasonName = seasonName;
            fragment.player = player;
            tvControlsFragment = fragment;
            fragment.show(fm, "fragment_series_video_player_tv_control");
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("fragment_series_video_player_phone_control");
            if (prev != null) {
                ft.remove(prev);
                ft.commit();
                return;
            }
            String title = episode.getTitle();
            boolean isFavourite = series.isIs_favorite();
            PhoneControlFragment fragment = new PhoneControlFragment();
            fragment.title = title;
            fragment.isFavorite = isFavourite;
            fragment.mediaController = keyListener;
            fragment.player = player;
            phoneControlsFragment = fragment;
            fragment.show(fm, "fragment_series_video_player_phone_control");
        }
    }

    @Override
    public final void showController() {
        SeriesInfoDialog dialog = new SeriesInfoDialog(this);
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        getSharedPreferences("PREF", MODE_PRIVATE);
        dialog.series = series;
        dialog.setContentView(iptv.nexa.stream.R.layout.dlg_movie_info);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.bindViews();
        dialog.show();
    }

    /**
     * releasePlayer runs before the index and episode change, so the saved position belongs to the
     * episode being left and not the new one.
     */
    public final void playEpisode(int episodeIndex) {
        releasePlayer();
        this.episodeIndex = episodeIndex;
        EpisodeModel model = (EpisodeModel) episodes.get(episodeIndex);
        episode = model;

        String stream;
        // M3U entries carry a full URL; other sources build one from the stream id and container
        // extension.
        if (settings.isM3u()) {
            stream = model.getUrl();
        } else {
            stream = AppUtils.buildStreamUrl(this, "series", model.getStream_id(), model.getContainer_extension());
        }
        streamUrl = stream;
        pendingTracks = new ArrayList<>();
        // The MIME type comes from the URL's extension or pattern, for example an HLS manifest.
        // For a plain file URL the resulting type is not adaptive.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(streamUrl)));

        MediaItem.Builder itemBuilder = new MediaItem.Builder();
        Uri streamUri = Uri.parse(streamUrl);
        if (streamUri != null) {
            itemBuilder.setUri(streamUri).setMimeType(mimeType);
        }

        MediaMetadata.Builder metaBuilder = new MediaMetadata.Builder();
        metaBuilder.setTitle("title");
        MediaMetadata metadata = metaBuilder.build();

        // pendingTracks is recreated above, so it holds exactly this one item when handed to
        // startPlayback.
        pendingTracks.add(itemBuilder.setMediaMetadata(metadata).build());

        startPlayback(pendingTracks);
    }

    @Override
    public final void stopPlayback() {
        // Dismiss any open overlay before finish() so no dialog outlives the activity.
        if (phoneControlsFragment != null) {
            phoneControlsFragment.dismiss();
        }
        if (tvControlsFragment != null) {
            tvControlsFragment.dismiss();
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to DEFAULT_INDEX (0) when the intent has no episode_pos.
        episodeIndex = getIntent().getIntExtra("episode_pos", DEFAULT_INDEX);
        seasonName = getIntent().getStringExtra("season_name");
        seriesId = getIntent().getStringExtra("series_id");
        // Stores the Realm instance in the shared static field, which this query and
        // toggleFavorite read.
        bc.AppUtils.realm = bc.AppUtils.getRealm(this);
        RealmQuery query = bc.AppUtils.realm.where(SeriesModel.class);
        query.equalTo("series_id", seriesId);
        series = (SeriesModel) query.findFirst();
        // The series name keys both the M3U episode query and the saved resume positions.
        seriesName = series.getName();
        if (settings.isM3u()) {
            episodes = bc.AppUtils.queryEpisodes(this, seriesName, seasonName);
        } else {
            episodes = settings.getCurrentMovies();
        }
        // When the index is out of range for the loaded list, only a toast is shown and no
        // playback starts.
        boolean validIndex = AppUtils.isIndexInRange(episodes.size(), episodeIndex);
        if (validIndex) {
            if (settings.isM3u()) {
                ((EpisodeModel) episodes.get(episodeIndex)).getTitle();
            } else {
                episodes = settings.getCurrentMovies();
            }
            playEpisode(episodeIndex);
        } else {
            ToastFactory.create(Toast.LENGTH_SHORT, this, "Incorrect episode index").show();
        }
    }

    @Override
    public final void playItemAt(int currentIndex) {
        playEpisode(currentIndex);
    }

    @Override
    public final void onPlayerStateChanged(int playbackState) {
        super.onPlayerStateChanged(playbackState);
        if (playbackState == Player.STATE_ENDED) {
            // At end of playback the index advances unless this is the last episode. On the last
            // episode the index stays put, so that same episode starts again, unlike playNext,
            // which wraps to 0.
            if (episodeIndex < episodes.size() - 1) episodeIndex++;
            playEpisode(episodeIndex);
        }
    }

    @Override
    public final void toggleFavorite() {
        // The toast text is based on the favourite flag before the Realm transaction below runs.
        if (series.isIs_favorite()) {
            ToastFactory.create(Toast.LENGTH_SHORT, this, "This series removed from favorite").show();
        } else {
            ToastFactory.create(Toast.LENGTH_SHORT, this, "This series added to favorite").show();
        }
        bc.AppUtils.realm = bc.AppUtils.getRealm(this);
        bc.AppUtils.realm.executeTransaction(new DispatchingCallback(15, seriesId, this));
    }

    @Override
    public final void toggleSearch() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_search");
        if (prev != null) {
            ft.remove(prev);
            ft.commit();
            return;
        }

        // The list fragment opens with the current episode selected; its listener is built with
        // this activity so a pick can reach it.
        EpisodeListFragment listFragment = new EpisodeListFragment();
        listFragment.episodes = episodes;
        listFragment.title = seasonName;
        listFragment.selectedIndex = episodeIndex;
        listFragment.listener = new DispatchingCallback(13, this, listFragment);
        listFragment.show(fm, "fragment_search");
    }

    @Override
    public final long getResumePosition() {
        SeriesPositionModel position = settings.getSeriesPosition(seriesName);
        // -1 signals that nothing is saved for this series. Otherwise the lookup is by season name
        // and episode title.
        return position != null ? position.getCurrentPosition(seasonName, episode.getTitle()) : -1L;
    }

    @Override
    public final void releasePlayer() {
        // Safe to call repeatedly: after the first call player is null and nothing happens.
        if (player == null) return;
        if (episode != null) {
            // Positions close to the start or the end are not worth resuming
            boolean shouldResume = true;
            // Example: with duration 1,200,000 ms and position 1,196,000 ms, 1,196,000 + 5,000 >=
            // 1,200,000, so 0 is saved. A position of 4,000 ms also saves 0.
            if (player.getCurrentPosition() <= 5000L || player.getCurrentPosition() + 5000L >= player.getDuration()) {
                shouldResume = false;
            }

            SeriesPositionModel existing = this.settings.getSeriesPosition(this.seriesName);
            // Reuses the stored record for this series if there is one, so other data in that
            // record is carried forward.
            SeriesPositionModel posToEdit = existing != null ? existing : new SeriesPositionModel();
            String episodeTitle = this.episode.getTitle();
            int episodePosition = this.episodes.indexOf(this.episode);
            long position = shouldResume ? this.player.getCurrentPosition() : 0L;
            posToEdit.setRecentEpisodeData(this.seriesName, this.seasonName, episodeTitle, episodePosition, position, this.player.getDuration());

            List currentPositions = this.settings.getSeriesPositions();
            Iterator iterator = currentPositions.iterator();
            // Drops every stored entry with the same series name before appending, so the list
            // holds one entry per series.
            while (iterator.hasNext()) {
                SeriesPositionModel model = (SeriesPositionModel) iterator.next();
                String currentSeriesName = model.getSeriesName();
                String targetSeriesName = posToEdit.getSeriesName();
                if (currentSeriesName.equals(targetSeriesName)) {
                    iterator.remove();
                }
            }

            currentPositions.add(posToEdit);

            SharedPreferences.Editor editor = this.settings.prefs.edit();
            // The key includes the playlist key, so each playlist keeps its own list of positions.
            editor.putString("series_position_model" + AppPreferences.playlistKey, this.settings.gson.toJson(currentPositions));
            // commit() writes synchronously, so the positions are stored before the player is
            // released below.
            editor.commit();
        }
        // Released only after getCurrentPosition() and getDuration() have been read above.
        player.release();
        player = null;
        trackController = null;
    }

    public static final int DEFAULT_INDEX = 0;
}
