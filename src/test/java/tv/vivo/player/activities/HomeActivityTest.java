/*
 * Drives the home screen in one Robolectric test by clicking each menu tile and header button,
 * then checking the intent it starts or the dialog it shows. Intents are read through open, which
 * clicks a view and takes the next started intent from StandIn, so every click is paired with
 * exactly that one read before the next tile is clicked. Dialogs are read as the latest shown
 * dialog. Each is dismissed before the next button is pressed, so the next lookup returns the new
 * dialog and not the previous one.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import iptv.nexa.stream.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialogs.AccountDialog;
import app.dialogs.ConfirmationDialog;
import app.dialogs.InfoDialog;
import app.listeners.ExitDialogListener;
import testsupport.StandIn;

/**
 * Home shows the loaded playlist and each tile opens its screen or dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Each test runs under StandIn's rule, and the StandIn helpers used below are called inside
     * it.
     */
    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * Clicks the view with the given id and returns the intent StandIn reports as started next
     * from home; the tile's own click handler decides the target activity and extras.
     */
    private static Intent open(HomeActivity home, int tile) {
        home.findViewById(tile).performClick();
        return StandIn.nextStarted(home);
    }

    @Test
    public void eachTileOpensItsScreenOrDialog() {
        HomeActivity home = StandIn.home();
        // The first playlist's URL is the key for the expiry date kept in settings; the same key
        // is used for the header check and the account dialog check below.
        String url = home.appInfo.getUrlList().get(0).getUrl();
        assertEquals("Demo", ((TextView) home.findViewById(R.id.txt_playlist_name)).getText().toString());
        assertEquals(home.settings.getExpireDate(url), ((TextView) home.findViewById(R.id.txt_expire)).getText().toString());

        // Live, movie and series all open ContentsActivity and differ only in the selected_menu
        // extra, which carries the tile's own view id; 0 is only the default read back when the
        // extra is absent.
        for (int tile : new int[]{R.id.menu_live, R.id.menu_movie, R.id.menu_series}) {
            Intent intent = open(home, tile);
            assertEquals(ContentsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tile, intent.getIntExtra("selected_menu", 0));
        }
        // Favourites and search share SearchActivity; the is_favorites flag is true only for the
        // favourites tile.
        Intent favourites = open(home, R.id.menu_favorites);
        assertEquals(SearchActivity.class.getName(), favourites.getComponent().getClassName());
        assertTrue(favourites.getBooleanExtra("is_favorites", false));
        Intent search = open(home, R.id.btn_search);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertFalse(search.getBooleanExtra("is_favorites", false));
        assertEquals(CatchUpActivity.class.getName(), open(home, R.id.menu_catch_up).getComponent().getClassName());
        assertEquals(PlayListActivity.class.getName(), open(home, R.id.menu_playlist).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), open(home, R.id.btn_settings).getComponent().getClassName());

        home.findViewById(R.id.btn_notification).performClick();
        InfoDialog notifications = (InfoDialog) ShadowDialog.getLatestDialog();
        // The notification dialog's content view is a VerticalGridView, and two rows are expected
        // from the loaded data.
        assertEquals(2, ((VerticalGridView) notifications.contentView).getAdapter().getItemCount());
        notifications.dismiss();

        home.findViewById(R.id.btn_user).performClick();
        AccountDialog account = (AccountDialog) ShadowDialog.getLatestDialog();
        assertEquals("a1:b2:c3:d4:e5:f6", ((TextView) account.findViewById(R.id.mac)).getText().toString());
        assertEquals(home.appInfo.getDevice_key(), ((TextView) account.findViewById(R.id.txt_device)).getText().toString());
        assertEquals(home.appInfo.getExpiredDate(), ((TextView) account.findViewById(R.id.txt_expire)).getText().toString());
        assertEquals(home.settings.getExpireDate(url),
                ((TextView) account.findViewById(R.id.txt_playlist_expiry_date)).getText().toString());
        account.dismiss();

        // Refresh first shows a confirmation in mode 4, and only its yes button reloads. The time
        // is taken before the click, so the last_loaded_time written by the reload must be at or
        // after it. Toasts are reset so that the wait ends on the reload's toast and not on an
        // earlier one.
        home.findViewById(R.id.btn_refresh).performClick();
        ConfirmationDialog reload = (ConfirmationDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, reload.mode);
        long before = System.currentTimeMillis();
        ShadowToast.reset();
        reload.yesButton.performClick();
        // The reload finishes asynchronously, so the text and the saved time are checked only once
        // a toast has appeared.
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.reloaded), StandIn.latestToast());
        assertTrue(home.settings.prefs.getLong("last_loaded_time", 0) >= before);

        // Turn-off shows a mode 2 confirmation whose listener is an ExitDialogListener; yes
        // finishes the home activity.
        home.findViewById(R.id.btn_turn_off).performClick();
        ConfirmationDialog exit = (ConfirmationDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, exit.mode);
        assertTrue(exit.listener instanceof ExitDialogListener);
        exit.yesButton.performClick();
        assertTrue(home.isFinishing());
    }
}
