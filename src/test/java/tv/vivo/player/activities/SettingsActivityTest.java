/*
 * Drives the settings list under Robolectric. Every test starts from a fresh Home activity, built
 * over StandIn's registered splash, and reaches the settings activity by clicking Home's settings
 * button. Each check clicks a menu entry and works the dialog that ShadowDialog reports as latest.
 * It then reads the outcome back from the saved preferences, from Home after a pause and resume,
 * from the splash's app info, or from the intent started next. The choose helper builds on open,
 * and every test relies on setUp having made both activities again beforehand.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import iptv.nexa.stream.R;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialogs.BuiltInPlayerSettingsDialog;
import app.dialogs.LiveChannelSettingsDialog;
import app.dialogs.SettingsDialog;
import testsupport.StandIn;

/**
 * The settings list that Home opens on other devices: the time format reaches Home's
 * clock, the live and player settings reach their readers, the PIN change reaches the server, and
 * the update is fetched and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * Kept as a controller rather than the activity, so a test can drive Home's lifecycle with
     * pause and resume.
     */
    ActivityController<HomeActivity> home;
    SettingsActivity settings;

    @Before
    public void setUp() {
        // Home starts from StandIn's registered splash, which the PIN test later also reads the
        // saved PIN from.
        home = StandIn.home(StandIn.registeredSplash());
        // Settings is reached by clicking Home's settings button rather than being started
        // directly.
        settings = StandIn.open(home.get(), R.id.btn_settings, SettingsActivity.class);
    }

    /** Clicks the menu and gives the latest dialog. */
    private Dialog open(int menuId) {
        settings.findViewById(menuId).performClick();
        StandIn.run(100);
        // getLatestDialog gives the most recently shown dialog. A menu entry that opened none
        // therefore yields whatever was shown before, and the caller's cast to the expected dialog
        // class then fails.
        return ShadowDialog.getLatestDialog();
    }

    /** Checks the row of the list dialog that the menu opens and presses OK. */
    private void choose(int menuId, int row) {
        app.dialogs.ListDialog dialog = (app.dialogs.ListDialog) open(menuId);
        // Clicks the row as if tapped, with no view passed and the id set equal to the position.
        dialog.listView.performItemClick(null, row, row);
        dialog.okButton.performClick();
        // The dialog must close on OK, so a choice it refused fails here before any saved value is
        // read.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timeFormatChangesHomeClockAndReloadDaysAreSaved() {
        // The clock starts in the 24-hour form, so the change below is seen against this value.
        assertEquals("HH:mm", home.get().clockView.getFormat24Hour());
        // Row 1 of the time format list is saved under time_format as the 12-hour pattern hh:mm a.
        choose(R.id.time_format, 1);
        assertEquals("hh:mm a", settings.preferences.prefs.getString("time_format", null));
        // Pausing and resuming Home makes it apply the saved format, which is then read from the
        // clock's 12-hour field.
        home.pause().resume();
        assertEquals("hh:mm a", home.get().clockView.getFormat12Hour());

        // Row 2 of the reload list is saved as automatic_pos 3, so the stored position is one more
        // than the row.
        choose(R.id.automatic, 2);
        assertEquals(3, settings.preferences.prefs.getInt("automatic_pos", 0));
    }

    @Test
    public void liveAndBuiltInPlayerSettingsReachTheirReaders() {
        LiveChannelSettingsDialog live = (LiveChannelSettingsDialog) open(R.id.live_channel_settings);
        live.sortList.performItemClick(null, 2, 2);
        live.autoPlaySwitch.setChecked(true);
        live.okButton.performClick();
        // Row 2 of the sort list is read back as sort "name" through app.util.AppUtils and as
        // order 2 through bc.AppUtils, so both readers must see the same saved choice.
        assertEquals("name", app.util.AppUtils.getLiveChannelSort(settings));
        assertEquals(2, bc.AppUtils.getLiveChannelSortOrder(settings));
        assertTrue(settings.preferences.isLiveAutoPlayActive());

        BuiltInPlayerSettingsDialog player = (BuiltInPlayerSettingsDialog) open(R.id.built_in_play_settings);
        // The hardware box saves at once, with no OK step, and checking it clears the software
        // box, so the two are exclusive.
        player.hardwareCheckBox.performClick();
        assertTrue(settings.preferences.getIsHardwareDecoder());
        assertFalse(player.softwareCheckBox.isChecked());
    }

    @Test
    public void pinChangeReachesServerAndWrongOldPinIsRefused() {
        SettingsDialog dialog = (SettingsDialog) open(R.id.parental_control);
        EditText oldPin = dialog.findViewById(R.id.txt_old_pass);
        EditText newPin = dialog.findViewById(R.id.txt_new_pass);
        EditText confirm = dialog.findViewById(R.id.txt_pass_confirm);
        Button ok = dialog.findViewById(R.id.btn_yes);
        // Old PIN 1111 does not match the stored 0000, so the first press is refused with a toast
        // and nothing is saved.
        oldPin.setText("1111");
        newPin.setText("1234");
        confirm.setText("1234");
        ok.performClick();
        assertEquals("Incorrect old password", ShadowToast.getTextOfLatestToast());
        // With the right old PIN 0000 but confirm 1243 against new 1234, the mismatch toast comes
        // next.
        oldPin.setText("0000");
        confirm.setText("1243");
        ok.performClick();
        assertEquals("Does not match", ShadowToast.getTextOfLatestToast());
        confirm.setText("1234");
        ok.performClick();
        // Waits for the dialog to close rather than reading at once, because the PIN is then
        // checked both in the preferences and in the registered splash's app info.
        StandIn.waitFor(() -> !dialog.isShowing());
        assertEquals("1234", settings.preferences.getPinCode());
        assertEquals("1234", StandIn.registeredSplash().appInfo.getPin());
    }

    @Test
    public void updateIsFetchedFromStandInAndHandedToInstaller() throws Exception {
        SettingsDialog dialog = (SettingsDialog) open(R.id.update_now);
        Button download = dialog.findViewById(R.id.btn_yes);
        // For an update, the dialog's yes button is labelled Download.
        assertEquals("Download", download.getText().toString());
        download.performClick();
        // nextStarted gives the intent started after the download: a view intent for an APK, with
        // a content URI under the app's provider authority.
        Intent install = StandIn.nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("iptv.nexa.stream.provider", install.getData().getAuthority());
        // The download lands in the app's external files directory. ZipFile throws if the file is
        // not a zip archive, and the VERSION entry must be inside it.
        File apk = new File(settings.getExternalFilesDir(null), "iptv.nexa.stream.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("VERSION") != null);
        }
    }
}
