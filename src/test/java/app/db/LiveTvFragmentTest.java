/*
 * Robolectric tests of the live screen. setUp opens ContentsActivity through Home's Live tile and
 * keeps its live fragment, and every test drives that fragment as a user would. Categories and
 * channels are chosen by name: pickCategory and pickChannel turn the name into a list position,
 * and click taps the laid-out row. Remote-control keys go to the activity as key-down events.
 * Assertions then read the fragment's public fields, such as its channel list, current URL, player
 * and selected channel.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.PinDialog;
import app.playback.AppPreferences;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import iptv.nexa.stream.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;
import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;

/**
 * The live screen, reached from Home's Live tile with the demo playlist loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvFragmentTest {

    /**
     * As a JUnit rule it also wraps setUp, so the home screen that setUp opens is created inside
     * it.
     */
    @Rule
    public final TestRule standIn = StandIn.rule();

    private ContentsActivity contents;
    private LiveTvFragment live;

    @Before
    public void setUp() {
        contents = StandIn.tile(StandIn.home(), R.id.menu_live, ContentsActivity.class);
        // The fragment is taken once here; a test that builds another ContentsActivity has to
        // reassign live from it.
        live = contents.liveFragment;
    }

    @Test
    public void categoryListsItsChannels() {
        pickCategory("Sports");
        assertEquals(Arrays.asList("Sport One", "Sport Two"), names(live.channels));
        // Both the model list and the grid adapter are checked, so the grid must show exactly the
        // two channels the list holds.
        assertEquals(2, live.channelGrid.getAdapter().getItemCount());
    }

    @Test
    public void channelPlaysItsUrlAndShowsItsEpg() {
        pickCategory("News");
        pickChannel("City News");
        // City News is stream 101, so its URL is StandIn.base followed by /live/demo/demo/101.ts.
        assertEquals(StandIn.base + "/live/demo/demo/101.ts", live.currentUrl);
        // The live tone lasts 1 s, so READY is caught as it passes.
        StandIn.waitFor(() -> live.playerFragment.player != null);
        ExoPlayer player = live.playerFragment.player;
        // The list is seeded with the state at this moment, because a state the player reached
        // before addListener would not be reported to the listener.
        List<Integer> states = new ArrayList<>(Arrays.asList(player.getPlaybackState()));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                states.add(state);
            }
        });
        StandIn.waitFor(() -> states.contains(Player.STATE_READY));
        assertEquals(live.currentUrl, player.getCurrentMediaItem().localConfiguration.uri.toString());
        // At least two rows are awaited because row 1 is rendered next, reusing row 0's view.
        StandIn.waitFor(() -> live.epgListView.getAdapter().getCount() > 1);
        View row = live.epgListView.getAdapter().getView(0, null, live.epgListView);
        String title = ((TextView) row.findViewById(R.id.txt_program)).getText().toString();
        // Any of the three demo programme titles is accepted for the first row; the title is
        // passed as the failure message.
        assertTrue(title, Arrays.asList("Morning Headlines", "City Desk", "Weather Hour").contains(title));
        // Only the first programme is tinted, also when its row is reused for the next one.
        row = live.epgListView.getAdapter().getView(1, row, live.epgListView);
        assertEquals(Color.WHITE, ((TextView) row.findViewById(R.id.txt_program)).getCurrentTextColor());
        // The channel label is its number, a dot, two spaces and the name.
        assertEquals("1.  City News", live.currentChannelText.getText().toString());
    }

    @Test
    public void channelPlaysOnWhenTheAppComesBack() {
        // A second activity is built from the same intent so its lifecycle can be driven, and live
        // is re-read from it.
        ActivityController<ContentsActivity> screen = Robolectric.buildActivity(ContentsActivity.class, contents.getIntent()).setup();
        live = screen.get().liveFragment;
        pickCategory("News");
        pickChannel("City News");
        StandIn.waitFor(() -> live.playerFragment.player != null);
        // Pause, stop, restart and resume replay leaving the app and coming back; playWhenReady
        // must still be true afterwards.
        screen.pause().stop().restart().resume();
        assertTrue(live.playerFragment.player.getPlayWhenReady());
    }

    @Test
    public void noneInTheSubtitleListTurnsSubtitlesOff() {
        // Subtitles are enabled before the channel plays, so the text track starts enabled, as the
        // first assertion checks.
        new AppPreferences(contents).saveBoolean("enable_subtitle", true);
        pickCategory("News");
        pickChannel("City News");
        // The test waits for the mapped track info because the track dialog is built from the
        // tracks known at that point.
        StandIn.waitFor(() -> live.playerFragment.trackSelector != null
                && live.playerFragment.trackSelector.getCurrentMappedTrackInfo() != null);
        assertFalse(live.playerFragment.trackSelector.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        live.playerFragment.showTrackDialog(C.TRACK_TYPE_TEXT);
        AlertDialog tracks = (AlertDialog) ShadowDialog.getLatestDialog();
        // The last item of the list is clicked; after that click the text track type must be
        // disabled.
        tracks.getListView().performItemClick(null, tracks.getListView().getCount() - 1, 0);
        assertTrue(live.playerFragment.trackSelector.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void favouriteAppearsInFavouritesCategory() {
        pickCategory("Favorites");
        // Favourites start empty, so the single entry found later can only come from the red key.
        assertEquals(Arrays.asList(), names(live.channels));
        pickCategory("Sports");
        pickChannel("Sport Two");
        // The red key acts on the channel just picked, Sport Two.
        key(KeyEvent.KEYCODE_PROG_RED);
        pickCategory("Favorites");
        assertEquals(Arrays.asList("Sport Two"), names(live.channels));
    }

    @Test
    public void adultCategoryNeedsThePin() {
        // The list shown before the locked category is opened, used to prove a wrong PIN changes
        // nothing.
        List before = names(live.channels);
        pickCategory("Adult 18+");
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin instanceof PinDialog);
        ((EditText) pin.findViewById(R.id.txt_pin)).setText("1234");
        pin.findViewById(R.id.btn_yes).performClick();
        assertEquals("PinCod is incorrect.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, names(live.channels));
        ((EditText) pin.findViewById(R.id.txt_pin)).setText("0000");
        pin.findViewById(R.id.btn_yes).performClick();
        assertEquals(Arrays.asList("Late Lounge"), names(live.channels));
    }

    @Test
    public void nextAndPreviousChangeTheChannel() {
        pickCategory("News");
        pickChannel("City News");
        // The first tap on the surface turns fullscreen on.
        live.surfaceLayout.performClick();
        assertTrue(live.fullscreen);
        // Channel up moves from City News to the next channel, World Report, stream 102; channel
        // down comes back to 101.
        key(KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("World Report", live.selectedChannel.getName());
        assertEquals(StandIn.base + "/live/demo/demo/102.ts", live.currentUrl);
        key(KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertEquals("City News", live.selectedChannel.getName());
        assertEquals(StandIn.base + "/live/demo/demo/101.ts", live.currentUrl);
        // A tap in fullscreen shows the overlay, whose buttons zap too.
        live.surfaceLayout.performClick();
        // The overlay's view is created after the tap, so the test waits until the fragment has
        // one.
        StandIn.waitFor(() -> live.phoneControlFragment != null && live.phoneControlFragment.getView() != null);
        live.phoneControlFragment.requireView().findViewById(R.id.btn_next).performClick();
        assertEquals("World Report", live.selectedChannel.getName());
        live.phoneControlFragment.requireView().findViewById(R.id.btn_previous).performClick();
        assertEquals("City News", live.selectedChannel.getName());
    }

    @Test
    public void blueOpensCatchUpForTheChannel() {
        pickCategory("Sports");
        pickChannel("Sport One");
        key(KeyEvent.KEYCODE_PROG_BLUE);
        Intent next = StandIn.nextStarted(contents);
        assertEquals(CatchUpEpgActivity.class.getName(), next.getComponent().getClassName());
        CatchUpEpgActivity catchUp = Robolectric.buildActivity(CatchUpEpgActivity.class, next).setup().get();
        // Sport One is stream 103; the catch-up header is its number, a single space and the name,
        // unlike the live label's format.
        assertEquals("103", catchUp.channel.getStream_id());
        assertEquals("3 Sport One", catchUp.channelName.getText().toString());
    }

    private void pickCategory(String name) {
        // An unknown name gives position -1, which the assertion in click rejects before any row
        // is requested.
        click(live.categoryGrid, names(live.categories).indexOf(name));
    }

    private void pickChannel(String name) {
        click(live.channelGrid, names(live.channels).indexOf(name));
    }

    /** Clicks the row at the position as the user would, once the list has laid it out. */
    private void click(RecyclerView list, int position) {
        assertTrue(position >= 0);
        StandIn.row(list, position).performClick();
    }

    private void key(int keyCode) {
        // Only a key-down event is sent; no matching key-up follows.
        contents.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private static List<String> names(List items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Any item that is not a CategoryModel is cast to EPGChannel, so a list of another
            // type would throw ClassCastException.
            names.add(item instanceof CategoryModel ? ((CategoryModel) item).getName() : ((EPGChannel) item).getName());
        }
        return names;
    }
}
