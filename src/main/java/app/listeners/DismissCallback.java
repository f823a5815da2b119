/*
 * Runs one refresh when a dialog closes, chosen by the kind given at construction, and casts
 * target to the matching type: kinds 0 and 1 expect the settings screen, and every other kind a
 * subtitle settings dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import app.dialogs.SubtitleSettingsDialog;

import tv.vivo.player.activities.SettingsSecondaryActivity;

/**
 * Refreshes what a closed dialog may have changed: kind 0 (theme) reloads the settings screen's
 * background, kind 1 (language) reloads its words and entries, kind 2 shows the subtitle settings
 * again after a colour was picked.
 */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((SettingsSecondaryActivity) target).loadBackground();
                return;
            case 1: {
                SettingsSecondaryActivity activity = (SettingsSecondaryActivity) target;
                // The words are read again before populateItems, so the rebuilt entries use the
                // newly saved language.
                activity.words = activity.settings.getCurrentWords();
                activity.populateItems(false);
                return;
            }
            default:
                ((SubtitleSettingsDialog) target).refreshSummary();
        }
    }
}
