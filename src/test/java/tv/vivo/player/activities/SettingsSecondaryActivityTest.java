/*
 * Drives the settings grid under Robolectric with the build's manufacturer set to Amazon. Every
 * test starts from a fresh Home and opens settings through Home's settings button. The open helper
 * finds the adapter item whose id is the given ui.SettingType, clicks its row by the shown name
 * and returns the latest dialog, so every test reaches its dialog through the grid itself.
 * Outcomes are read back from the saved preferences, from the Realm store through bc.AppUtils,
 * from the theme background view, from toasts, and from Home's movie category list.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static testsupport.StandIn.click;
import static testsupport.StandIn.texts;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;

import iptv.nexa.stream.R;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialogs.CategoryDialog;
import app.dialogs.RecentItemsDialog;
import app.dialogs.SettingsDialog;
import app.dialogs.ThemePickerDialog;
import app.playback.AppPreferences;
import database.StreamActionRequest;
import testsupport.StandIn;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.SettingItemModel;

/**
 * The settings grid that Home opens on Amazon devices: every entry opens, a hidden
 * category leaves its list, history is cleared, Clear cache's "No" keeps the store, and the
 * theme and general settings are saved and applied.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSecondaryActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    HomeActivity home;
    SettingsSecondaryActivity settings;

    @Before
    public void setUp() {
        // Set before Home is built, since the grid under test is the one Home opens on Amazon
        // devices.
        ShadowBuild.setManufacturer("Amazon");
        home = StandIn.home();
        settings = StandIn.open(home, R.id.btn_settings, SettingsSecondaryActivity.class);
    }

    /** Clicks the grid entry of the given kind and gives the latest dialog. */
    private Dialog open(ui.SettingType type) {
        // Every adapter item is checked. A type with no item clicks nothing, so open returns the
        // previous latest dialog.
        for (Object item : settings.adapter.items) {
            if (((SettingItemModel) item).getId() == type) {
                // Clicks the grid row whose txt_name shows the model's name, so the model's name
                // must match the text the grid displays.
                click(settings.gridList, R.id.txt_name, ((SettingItemModel) item).getName());
            }
        }
        StandIn.run(100);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void everyEntryOpensAndClearCacheNoKeepsTheStore() {
        SharedPreferences prefs = settings.preferences.prefs;
        // Walks every SettingType in declaration order, so each entry's dialog must still open
        // after the earlier ones were dismissed.
        for (ui.SettingType type : ui.SettingType.values()) {
            // The dialog from before the click is kept so the check can tell whether the click
            // opened a new one.
            Dialog before = ShadowDialog.getLatestDialog();
            Dialog dialog = open(type);
            // With empty history, CLEAR_ types other than CLEAR_CACHE open no dialog: the latest
            // stays the same, and a toast starting "No recently" shows instead.
            if (type.name().startsWith("CLEAR_") && type != ui.SettingType.CLEAR_CACHE) {
                assertEquals(before, dialog);
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No recently"));
                continue;
            }
            // The type's name is the assertion message, so a failure names the entry that opened
            // nothing.
            assertNotSame(type.name(), before, dialog);
            assertTrue(type.name(), dialog.isShowing());
            // Clear cache is left showing so that its No button can be pressed after the loop.
            if (type != ui.SettingType.CLEAR_CACHE) {
                dialog.dismiss();
            }
        }
        // The latest dialog is taken to be Clear cache. That holds only while no SettingType
        // declared after CLEAR_CACHE opens a dialog of its own.
        Dialog clearCache = ShadowDialog.getLatestDialog();
        clearCache.findViewById(R.id.btn_no).performClick();
        assertFalse(clearCache.isShowing());
        // app_info still being present shows that No left the store untouched.
        assertTrue(prefs.contains("app_info"));

        // Yes empties the store and starts the splash, whose intent nextStarted gives.
        open(ui.SettingType.CLEAR_CACHE).findViewById(R.id.btn_yes).performClick();
        assertEquals(SplashActivity.class.getName(), StandIn.nextStarted(settings).getComponent().getClassName());
        // The same preferences object read at the start has now lost app_info.
        assertFalse(prefs.contains("app_info"));
    }

    @Test
    public void themeAndGeneralSettingsAreSavedAndApplied() {
        ThemePickerDialog theme = (ThemePickerDialog) open(ui.SettingType.CHANGE_THEME);
        // Night is picked by its shown name, and its saved background URL ends in /theme/2.png.
        click(theme.themeList, R.id.txt_name, "Night");
        theme.yesButton.performClick();
        StandIn.run(50);
        assertTrue(settings.preferences.getCurrentThemeBgUrl().endsWith("/theme/2.png"));
        ImageView background = settings.findViewById(R.id.theme_background);
        // The background must be a ColorDrawable, or the cast fails before the colour is compared
        // exactly.
        assertEquals(0xE6101830, ((ColorDrawable) background.getBackground()).getColor());

        SettingsDialog general = (SettingsDialog) open(ui.SettingType.GENERAL_SETTINGS);
        general.editText.setText("Agent/2");
        ((Switch) general.switchView).setChecked(true);
        ((Button) general.okButton).performClick();
        // OK saves the user agent text and the auto update switch together and closes the dialog.
        assertFalse(general.isShowing());
        assertEquals("Agent/2", settings.preferences.getUserAgent());
        assertTrue(settings.preferences.isAutoUpdateActive());
    }

    @Test
    public void hiddenCategoryLeavesItsList() {
        CategoryDialog dialog = (CategoryDialog) open(ui.SettingType.HIDE_VOD);
        // Searches for the Drama row by name rather than a fixed position. A list without Drama
        // runs past its end and fails with an index error.
        int drama = 0;
        while (!((CategoryModel) dialog.categories.get(drama)).getName().equals("Drama")) {
            drama++;
        }
        dialog.listView.performItemClick(null, drama, drama);
        dialog.okButton.performClick();
        assertFalse(dialog.isShowing());
        // Hidden VOD categories are stored per playlist, under invisible_vod_categories followed
        // by AppPreferences.playlistKey. contains only checks that Drama appears in that string.
        assertTrue(settings.preferences.prefs.getString("invisible_vod_categories" + AppPreferences.playlistKey, "")
                .contains("Drama"));
        // Home's movie category list, reached through its movie tile, must show Comedy but no
        // longer Drama.
        List<String> shown = texts(StandIn.tile(home, R.id.menu_movie, ContentsActivity.class).movieFragment.categoryList, R.id.txt_name);
        assertTrue(shown.contains("Comedy"));
        assertFalse(shown.contains("Drama"));
    }

    @Test
    public void clearingHistoryEmptiesRecentChannels() {
        // A StreamActionRequest with first argument 1 is run for the first stored channel, after
        // which the recent dialog lists exactly one item.
        EPGChannel channel = (EPGChannel) bc.AppUtils.getRealm(settings).where(EPGChannel.class).findFirst();
        bc.AppUtils.getRealm(settings).executeTransaction(new StreamActionRequest(1, settings, channel.getStream_id()));
        RecentItemsDialog dialog = (RecentItemsDialog) open(ui.SettingType.CLEAR_CHANNELS);
        assertEquals(1, dialog.items.size());
        dialog.selectAllButton.performClick();
        dialog.okButton.performClick();
        // Recent channels are checked both through the Realm query and in the per-playlist
        // recent_channels preference, which is left as the empty JSON object {}.
        assertEquals(0, bc.AppUtils.queryRecentChannels(settings, "", "name").size());
        assertEquals("{}", settings.preferences.prefs.getString("recent_channels" + AppPreferences.playlistKey, null));
        // Opening Clear channels again shows no new dialog; the latest is still the old one and
        // the toast gives the no recent channels text.
        assertEquals(dialog, open(ui.SettingType.CLEAR_CHANNELS));
        assertEquals(settings.words.getNo_recently_channels(), ShadowToast.getTextOfLatestToast());
    }
}
