/*
 * Tests the splash from registration through the playlist step, steering the backend by editing
 * its data through reflection before the splash registers. backend() exposes that JSON, and
 * firstPlaylist() changes the first playlist's URL in it. assertLoadsAndOpensHome() is the shared
 * path for a good playlist: register, run the step, require Home, and count channels, movies and
 * series in the Realm store. The failure tests instead check which screen the step opens and what
 * it leaves in the store.
 */
package tv.vivo.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.player.ui.ActivationFragment;
import app.playback.AppPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;

import iptv.nexa.stream.R;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import testsupport.StandIn;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * The start registers the device and stops an unpaid one at the activation screen; behind
 * it, the splash's playlist step fills the store from the panel or an m3u file and opens Home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void unpaidDeviceStopsAtActivationWithTrialEnded() {
        SplashActivity splash = StandIn.registeredSplash();
        // 300 ms lets the activation fragment be added and its views filled after appInfo arrives.
        StandIn.run(300);
        assertFalse(splash.appInfo.getIsPaid());
        // The text is the first twelve characters of the ANDROID_ID set in StandIn.start, split
        // into pairs joined by colons.
        assertEquals("a1:b2:c3:d4:e5:f6", ((TextView) splash.findViewById(R.id.txt_mac_address)).getText().toString());
        Fragment activation = splash.getSupportFragmentManager().findFragmentByTag("fragment_activation");
        assertNotNull(activation);
        assertEquals("Your trial has ended",
                ((TextView) activation.requireView().findViewById(R.id.txt_trial)).getText().toString());
    }

    /** The stand-in backend's data, from which it answers; a test changes it before registering. */
    static JsonObject backend() throws Exception {
        Field field = StandInServer.class.getDeclaredField("backend");
        field.setAccessible(true);
        return (JsonObject) field.get(StandIn.server);
    }

    /** Makes the URL (with "{server}" for the server's address) the device's first playlist. */
    static void firstPlaylist(String url) throws Exception {
        // Must run before registeredSplash, since the device's playlists reach the app in the
        // registration answer.
        backend().getAsJsonObject("device").getAsJsonArray("playlists").get(0).getAsJsonObject().addProperty("url", url);
    }

    /** Runs the splash's own playlist step, asserts that Home opens on a store of 5/3/3 items. */
    static AppPreferences assertLoadsAndOpensHome() {
        SplashActivity splash = StandIn.registeredSplash();
        Intent next = StandIn.playlistStep(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Both the panel URL and the m3u file must give the same 5 channels, 3 movies and 3
        // series.
        Realm realm = bc.AppUtils.getRealm(splash);
        assertEquals(5, realm.where(EPGChannel.class).findAll().size());
        assertEquals(3, realm.where(MovieModel.class).findAll().size());
        assertEquals(3, realm.where(SeriesModel.class).findAll().size());
        // Home is then built with the step's own Intent, so a crash while it starts on this store
        // fails the test.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        // A new AppPreferences over the splash reads the values the step saved.
        return new AppPreferences(splash);
    }

    @Test
    public void reloadRegistersAgain() throws Exception {
        // With is_google_pay false, the reload button registers again instead of starting a
        // purchase.
        backend().getAsJsonObject("app").addProperty("is_google_pay", false);
        SplashActivity splash = StandIn.registeredSplash();
        StandIn.run(300);
        ActivationFragment activation = (ActivationFragment) splash.getSupportFragmentManager().findFragmentByTag("fragment_activation");
        // Clearing appInfo lets the wait below see only the fresh registration's answer, not the
        // old value.
        splash.appInfo = null;
        activation.reloadButton.performClick();
        // the dismissal is done before the answer comes, as on a device (the stand-in answers at once)
        splash.getSupportFragmentManager().executePendingTransactions();
        StandIn.waitFor(() -> splash.appInfo != null);
        StandIn.run(300);
        // After the new answer the splash shows a new activation fragment, which assertNotSame
        // tells apart from the dismissed one.
        Fragment again = splash.getSupportFragmentManager().findFragmentByTag("fragment_activation");
        assertNotNull(again);
        assertNotSame(activation, again);
    }

    @Test
    public void xtreamPlaylistFillsStoreAndOpensHome() {
        AppPreferences settings = assertLoadsAndOpensHome();
        // A get.php panel URL is not stored as m3u, and the account's username is saved.
        assertFalse(settings.isM3u());
        assertEquals("demo", settings.prefs.getString("username", null));
    }

    @Test
    public void m3uPlaylistFillsStoreAndOpensHome() throws Exception {
        firstPlaylist("{server}/demo.m3u");
        assertTrue(assertLoadsAndOpensHome().isM3u());
    }

    @Test
    public void noPlaylistOpensPlaylists() throws Exception {
        // An empty playlists array leaves the step nothing to load, so it opens the playlist
        // screen.
        backend().getAsJsonObject("device").add("playlists", new JsonArray());
        Intent next = StandIn.playlistStep(StandIn.registeredSplash());
        assertEquals(PlayListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPanelPasswordOpensPlaylistsWithError() throws Exception {
        firstPlaylist("{server}/get.php?username=demo&password=wrong&type=m3u_plus&output=ts");
        SplashActivity splash = StandIn.registeredSplash();
        Intent next = StandIn.playlistStep(splash);
        assertEquals(PlayListActivity.class.getName(), next.getComponent().getClassName());
        // show_exit_dlg is set on the Intent for the playlist screen; the failed login must also
        // show the toast and leave no channels in the store.
        assertTrue(next.getBooleanExtra("show_exit_dlg", false));
        assertEquals("The playlist could not be loaded.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bc.AppUtils.getRealm(splash).where(EPGChannel.class).findAll().size());
    }
}
