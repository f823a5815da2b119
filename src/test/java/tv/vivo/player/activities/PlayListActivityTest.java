/*
 * Opens the playlist screen from home before each test and drives its add/edit form, its
 * per-playlist action dialog and the reloads these trigger. Forms and action dialogs are fragments
 * found by tag after the click, with a short StandIn.run so the fragment transaction has applied.
 * Loading runs in the background and ends with a toast. Toasts are therefore reset before each
 * save or connect, and the tests wait for the toast and for the progress bar to go before reading
 * names, settings or favourites. At the start the device holds one playlist, named Demo.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import iptv.nexa.stream.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.MovieFragment;
import app.dialogs.ConfirmationDialog;
import app.player.ui.AddPlaylistFragment;
import app.player.ui.PlaylistActionFragment;
import testsupport.StandIn;
import tv.vivo.player.models.AppInfoModel;

/**
 * The device's playlists are added, edited, deleted and connected on the backend and
 * in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    HomeActivity home;
    PlayListActivity list;

    @Before
    public void setUp() {
        home = StandIn.home();
        list = StandIn.open(home, R.id.menu_playlist, PlayListActivity.class);
    }

    /**
     * Reads names straight from the adapter's backing list in its order, which the tests expect to
     * match the order playlists were added.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object item : list.playlistAdapter.playlists) {
            names.add(((AppInfoModel.UrlModel) item).getName());
        }
        return names;
    }

    /** Fills the add/edit form (Xtream mode when a username is given) and saves it. */
    private void save(AddPlaylistFragment form, String name, String url, String username) {
        form.nameInput.setText(name);
        form.urlInput.setText(url);
        // A non-null username switches the form to Xtream mode and reuses the same string as the
        // password; null keeps plain URL mode and leaves those fields untouched.
        if (username != null) {
            form.xtreamSwitch.performClick();
            form.usernameInput.setText(username);
            form.passwordInput.setText(username);
        }
        // Clearing toasts here means callers count only the toasts this save causes.
        ShadowToast.reset();
        form.saveButton.performClick();
    }

    private void add(String name, String url, String username) {
        list.addPlaylistButton.performClick();
        // Lets the add-fragment transaction commit, so findFragmentByTag can find the form.
        StandIn.run(50);
        save((AddPlaylistFragment) list.getSupportFragmentManager().findFragmentByTag("fragment_add_playlist"),
                name, url, username);
    }

    /** The action dialog of the playlist at the position. */
    private PlaylistActionFragment actions(int position) {
        // performItemClick with a null view still reaches the grid's item listener, which opens
        // the action fragment for that position.
        list.playListGrid.performItemClick(null, position, position);
        StandIn.run(50);
        return (PlaylistActionFragment) list.getSupportFragmentManager().findFragmentByTag("fragment_action_playlist");
    }

    private void waitForReload() {
        // Since save reset the toasts, more than one toast must have appeared, and the progress
        // bar must be hidden again. Only then is the last toast checked for the reloaded message.
        StandIn.waitFor(() -> ShadowToast.shownToastCount() > 1 && list.progressBar.getVisibility() == View.GONE);
        assertEquals(list.getString(R.string.reloaded), StandIn.latestToast());
    }

    @Test
    public void addingM3uAndXtreamPlaylistsShowsThem() {
        add("Kitchen", StandIn.base + "/demo.m3u", null);
        waitForReload();
        // An M3U URL leaves settings in M3U mode, and adding an Xtream panel afterwards turns it
        // off, so the latest saved playlist decides the mode.
        assertTrue(list.settings.isM3u());
        add("Panel", StandIn.base, "demo");
        waitForReload();
        assertFalse(list.settings.isM3u());
        assertEquals(Arrays.asList("Demo", "Kitchen", "Panel"), names());
        // For Xtream, the stored URL is built from the base, the username, the password and fixed
        // type and output parameters.
        assertEquals(StandIn.base + "/get.php?username=demo&password=demo&type=m3u_plus&output=ts",
                ((AppInfoModel.UrlModel) list.playlistAdapter.playlists.get(2)).getUrl());
    }

    @Test
    public void emptyNameShowsTheError() {
        // An empty name fails validation with a toast, and nothing is added.
        add("", StandIn.base + "/demo.m3u", null);
        assertEquals("Incorrect values", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Demo"), names());
    }

    @Test
    public void editChangesThePlaylist() {
        // Edit reopens the same add form prefilled from the playlist, and saving replaces that
        // entry in place instead of appending one.
        actions(0).editButton.performClick();
        StandIn.run(50);
        AddPlaylistFragment form = (AddPlaylistFragment) list.getSupportFragmentManager().findFragmentByTag("fragment_add_playlist");
        assertEquals("Demo", form.nameInput.getText().toString());
        save(form, "Living room", StandIn.base + "/demo.m3u", null);
        waitForReload();
        assertEquals(Arrays.asList("Living room"), names());
        assertEquals(StandIn.base + "/demo.m3u", list.settings.getM3uUrl());
    }

    @Test
    public void deleteRemovesThePlaylist() {
        // Delete confirms in mode 1. After yes, the list, the settings' app info and the
        // registered splash's app info must all be empty, so the deletion reaches every holder of
        // the playlist data.
        actions(0).deleteButton.performClick();
        ConfirmationDialog confirm = (ConfirmationDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, confirm.mode);
        confirm.yesButton.performClick();
        StandIn.waitFor(() -> list.playlistAdapter.getCount() == 0);
        assertTrue(list.settings.getAppInfo().getUrlList().isEmpty());
        assertTrue(StandIn.registeredSplash().appInfo.getUrlList().isEmpty());
    }

    @Test
    public void reloadFromHomeOrPlaylistsKeepsCountsAndFavourites() {
        // Covers both reload paths: home's refresh with its confirmation, and connect in the
        // action dialog of the second playlist.
        favouriteThenReload(() -> {
            home.findViewById(R.id.btn_refresh).performClick();
            ((ConfirmationDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        });
        add("Kitchen", StandIn.base + "/demo.m3u", null);
        waitForReload();
        // Connect on position 1 targets Kitchen, so the favourite set next belongs to that
        // playlist.
        favouriteThenReload(() -> actions(1).connectButton.performClick());
    }

    /** Marks Harbour Lights on the current playlist, reloads it, then finds its category counted and it in Favorites. */
    private void favouriteThenReload(Runnable reload) {
        // The favourite is set on the details screen before the reload. Afterwards the Drama count
        // and the favourites list must still show it, so the reload keeps favourites.
        StandIn.next(StandIn.pickMovie(home, "Drama", "Harbour Lights"), MovieInfoActivity.class).heartButton.performClick();
        ShadowToast.reset();
        reload.run();
        StandIn.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(list.getString(R.string.reloaded), StandIn.latestToast());
        MovieFragment movies = StandIn.tile(home, R.id.menu_movie, ContentsActivity.class).movieFragment;
        StandIn.click(movies.categoryList, R.id.txt_name, "Drama");
        // The category title is its name followed by the item count in parentheses.
        assertEquals("Drama (1)", movies.categoryTitle.getText().toString());
        assertEquals(Arrays.asList("Harbour Lights"), StandIn.favouriteMovies(home));
    }

    @Test
    public void connectLoadsThePlaylist() {
        long before = System.currentTimeMillis();
        ShadowToast.reset();
        actions(0).connectButton.performClick();
        // The progress bar is visible right after the click, so loading has started before the
        // background work ends.
        assertEquals(View.VISIBLE, list.progressBar.getVisibility());
        StandIn.waitFor(() -> ShadowToast.shownToastCount() > 0 && list.progressBar.getVisibility() == View.GONE);
        assertEquals(list.getString(R.string.reloaded), StandIn.latestToast());
        assertTrue(list.settings.prefs.getLong("last_loaded_time", 0) >= before);
    }
}
