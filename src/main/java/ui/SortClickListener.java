/*
 * Each instance pairs the settings activity with one fixed code and is set as the click listener
 * of that entry. A click switches on the code and either finishes the activity, builds and shows a
 * dialog, checks a recent list first, or toggles the contact fragment. For codes 5 and 6 the
 * instance also registers itself as the dialog's dismiss listener. When that dialog closes,
 * onDismiss reuses the same code and the activity's words, settings and refresh methods to update
 * the screen.
 */
package ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import actions.IntCallback;

import app.dialogs.BuiltInPlayerSettingsDialog;
import app.dialogs.CategoryDialog;
import app.dialogs.ConfirmationDialog;
import app.dialogs.LiveChannelSettingsDialog;
import app.dialogs.ListDialog;
import app.dialogs.RecentItemsDialog;
import app.dialogs.SettingsDialog;
import app.dialogs.SubtitleSettingsDialog;
import app.dialogs.ThemePickerDialog;
import app.dispatch.TaggedDispatcher;
import app.player.ui.ContactUsFragment;
import app.toast.ToastFactory;

import tv.vivo.player.activities.SettingsActivity;

/**
 * Click listener of the SettingsActivity entries. The code is the entry: 0 the back button, 1 to
 * 18 the menus in the order SettingsActivity binds them, each opening the same dialog as the
 * matching entry of SettingsSecondaryActivity. After the language or theme dialog closes, the
 * labels or the background are refreshed.
 */
public final class SortClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Every dialog is built on this activity, and onDismiss updates its words and views.
     */
    public final SettingsActivity activity;
    /**
     * Fixed at construction and read by both onClick and onDismiss; a value outside 0 to 18
     * matches no case, so a click does nothing.
     */
    public final int code;

    public SortClickListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Unlike codes 3 and 7, which pass a plain int to SettingsDialog, this entry
                // passes an IntCallback built from 18.
                new SettingsDialog(activity, new IntCallback(18)).show();
                break;
            case 2:
                new LiveChannelSettingsDialog(activity).show();
                break;
            case 3:
                new SettingsDialog(activity, 0).show();
                break;
            // The listener is set before show() and refers back to this same dialog.
            case 4: {
                ConfirmationDialog confirmationDialog = new ConfirmationDialog(activity, 0);
                confirmationDialog.listener = new TaggedDispatcher(24, activity, confirmationDialog);
                confirmationDialog.show();
                break;
            }
            case 5: {
                ListDialog listDialog = new ListDialog(activity, 1);
                // Registering this listener makes onDismiss run with code 5 once the list dialog
                // closes, so the entries are relabelled.
                listDialog.setOnDismissListener(this);
                listDialog.show();
                break;
            }
            case 6: {
                ThemePickerDialog themeDialog = new ThemePickerDialog(activity);
                // With code 6, onDismiss takes its else branch and reloads the background after
                // the picker closes.
                themeDialog.setOnDismissListener(this);
                themeDialog.show();
                break;
            }
            case 7:
                new SettingsDialog(activity, 2).show();
                break;
            case 8:
                new SubtitleSettingsDialog(activity).show();
                break;
            case 9:
                new CategoryDialog(activity, "live_category").show();
                break;
            case 10:
                new CategoryDialog(activity, "vod_category").show();
                break;
            case 11:
                new CategoryDialog(activity, "series_category").show();
                break;
            // A recent-items dialog opens only when there is at least one recent item; otherwise
            // a toast reports the empty list.
            case 12:
                // The query uses an empty search string and the saved live-channel sort, and only
                // its size is read; the list itself is not handed to the dialog.
                if (bc.AppUtils.queryRecentChannels(activity, "", app.util.AppUtils.getLiveChannelSort(activity)).size() > 0) {
                    new RecentItemsDialog(activity, 0).show();
                } else {
                    ToastFactory.create(Toast.LENGTH_SHORT, activity, activity.words.getNo_recently_channels()).show();
                }
                break;
            case 13:
                // Same check as code 12, using the saved movie sort and the no-recent-movies text.
                if (bc.AppUtils.queryRecentMovies(activity, "", app.util.AppUtils.getMovieSort(activity)).size() > 0) {
                    new RecentItemsDialog(activity, 1).show();
                } else {
                    ToastFactory.create(Toast.LENGTH_SHORT, activity, activity.words.getNo_recently_movies()).show();
                }
                break;
            case 14:
                // The series query takes no search string, unlike the channel and movie queries.
                if (bc.AppUtils.queryRecentSeries(activity, app.util.AppUtils.getSeriesSort(activity)).size() > 0) {
                    new RecentItemsDialog(activity, 2).show();
                } else {
                    ToastFactory.create(Toast.LENGTH_SHORT, activity, activity.words.getNo_recently_series()).show();
                }
                break;
            case 15:
                // No dismiss listener is set here or for code 16, so closing these list dialogs
                // refreshes nothing.
                new ListDialog(activity, 2).show();
                break;
            case 16:
                new ListDialog(activity, 0).show();
                break;
            // A contact fragment already shown under the tag is removed instead of shown twice.
            case 17: {
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // The lookup tag must match the one passed to show() below; otherwise a second
                // click would not find the open fragment and would show another.
                Fragment contactUsDialog = fm.findFragmentByTag("fragment_contact_us");
                if (contactUsDialog != null) {
                    fragmentTransaction.remove(contactUsDialog);
                    // The removal takes effect only through this commit; a click on an open
                    // contact screen closes it rather than reopening it.
                    fragmentTransaction.commit();
                } else {
                    new ContactUsFragment().show(fm, "fragment_contact_us");
                }
                break;
            }
            case 18:
                new BuiltInPlayerSettingsDialog(activity).show();
                break;
        }
    }

    /**
     * The language dialog (5) relabels the entries in the chosen language; the theme dialog (6)
     * shows the chosen background.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Within this class only codes 5 and 6 register this listener, so the else branch serves
        // the theme dialog in practice.
        if (code == 5) {
            // Words are reloaded before refreshLabels runs, so the relabelling works from the
            // language just chosen.
            activity.words = activity.settings.getCurrentWords();
            activity.refreshLabels();
        } else {
            activity.loadBackground();
        }
    }
}
