/*
 * Shows the home menu: tiles and buttons that each get a HomeMenuListener with its own code, plus
 * a clock, the current date, the playlist name and expiry, and a notification badge. onCreate
 * reads app info, language, clock format and theme URL from settings before initViews builds the
 * screen. onResume compares the stored language and clock format with the current ones and
 * rebuilds or reformats only what changed. openContents launches ContentsActivity on a chosen page
 * and schedules resetCoverTask on the shared handler; onResume and onDestroy cancel that task. The
 * back key opens an exit dialog instead of leaving.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import iptv.nexa.stream.R;

import app.listeners.HomeMenuListener;
import listeners.ResetCoverTask;
import app.network.ContextHolder;
import app.util.AppUtils;

import androidx.appcompat.content.res.AppCompatResources;

import app.toast.ToastFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.components.Menu;
import tv.vivo.player.models.AppInfoModel;

public class HomeActivity extends ContextHolder {

    public static final int DEFAULT_CODE = 0;
    /**
     * Main-thread handler used only to delay resetCoverTask.
     */
    public final Handler handler = new Handler();
    public final ResetCoverTask resetCoverTask = new ResetCoverTask(this, 0);
    /**
     * Language code captured at creation or at the last rebuild; onResume compares it with the
     * current code to detect a change.
     */
    public String language;
    public String clockFormat, themeBgUrl;
    public AppInfoModel appInfo;
    public View coverView;
    public TextClock clockView;
    public long lastNotificationTime;
    public SimpleDateFormat dateFormat;

    @Override
    public final void openNextScreen(boolean success) {
        if (success) {
            restoreStoreState();
            ToastFactory.create(this, getString(R.string.reloaded),
                    AppCompatResources.getDrawable(this, R.drawable.ic_check_white_24dp),
                    ContextCompat.getColor(this, R.color.successColor),
                    ContextCompat.getColor(this, R.color.defaultTextColor),
                    Toast.LENGTH_SHORT).show();
        } else {
            ToastFactory.create(Toast.LENGTH_SHORT, this, getString(R.string.pls_check_your_url)).show();
        }
    }

    /**
     * Can run more than once: onResume calls it again after a language change, so every text and
     * listener is reset from the current words.
     */
    public final void initViews() {

        loadBackground();
        loadLogo();

        Menu liveMenu = this.findViewById(R.id.menu_live);
        liveMenu.setOnClickListener(new HomeMenuListener(this, 3));
        liveMenu.setName(this.words.getLive_tv());

        clockView = this.findViewById(R.id.text_clock);
        coverView = this.findViewById(R.id.cover_view);
        coverView.setVisibility(View.GONE);

        // clockView must be assigned before this call, because updateClockFormat dereferences it.
        updateClockFormat();
        // Throws NullPointerException here if settings is null.
        settings.getClass();

        Menu movieMenu = this.findViewById(R.id.menu_movie);
        movieMenu.setName(this.words.getMovies());
        movieMenu.setOnClickListener(new HomeMenuListener(this, 9));

        Menu seriesMenu = this.findViewById(R.id.menu_series);
        seriesMenu.setName(this.words.getSeries());
        seriesMenu.setOnClickListener(new HomeMenuListener(this, 10));

        Menu favoritesMenu = this.findViewById(R.id.menu_favorites);
        favoritesMenu.setName(this.words.getFavorites());
        favoritesMenu.setOnClickListener(new HomeMenuListener(this, 11));

        lastNotificationTime = this.appInfo.getLastNotificationCreatedTime();

        View notificationButton = this.findViewById(R.id.btn_notification);
        notificationButton.setOnClickListener(new HomeMenuListener(this, 0));

        // The badge appears only when the newest notification is later than the stored last-seen
        // time; with no stored value, the default of 0 lets any positive time show it. Nothing
        // here hides it, so a rebuild leaves it as it was.
        if (lastNotificationTime > settings.prefs.getLong("last_seen_notification", 0)) {
            this.findViewById(R.id.badge_notification).setVisibility(View.VISIBLE);
        }

        Menu catchUpMenu = this.findViewById(R.id.menu_catch_up);
        catchUpMenu.setName(this.words.getCatch_up());
        catchUpMenu.setOnClickListener(new HomeMenuListener(this, 1));

        Menu playlistMenu = this.findViewById(R.id.menu_playlist);
        playlistMenu.setName(this.words.getPlaylists());
        playlistMenu.setOnClickListener(new HomeMenuListener(this, 2));

        View settingsButton = this.findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(new HomeMenuListener(this, 4));

        View searchButton = this.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new HomeMenuListener(this, 5));

        View userButton = this.findViewById(R.id.btn_user);
        userButton.setOnClickListener(new HomeMenuListener(this, 6));

        View refreshButton = this.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new HomeMenuListener(this, 7));

        View turnOffButton = this.findViewById(R.id.btn_turn_off);
        turnOffButton.setOnClickListener(new HomeMenuListener(this, 8));

        // The date is formatted once, with full weekday, short month, day and year in the default
        // locale. It does not refresh while the screen stays open, but the rebuild in onResume
        // formats it again after setting the new default locale.
        dateFormat = new SimpleDateFormat("EEEE, MMM d, yyyy", Locale.getDefault());
        TextView text_current_date = findViewById(R.id.txt_current_date);
        text_current_date.setText(dateFormat.format(new Date()));

        AppInfoModel.UrlModel currentUrl = settings.getCurrentUrl();

        TextView str_playlist_name = findViewById(R.id.str_playlist_name);
        str_playlist_name.setText(this.words.getCurrent_playlist());

        // The playlist name and expiry values are filled only when a current URL exists; their
        // labels are set either way.
        if (currentUrl != null) {
            TextView txt_playlist_name = findViewById(R.id.txt_playlist_name);
            txt_playlist_name.setText(currentUrl.getName());
        }

        TextView str_expire = findViewById(R.id.str_expire);
        str_expire.setText(this.words.getCurrent_expired());

        if (currentUrl != null) {
            TextView txt_expire = findViewById(R.id.txt_expire);
            txt_expire.setText(settings.getExpireDate(currentUrl.getUrl()));
        }

        TextView txt_version_name = findViewById(R.id.txt_version_name);
        txt_version_name.setText("V 3.5.0");
    }

    /**
     * page is a menu view id that ContentsActivity reads from the selected_menu extra.
     * resetCoverTask is queued for 2000 ms later and is dropped if onResume or onDestroy runs
     * first.
     */
    public final void openContents(int page) {
        Intent intent = new Intent(this, ContentsActivity.class);
        intent.putExtra("selected_menu", page);
        startActivity(intent);
        handler.postDelayed(resetCoverTask, 2000);
    }

    /**
     * Exactly "hh:mm a" is treated as 12-hour; anything else goes into the 24-hour slot. Nulling
     * the other slot makes TextClock fall back to the set pattern in either system mode, so
     * "HH:mm" shows in 24-hour style even on a 12-hour device. refreshTime exists only from API
     * 30, hence the version check.
     */
    public final void updateClockFormat() {
        boolean is12Hour = clockFormat.equals("hh:mm a");
        clockView.setFormat12Hour(is12Hour ? clockFormat : null);
        clockView.setFormat24Hour(is12Hour ? null : clockFormat);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            clockView.refreshTime();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of back is consumed, so the exit dialog opens once per press.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.showExitDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Throws NullPointerException here if settings is null.
        settings.getClass();
        setContentView(R.layout.activity_home);

        AppUtils.setFullscreen(this);

        // These fields must be set before initViews, which reads appInfo for the notification time
        // and reads clockFormat in updateClockFormat.
        this.appInfo = settings.getAppInfo();
        this.language = AppUtils.getLanguageCode(this);
        this.clockFormat = XtreamPlayerAPP.timeFormat;
        this.themeBgUrl = settings.prefs.getString("current_theme_bg_url", null);

        initViews();
    }

    @Override
    public final void onDestroy() {
        // Drops a pending resetCoverTask so it cannot run after the activity is destroyed.
        handler.removeCallbacks(resetCoverTask);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Coming back to this screen cancels the delayed task and hides the cover directly.
        handler.removeCallbacks(resetCoverTask);
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }

        // Rebuild the screen when the app language changed meanwhile
        String language = AppUtils.getLanguageCode(this);
        // language was set in onCreate, so it is non-null here. The new locale is applied to the
        // default and to the resources before the words are re-read and the views rebuilt.
        if (!this.language.equals(language)) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = this.getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());

            this.language = AppUtils.getLanguageCode(this);
            this.words = settings.getCurrentWords();
            initViews();
        }

        // Picks up a clock format that was changed elsewhere in XtreamPlayerAPP.timeFormat.
        if (!clockFormat.equals(XtreamPlayerAPP.timeFormat)) {
            clockFormat = XtreamPlayerAPP.timeFormat;
            updateClockFormat();
        }

        String themeUrl = settings.prefs.getString("current_theme_bg_url", null);
        if (themeBgUrl != themeUrl) {
            loadBackground();
        }
    }
}
