/*
 * Drives the splash's playlist step through StandIn with different playlist URLs, then reads what
 * it leaves in the app's shared preferences. Each load rewrites the first URL of the splash's app
 * info, runs the step and requires Home to open. The tests then compare last_loaded_time to tell a
 * fresh login from reuse of the store. They read server_url, username and password to see which
 * account a URL form gave.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.playback.AppPreferences;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;
import testsupport.StandIn;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.HomeActivity;

/**
 * The splash's playlist step reads the panel and account from the Xtream URL forms, and logs
 * in again only for another URL or once the reload interval has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextHolderTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private SplashActivity splash;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        splash = StandIn.registeredSplash();
        // These are the preferences the app writes to, read after each load; getLong with a
        // default of 0 covers a key not yet written.
        prefs = new AppPreferences(splash).prefs;
    }

    /** Runs the playlist step on the URL ("{server}" for the server) and asserts that Home opens. */
    private void load(String url) {
        // Only the first entry of the URL list is changed, so the step must use that entry;
        // {server} becomes StandIn.base, whose port is chosen when the server starts.
        splash.appInfo.getUrlList().get(0).setUrl(url.replace("{server}", StandIn.base));
        assertEquals(HomeActivity.class.getName(), StandIn.playlistStep(splash).getComponent().getClassName());
    }

    @Test
    public void samePlaylistWithinTheIntervalOpensFromTheStore() {
        String url = "{server}/get.php?username=demo&password=demo&type=m3u_plus&output=ts";
        load(url);
        long loaded = prefs.getLong("last_loaded_time", 0);
        // Lets 20 ms of real time pass, so a second login would record a larger last_loaded_time
        // than the first; an unchanged value then shows the store was reused.
        StandIn.run(20);
        load(url);
        assertEquals(loaded, prefs.getLong("last_loaded_time", 0));
        // A different URL string for the same account still counts as another URL and must force a
        // new login.
        load("{server}/playlist/demo/demo");
        assertTrue(prefs.getLong("last_loaded_time", 0) > loaded);
        // Two days of 86,400,000 ms before now is past the reload interval, so the step must write
        // a new time: now minus two days plus one day is now minus one day, which a fresh login
        // exceeds.
        loaded = System.currentTimeMillis() - 2 * 86_400_000L;
        prefs.edit().putLong("last_loaded_time", loaded).commit();
        load("{server}/playlist/demo/demo");
        assertTrue(prefs.getLong("last_loaded_time", 0) > loaded + 86_400_000L);
    }

    @Test
    public void xtreamUrlFormsGiveThePanelAndAccount() throws Exception {
        Field field = StandInServer.class.getDeclaredField("panel");
        field.setAccessible(true);
        // deepCopy keeps the added account apart from the first, so giving it another name and
        // password leaves the demo account unchanged.
        JsonObject ann = ((JsonObject) field.get(StandIn.server)).getAsJsonArray("accounts").get(0).getAsJsonObject().deepCopy();
        ann.addProperty("username", "ann");
        ann.addProperty("password", "pw1");
        ((JsonObject) field.get(StandIn.server)).getAsJsonArray("accounts").add(ann);
        assertAccount("{server}/playlist/ann/pw1", "ann", "pw1");
        // A bare /user/pass path, a /playlist/user/pass path and a get.php query with its
        // parameters reordered must all give the same server_url, StandIn.base.
        assertAccount("{server}/demo/demo", "demo", "demo");
        assertAccount("{server}/get.php?password=pw1&username=ann&type=m3u_plus&output=ts", "ann", "pw1");
    }

    private void assertAccount(String url, String username, String password) {
        load(url);
        assertEquals(StandIn.base, prefs.getString("server_url", null));
        assertEquals(username, prefs.getString("username", null));
        assertEquals(password, prefs.getString("password", null));
    }
}
