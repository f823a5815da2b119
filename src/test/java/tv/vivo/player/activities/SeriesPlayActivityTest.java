/*
 * Builds SeriesPlayActivity from the intent that an episode row on The Quiet Valley's season
 * screen starts, pauses it at 0 and waits until it is ready. It then checks the playing URI, the
 * in-player episode list, the record saved when moving to the next episode, and resume. play sets
 * up a fresh activity on each call. leftEpisodeOffersResume can therefore run the same episode
 * twice, tearing the first run down so it keeps its position.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.ListView;

import app.dialogs.ConfirmationDialog;
import app.player.ui.EpisodeListFragment;

import com.google.android.exoplayer2.Player;

import iptv.nexa.stream.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;
import tv.vivo.player.models.SeriesPositionModel;

/**
 * An episode picked on the season screen plays; the in-player list switches episodes; a
 * left episode offers to resume where it was left.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesPlayActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    SeasonActivity season;

    @Before
    public void setUp() {
        season = StandIn.season("Mystery", "The Quiet Valley");
    }

    /** The player that the episode's row on the season screen opens. */
    private ActivityController<SeriesPlayActivity> play(String episode) {
        // The click must come before nextStarted, because the intent read is the one this row's
        // click starts.
        StandIn.click(season.episodeList, episode);
        ActivityController<SeriesPlayActivity> controller = Robolectric.buildActivity(SeriesPlayActivity.class,
                StandIn.nextStarted(season)).setup();
        // Played under Robolectric, the tone runs on at once: the user pauses and goes back to the start first.
        controller.get().player.pause();
        controller.get().player.seekTo(0);
        waitReady(controller.get());
        return controller;
    }

    private static void waitReady(SeriesPlayActivity activity) {
        StandIn.waitFor(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
    }

    private static String playing(SeriesPlayActivity activity) {
        // The URI comes from the media item the player has loaded, so it reflects any switch made
        // inside the player.
        return activity.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void episodePlays() {
        SeriesPlayActivity activity = play("The Mill").get();
        // Episode titles join the series name, the SxxEyy code and the episode name with " - ";
        // S01E02 is The Mill, the second episode of season one.
        assertEquals(StandIn.base + "/series/demo/demo/30102.mkv", playing(activity));
        assertEquals("The Quiet Valley - S01E02 - The Mill", activity.episode.getTitle());
    }

    @Test
    public void episodeListPlaysPickedEpisode() {
        SeriesPlayActivity activity = play("Homecoming").get();
        activity.aspectRatioLayout.performClick();
        StandIn.run(100);
        // The controls must be shown first; their search button opens the episode list fragment
        // tagged fragment_search.
        activity.phoneControlsFragment.requireView().findViewById(R.id.btn_search).performClick();
        StandIn.run(100);
        EpisodeListFragment list = (EpisodeListFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_search");
        StandIn.click((ListView) list.requireView().findViewById(R.id.list), "The Mill");
        waitReady(activity);
        assertEquals(StandIn.base + "/series/demo/demo/30102.mkv", playing(activity));
        // episodeIndex counts from zero, so The Mill, second in season one, is index 1.
        assertEquals(1, activity.episodeIndex);
    }

    @Test
    public void nextEpisodeRecordsTheLeftOneUnderItsOwnIndex() {
        SeriesPlayActivity activity = play("Homecoming").get();
        // The next-episode key saves a record for the episode left behind: Homecoming at position
        // 0, since playback had been reset to the start.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        SeriesPositionModel record = (SeriesPositionModel) activity.settings.getSeriesPositions().get(0);
        assertEquals("The Quiet Valley - S01E01 - Homecoming", record.getRecentEpisodeName());
        assertEquals(0, record.getEpisodePosition());
    }

    @Test
    public void leftEpisodeOffersResume() {
        ActivityController<SeriesPlayActivity> first = play("Homecoming");
        // Fast forward followed by teardown keeps the position. A second play of the same episode
        // reads it back as 10 000 ms and offers it through a mode 5 confirmation.
        first.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
        first.pause().stop().destroy();

        ActivityController<SeriesPlayActivity> again = play("Homecoming");
        assertEquals(10_000, again.get().getResumePosition());
        ConfirmationDialog dialog = (ConfirmationDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, dialog.mode);
        dialog.yesButton.performClick();
        assertEquals(10_000, again.get().player.getCurrentPosition());
        // Left a second time, the series still has one record.
        again.pause().stop().destroy();
        assertEquals(1, again.get().settings.getSeriesPositions().size());
    }
}
