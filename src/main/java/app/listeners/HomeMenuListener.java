/*
 * Runs one home-screen menu action when a view is clicked, chosen by the integer code given to the
 * constructor. The codes open the live, movie or series sections, search, catch-up, playlists or
 * settings, or show the exit, notification, account or a confirmation dialog. Any code not matched
 * opens search in favorites mode.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import app.dialogs.AccountDialog;
import app.dialogs.ConfirmationDialog;
import app.dialogs.InfoDialog;
import app.playback.AppPreferences;
import app.util.AppUtils;

import iptv.nexa.stream.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import tv.vivo.player.activities.CatchUpActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.activities.SettingsActivity;
import tv.vivo.player.activities.SettingsSecondaryActivity;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

public final class HomeMenuListener implements View.OnClickListener {
    /**
     * Codes 0 to 10 each have their own case. Any other value falls to the default branch.
     */
    public final int action;
    public final HomeActivity activity;

    public HomeMenuListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity home = this.activity;
        switch (action) {
            case 8:
                home.showExitDialog();
                return;
            case 3:
                home.openContents(R.id.menu_live);
                return;
            case 9:
                home.openContents(R.id.menu_movie);
                return;
            case 10:
                home.openContents( R.id.menu_series);
                return;
            case 5:
                home.openActivity(SearchActivity.class);
                return;
            case 1:
                home.openActivity(CatchUpActivity.class);
                return;
            case 0:
                // Saves the newest notification time as seen and hides the badge before the list
                // opens. A time of 0 or less skips this step.
                if (home.lastNotificationTime > 0) {
                    home.settings.saveLong(home.lastNotificationTime, "last_seen_notification");
                    home.findViewById(R.id.badge_notification).setVisibility(View.GONE);
                }
                InfoDialog infoDialog = new InfoDialog(home, 1);
                infoDialog.setContentView(R.layout.dlg_notifications);
                // The window background is made transparent so only the dialog layout's own
                // drawing shows.
                Objects.requireNonNull(infoDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                infoDialog.bindViews();
                infoDialog.show();
                return;
            case 6:
                AccountDialog accountDialog = new AccountDialog(home);
                // Parses the stored expiry date with the default locale.
                DateFormat iso = new SimpleDateFormat("yyyy-MM-dd");
                accountDialog.setContentView(R.layout.dlg_account);
                accountDialog.bindViews();
                accountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AppPreferences prefs = new AppPreferences(home);
                WordModels words = prefs.getCurrentWords();
                AppInfoModel info = prefs.getAppInfo();
                TextView label = accountDialog.findViewById(R.id.header_text);
                label.setText(words.getUser_account());
                label = accountDialog.findViewById(R.id.txt_mac_address);
                label.setText(words.getMac_address());
                label = accountDialog.findViewById(R.id.txt_device_key);
                label.setText(words.getDevice_key());
                label = accountDialog.findViewById(R.id.str_expire);
                label.setText(words.getExpire_date());
                label = accountDialog.findViewById(R.id.str_playlist_expiry_date);
                label.setText(words.getPlaylist_expire_date());
                // label is reused here for the MAC address field.
                label = accountDialog.findViewById(R.id.mac);
                TextView txtPlylistExpiryDate = accountDialog.findViewById(R.id.txt_playlist_expiry_date);
                TextView txtExpire = accountDialog.findViewById(R.id.txt_expire);
                TextView device = accountDialog.findViewById(R.id.txt_device);
                device.setText(info.getDevice_key());
                label.setText(prefs.getAppInfo().getMacAddress());
                // The playlist expiry is looked up by the URL of the current playlist.
                txtPlylistExpiryDate.setText(prefs.getExpireDate(prefs.getCurrentUrl().getUrl()));
                // If the date is null or does not parse, the exception is dropped and the expiry
                // field is left unset. A parsed year of 540 or more after 1900 also leaves it
                // unset.
                try {
                    Date xtpltExDate = iso.parse(info.getExpiredDate());
                    // getYear() counts from 1900; far-future dates are not shown
                    if (xtpltExDate.getYear() < 540) {
                        txtExpire.setText(info.getExpiredDate());
                    }
                } catch (Exception ignored) {
                }
                accountDialog.show();
                return;
            case 4:
                // Some devices get the secondary settings screen. All others get the standard one.
                home.openActivity(AppUtils.isAmazonDevice() ? SettingsSecondaryActivity.class : SettingsActivity.class);
                return;
            case 2:
                home.openActivity(PlayListActivity.class);
                return;
            case 7:
                // Confirmation dialog variant 4. The dialog's listener is ContentFilter with code
                // 3.
                ConfirmationDialog dialog = new ConfirmationDialog(home, 4);
                dialog.listener = new ContentFilter(home, 3);
                dialog.show();
                return;
            default:
                // The search screen opens with is_favorites set to true.
                Intent intent = new Intent(home, SearchActivity.class);
                intent.putExtra("is_favorites", true);
                home.startActivity(intent);
        }
    }
}
