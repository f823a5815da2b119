/*
 * Builds MoviePlayerActivity from the intent that Watch on a movie's details starts, waits for its
 * ExoPlayer to report ready, and checks the stream URL, the overlay heart and resume. Resume needs
 * two runs in order. The first player is moved forward and destroyed so that it keeps its
 * position. The same movie, picked again from the contents screen, then starts a player that
 * offers to continue from there.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static testsupport.StandIn.favouriteMovies;

import android.content.Intent;
import android.view.KeyEvent;

import app.dialogs.ConfirmationDialog;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import java.util.Arrays;
import java.util.Collections;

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

/**
 * Watch plays the movie; left midway, it offers to resume where it was left.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviePlayerActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    HomeActivity home;

    @Before
    public void setUp() {
        home = StandIn.home();
    }

    /** The player that Watch on Harbour Lights' details opens. */
    private ActivityController<MoviePlayerActivity> watch() {
        MovieInfoActivity info = StandIn.movieInfo(home, "Drama", "Harbour Lights");
        info.watchButton.performClick();
        // setup drives the activity through create, start and resume, so the player exists by the
        // time the caller reads it.
        return Robolectric.buildActivity(MoviePlayerActivity.class, StandIn.nextStarted(info)).setup();
    }

    private static void waitReady(MoviePlayerActivity activity) {
        // The activity creates player itself, hence the null check before its playback state is
        // read.
        StandIn.waitFor(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY);
    }

    @Test
    public void watchPlaysIt() {
        MoviePlayerActivity activity = watch().get();
        waitReady(activity);
        // The stream is expected under the /movie path of the StandIn server base, and
        // play-when-ready shows it starts without a further tap.
        assertEquals(StandIn.base + "/movie/demo/demo/201.mp4", activity.streamUrl);
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void overlayHeartTogglesTheMoviesFavourite() {
        MoviePlayerActivity activity = watch().get();
        waitReady(activity);
        // Tapping the video surface shows the phone controls, and the short run lets their
        // fragment attach before its heart is clicked. The two clicks toggle the favourite: the
        // first adds Harbour Lights, the second removes it and leaves the list empty.
        activity.aspectRatioLayout.performClick();
        StandIn.run(100);
        activity.phoneControlFragment.favoriteButton.performClick();
        assertEquals(Arrays.asList("Harbour Lights"), favouriteMovies(home));
        activity.phoneControlFragment.favoriteButton.performClick();
        assertEquals(Collections.emptyList(), favouriteMovies(home));
    }

    @Test
    public void leftMidwayItOffersResumeFromThere() {
        ActivityController<MoviePlayerActivity> first = watch();
        // Played under Robolectric, the tone runs on at once: the user pauses and goes back to the start first.
        first.get().player.pause();
        first.get().player.seekTo(0);
        waitReady(first.get());
        // The fast-forward key moves playback on from 0, and tearing the activity down then keeps
        // that position, which is later read back as 10 000 ms.
        first.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
        first.pause().stop().destroy();

        ContentsActivity contents = StandIn.pickMovie(home, "Drama", "Harbour Lights");
        Intent again = StandIn.nextStarted(contents);
        assertEquals(MoviePlayerActivity.class.getName(), again.getComponent().getClassName());
        MoviePlayerActivity activity = Robolectric.buildActivity(MoviePlayerActivity.class, again).setup().get();
        // The second player reads the kept position during setup and shows a mode 5 confirmation.
        // Yes seeks to 10 000 ms, and playback then moves past it.
        assertEquals(10_000, activity.getResumePosition());
        ConfirmationDialog dialog = (ConfirmationDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, dialog.mode);
        dialog.yesButton.performClick();
        ExoPlayer player = activity.player;
        assertEquals(10_000, player.getCurrentPosition());
        StandIn.waitFor(() -> player.getCurrentPosition() > 10_000);
    }
}
