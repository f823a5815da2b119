/*
 * When OK is pressed, commits LiveChannelSettingsDialog's pending choices to AppPreferences,
 * taking the checked rows from its two adapters and the states of its two switches.
 */
package app.dialogs;

import android.view.View;

import app.playback.AppPreferences;

/**
 * The buttons of the live channel settings: OK (0) saves the stream format, the channel order,
 * auto play and the archive icon, then closes; Cancel (1) closes without saving.
 */
public final class LiveChannelClickListener implements View.OnClickListener {
    public final LiveChannelSettingsDialog dialog;
    public final int button;

    public LiveChannelClickListener(LiveChannelSettingsDialog dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (button == 0) {
            AppPreferences prefs = dialog.prefs;
            // An adapter with no checked row leaves its saved value unchanged, while both switches
            // are always saved.
            if (!dialog.formatAdapter.selectedIndices.isEmpty()) {
                // The saved value is the row index itself; for example, the third format row saves
                // 2.
                prefs.saveInt((Integer) dialog.formatAdapter.selectedIndices.get(0), "live_stream_format");
            }
            if (!dialog.sortAdapter.selectedIndices.isEmpty()) {
                prefs.saveInt((Integer) dialog.sortAdapter.selectedIndices.get(0), "live_channel_sort");
            }
            prefs.saveBoolean("live_auto_play", dialog.autoPlaySwitch.isChecked());
            prefs.saveBoolean("visible_archive_icon", dialog.archiveIconSwitch.isChecked());
        }
        // Any button number other than 0 only closes the dialog.
        dialog.dismiss();
    }
}
