/*
 * Robolectric tests of the common player screen. movie() walks from Home to a movie's Watch
 * button, keeps the intent that starts the player in playerIntent, builds MoviePlayerActivity and
 * waits until it plays. Tests that check persisted choices build a second activity from
 * playerIntent, so movie() must run first. overlay() opens the control fragment with DPAD center
 * and idles the main looper so it is attached. pauseAtStart stops the running tone before a test
 * relies on a position.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;

import app.dialogs.SubtitleColorDialog;
import app.dialogs.SubtitleSettingsDialog;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;

import iptv.nexa.stream.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import player.PlayerFragment;
import testsupport.StandIn;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.components.VolumeSeekBar;

/**
 * The common player, driven in a movie opened from Home → Movies → the first movie → Watch.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePlayerActivityTest {

    /**
     * Tag of the overlay fragment, used both to fetch it and to confirm it has gone.
     */
    private static final String OVERLAY = "fragment_movies_video_player_phone_control";

    /**
     * Set only by movie(); every later build from it must come after that call.
     */
    private Intent playerIntent;

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void pauseStopsItAndFastForwardMovesTenSeconds() {
        MoviePlayerActivity screen = movie();
        key(screen, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        screen.player.seekTo(5_000);
        // Half a second passes while paused, and the position must still be the 5,000 ms sought.
        StandIn.run(500);
        assertFalse(screen.player.isPlaying());
        assertEquals(5_000, screen.player.getCurrentPosition());

        key(screen, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        // Fast forward adds 10,000 ms: 5,000 becomes 15,000.
        assertEquals(15_000, screen.player.getCurrentPosition());
        // Near the end, FF stops 5 ms short of it.
        screen.player.seekTo(screen.player.getDuration() - 3_000);
        key(screen, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        // Seeking to three seconds before the end and adding ten seconds would pass the end, so
        // the player lands at the duration minus 5 ms.
        assertEquals(screen.player.getDuration() - 5, screen.player.getCurrentPosition());
        // Pause while a seek buffers with play asked for: it pauses.
        screen.player.play();
        screen.player.seekTo(1_000);
        key(screen, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(screen.player.getPlayWhenReady());
    }

    @Test
    public void overlayForwardStopsShortOfTheEndAndReleasedSeekBarKeepsUpdating() {
        movie();
        // A second screen from the same intent; pauseAtStart stops its playback first.
        MoviePlayerActivity screen = Robolectric.buildActivity(MoviePlayerActivity.class, playerIntent).setup().get();
        pauseAtStart(screen);
        PlayerFragment overlay = overlay(screen);
        // Calling the release callback directly stands for lifting a finger off the bar;
        // afterwards the progress runnable must be queued again.
        overlay.onStopTrackingTouch(overlay.seekBar);
        assertTrue(overlay.handler.hasCallbacks(overlay.progressRunnable));
        screen.player.seekTo(screen.player.getDuration() - 3_000);
        overlay.rootView.findViewById(R.id.btn_forward).performClick();
        // The overlay's forward button clamps like the key: duration minus 5 ms.
        assertEquals(screen.player.getDuration() - 5, screen.player.getCurrentPosition());
    }

    @Test
    public void overlayShowsAndHidesAfterFiveQuietSeconds() {
        MoviePlayerActivity screen = movie();
        String title = screen.movie.getName();
        PlayerFragment overlay = overlay(screen);
        // The overlay is a dialog fragment, so it counts as shown when its dialog is showing.
        assertTrue(overlay.requireDialog().isShowing());
        assertEquals(title, overlay.titleText.getText().toString());

        // Six seconds with no input exceed the five-second timeout, so the fragment is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(OVERLAY));
    }

    @Test
    public void chosenAspectRatioSetsResizeModeAndIsKept() {
        MoviePlayerActivity screen = movie();
        overlay(screen).rootView.findViewById(R.id.btn_resolution).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 maps to RESIZE_MODE_FIXED_HEIGHT and is stored as resolution_index 2.
        choice.getListView().performItemClick(null, 2, 2);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, screen.playerView.getResizeMode());
        assertEquals(2, screen.settings.prefs.getInt("resolution_index", 0));

        MoviePlayerActivity again = Robolectric.buildActivity(MoviePlayerActivity.class, playerIntent).setup().get();
        // A new activity reads resolution_index and applies the same resize mode.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, again.playerView.getResizeMode());
    }

    @Test
    public void subtitleStyleFromSettingsIsAppliedToSubtitleView() {
        MoviePlayerActivity screen = movie();
        // Off by default: the text renderer is disabled.
        assertTrue(screen.trackController.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));

        SubtitleSettingsDialog settings = new SubtitleSettingsDialog(screen);
        // The click turns subtitles on, starting from the default off.
        settings.enableSwitch.performClick();
        // Progress 30 is expected to come out as a text size of 75 pt, as checked below.
        settings.onProgressChanged(settings.sizeSeekBar, 30, true);
        // Text colour at grid place 2 gives yellow; background at place 7 gives blue at alpha 128.
        pickColour(settings, 0, 2);
        pickColour(settings, 1, 7);

        // A fresh activity applies the saved style; the private style and text-size fields are
        // read by reflection.
        MoviePlayerActivity styled = Robolectric.buildActivity(MoviePlayerActivity.class, playerIntent).setup().get();
        SubtitleView view = styled.playerView.getSubtitleView();
        CaptionStyleCompat style = ReflectionHelpers.getField(view, "style");
        assertEquals(Color.YELLOW, style.foregroundColor);
        assertEquals(Color.argb(128, 0, 0, 255), style.backgroundColor);
        // 75 pt is converted to pixels with the display metrics and compared within 0.01.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 75f, styled.getResources().getDisplayMetrics());
        assertEquals(size, (float) ReflectionHelpers.getField(view, "defaultTextSize"), 0.01f);
        assertFalse(styled.trackController.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));

        // "None" in the overlay's subtitle list turns them off.
        pauseAtStart(styled);
        overlay(styled).rootView.findViewById(R.id.btn_subtitle).performClick();
        AlertDialog tracks = (AlertDialog) ShadowDialog.getLatestDialog();
        // The last item of the overlay's subtitle list is clicked, after which text tracks must be
        // disabled.
        tracks.getListView().performItemClick(null, tracks.getListView().getCount() - 1, 0);
        assertTrue(styled.trackController.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void volumeBarFollowsAVolumeChange() {
        MoviePlayerActivity screen = movie();
        VolumeSeekBar bar = overlay(screen).rootView.findViewById(R.id.volumeBar);
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 set the music volume to 3 without showing system volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // The system records the new volume in its settings, which the bar watches.
        screen.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        StandIn.run(100);
        // The bar's progress must equal the new stream volume, 3.
        assertEquals(3, bar.seekBar.getProgress());
    }

    /** Home after the splash's own playlist step, Movies, the first movie's info, Watch; READY. */
    private MoviePlayerActivity movie() {
        ContentsActivity contents = StandIn.open(StandIn.home(), R.id.menu_movie, ContentsActivity.class);
        // The movie grid is created after the fragment's view, so the test waits for it before
        // tapping row 0.
        StandIn.waitFor(() -> contents.movieFragment.movieGrid != null);
        StandIn.row(contents.movieFragment.movieGrid, 0).performClick();
        MovieInfoActivity info = StandIn.next(contents, MovieInfoActivity.class);
        info.findViewById(R.id.btn_watch).performClick();
        // The intent is kept so later steps can build more player screens for the same movie.
        playerIntent = StandIn.nextStarted(info);
        MoviePlayerActivity screen = Robolectric.buildActivity(MoviePlayerActivity.class, playerIntent).setup().get();
        StandIn.waitFor(() -> screen.player.isPlaying());
        return screen;
    }

    /** Played under Robolectric, the tone runs on at once: the user pauses and goes back to the start first. */
    private static void pauseAtStart(MoviePlayerActivity screen) {
        // Pausing before the seek keeps the position at 0 while the player buffers back to READY.
        screen.player.pause();
        screen.player.seekTo(0);
        StandIn.waitFor(() -> screen.player.getPlaybackState() == Player.STATE_READY);
    }

    /** The overlay that DPAD center opens. */
    private static PlayerFragment overlay(MoviePlayerActivity screen) {
        key(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        // Idling runs the pending fragment transaction, so the lookup by tag finds the overlay.
        shadowOf(Looper.getMainLooper()).idle();
        return (PlayerFragment) screen.getSupportFragmentManager().findFragmentByTag(OVERLAY);
    }

    /** Settings' colour picker (0 text, 1 background): the colour at that place in its grid. */
    private static void pickColour(SubtitleSettingsDialog settings, int mode, int position) {
        settings.openColorPicker(mode);
        SubtitleColorDialog picker = (SubtitleColorDialog) ShadowDialog.getLatestDialog();
        StandIn.row(picker.colorGrid, position).performClick();
        // The picker is closed by hand after the colour is picked, so the next picker is the
        // latest dialog.
        picker.dismiss();
    }

    private static void key(MoviePlayerActivity screen, int code) {
        // Only a key-down event is sent, as in the live tests.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }
}
