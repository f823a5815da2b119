/*
 * Top-level settings menu. onCreate binds one Menu view per setting plus a back button and gives
 * each a SortClickListener with its own numeric code from 0 to 18. It then labels them all from
 * the localized words through refreshLabels. The activity holds no other state and does no work of
 * its own on click. Every action is chosen inside SortClickListener from the code it was built
 * with.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ThemedBaseActivity;

import iptv.nexa.stream.R;

import app.playback.AppPreferences;

import tv.vivo.player.components.Menu;

import ui.SortClickListener;

import app.util.AppUtils;

public class SettingsActivity extends ThemedBaseActivity {
    public TextView titleText;
    /**
     * Each Menu is a view from activity_settings, assigned in onCreate. All of them must be bound
     * before refreshLabels runs, because it writes to every one.
     */
    public Menu parentalControlMenu, liveChannelSettingsMenu, generalSettingsMenu,
            clearCacheMenu, changeLanguageMenu, changeThemeMenu,
            updateNowMenu, subtitleSettingsMenu, hideLiveCategoriesMenu,
            hideVodCategoriesMenu, hideSeriesCategoriesMenu,
            clearHistoryChannelsMenu, clearHistoryMoviesMenu,
            clearHistorySeriesMenu, builtInPlaySettingsMenu, contactUsMenu, automaticMenu, timeFormatMenu;

    public AppPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Preferences are created before any click can arrive, so listeners that reach back into
        // this activity find them set.
        preferences = new AppPreferences(this);
        AppUtils.setFullscreen(this);
        // Called after setContentView so the background is applied to the inflated layout.
        loadBackground();

        titleText = findViewById(R.id.txt_title);

        ImageView backButton = findViewById(R.id.btn_back);
        parentalControlMenu = findViewById(R.id.parental_control);
        liveChannelSettingsMenu = findViewById(R.id.live_channel_settings);
        generalSettingsMenu = findViewById(R.id.general_settings);
        clearCacheMenu = findViewById(R.id.clear_cache);
        changeLanguageMenu = findViewById(R.id.change_language);
        changeThemeMenu = findViewById(R.id.change_theme);
        updateNowMenu = findViewById(R.id.update_now);
        subtitleSettingsMenu = findViewById(R.id.subtitle_settings);
        hideLiveCategoriesMenu = findViewById(R.id.hide_live_categories);
        hideVodCategoriesMenu = findViewById(R.id.hide_vod_categories);
        hideSeriesCategoriesMenu = findViewById(R.id.hide_series_categories);
        clearHistoryChannelsMenu = findViewById(R.id.clear_history_channels);
        clearHistoryMoviesMenu = findViewById(R.id.clear_history_movies);
        clearHistorySeriesMenu = findViewById(R.id.clear_history_series);
        timeFormatMenu = findViewById(R.id.time_format);
        automaticMenu = findViewById(R.id.automatic);
        contactUsMenu = findViewById(R.id.contact_us);
        builtInPlaySettingsMenu = findViewById(R.id.built_in_play_settings);

        // The second argument is the only thing telling the listeners apart. Code 0 is the back
        // button and codes 1 to 18 follow the menu order below. Changing a number changes which
        // action that view triggers.
        backButton.setOnClickListener(new SortClickListener(this, 0));
        parentalControlMenu.setOnClickListener(new SortClickListener(this, 1));
        // Gives D-pad users a starting focus on the first menu entry.
        parentalControlMenu.requestFocus();
        liveChannelSettingsMenu.setOnClickListener(new SortClickListener(this, 2));
        generalSettingsMenu.setOnClickListener(new SortClickListener(this, 3));
        clearCacheMenu.setOnClickListener(new SortClickListener(this, 4));
        changeLanguageMenu.setOnClickListener(new SortClickListener(this, 5));
        changeThemeMenu.setOnClickListener(new SortClickListener(this, 6));
        updateNowMenu.setOnClickListener(new SortClickListener(this, 7));
        subtitleSettingsMenu.setOnClickListener(new SortClickListener(this, 8));
        hideLiveCategoriesMenu.setOnClickListener(new SortClickListener(this, 9));
        hideVodCategoriesMenu.setOnClickListener(new SortClickListener(this, 10));
        hideSeriesCategoriesMenu.setOnClickListener(new SortClickListener(this, 11));
        clearHistoryChannelsMenu.setOnClickListener(new SortClickListener(this, 12));
        clearHistoryMoviesMenu.setOnClickListener(new SortClickListener(this, 13));
        clearHistorySeriesMenu.setOnClickListener(new SortClickListener(this, 14));
        timeFormatMenu.setOnClickListener(new SortClickListener(this, 15));
        automaticMenu.setOnClickListener(new SortClickListener(this, 16));
        contactUsMenu.setOnClickListener(new SortClickListener(this, 17));
        builtInPlaySettingsMenu.setOnClickListener(new SortClickListener(this, 18));
        // Runs last because it needs every view above to be assigned.
        refreshLabels();
    }

    /**
     * Only sets texts, so it can be run again after onCreate without rebinding or rebuilding the
     * listeners.
     */
    public final void refreshLabels() {
        titleText.setText(words.getSettings());
        parentalControlMenu.setName(words.getParent_control());
        liveChannelSettingsMenu.setName(words.getLive_setting());
        generalSettingsMenu.setName(words.getGeneral_settings());
        clearCacheMenu.setName(words.getClear_cache());
        changeLanguageMenu.setName(words.getChange_language());
        changeThemeMenu.setName(words.getChange_theme());
        updateNowMenu.setName(words.getUpdate_now());
        subtitleSettingsMenu.setName(words.getSubtitle_settings());
        hideLiveCategoriesMenu.setName(words.getHide_live_category());
        hideVodCategoriesMenu.setName(words.getHide_vod_category());
        hideSeriesCategoriesMenu.setName(words.getHide_series_category());
        clearHistoryChannelsMenu.setName(words.getClear_history_channels());
        clearHistoryMoviesMenu.setName(words.getClear_history_movies());
        clearHistorySeriesMenu.setName(words.getClear_history_series());
        timeFormatMenu.setName(words.getTime_format());
        automaticMenu.setName(words.getAutomatic());
        contactUsMenu.setName(words.getContact_us());
        builtInPlaySettingsMenu.setName(words.getBuilt_in_player_settings());
    }

    public static final int DEFAULT_INDEX = 0;
}
