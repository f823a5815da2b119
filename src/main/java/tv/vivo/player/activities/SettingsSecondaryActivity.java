/*
 * Grid version of the settings screen. onCreate sets up a three-column list whose layout depends
 * on whether the device is a television. It attaches a SettingsAdapter that reaches back through
 * this activity and an ActionDispatcher, then fills it with one item per setting via
 * populateItems. dispatchKeyEvent uses focusedPosition and the same column count to send focus
 * from the top grid row up to the back button.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.SettingsAdapter;

import app.base.ThemedBaseActivity;

import app.db.PlayerClickHandler;
import app.db.ActionDispatcher;

import iptv.nexa.stream.R;

import java.util.ArrayList;

import listeners.ChildViewHolderSelectedListener;

import app.playback.AppPreferences;

import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.models.SettingItemModel;

import ui.SettingType;

import app.util.AppUtils;

public class SettingsSecondaryActivity extends ThemedBaseActivity {
    public TextView titleText;
    public ImageView backButton;
    public LiveVerticalGridView gridList;
    public AppPreferences preferences;
    public SettingsAdapter adapter;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Used both for the grid layout and for deciding in dispatchKeyEvent which positions form the
     * first row.
     */
    public final int columnCount = 3;
    /**
     * -1 means no item has been recorded as focused; since -1 < columnCount, D-pad up from the
     * grid then also goes to the back button.
     */
    public int focusedPosition = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_secondary);
        preferences = new AppPreferences(this);
        AppUtils.setFullscreen(this);
        loadBackground();

        titleText = findViewById(R.id.txt_title);
        backButton = findViewById(R.id.btn_back);
        gridList = findViewById(R.id.grid_list);

        backButton.setOnClickListener(new PlayerClickHandler(this, 4));
        gridList.setLoop(false);
        // TV grids set their column count directly; other devices use a GridLayoutManager with the
        // same 3 columns.
        if (AppUtils.isTelevision(this)) {
            gridList.setNumColumns(columnCount);
        } else {
            gridList.setLayoutManager(new GridLayoutManager(this, columnCount));
            gridList.setHasFixedSize(true);
        }
        gridList.setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener());

        ActionDispatcher listener = new ActionDispatcher(this, 4);
        adapter = new SettingsAdapter();
        // Starts false; populateItems(true) below turns it on for the first fill.
        adapter.pendingFocus = false;
        adapter.activity = this;
        adapter.listener = listener;
        gridList.setAdapter(adapter);
        populateItems(true);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Moving up from the first grid row focuses the back button
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with 3 columns, positions 0, 1 and 2 are the top row, so up from any of
            // them moves to the back button and the event is consumed. Up from position 4 goes to
            // the default handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    && gridList.hasFocus()
                    && focusedPosition < columnCount) {
                backButton.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Rebuilds all 18 items each call; list order is display order, giving 6 rows of 3. The words
     * are read fresh, so a rerun picks up any change in the localized texts.
     */
    public final void populateItems(boolean shouldFocus) {
        titleText.setText(words.getSettings());
        ArrayList<SettingItemModel> items = new ArrayList<>();
        items.add(new SettingItemModel(SettingType.PARENT_CONTROL, words.getParent_control(), R.drawable.lock));
        items.add(new SettingItemModel(SettingType.LIVE_SETTINGS, words.getLive_setting(), R.drawable.icon_live));
        items.add(new SettingItemModel(SettingType.GENERAL_SETTINGS, words.getGeneral_settings(), R.drawable.ic_settings));
        items.add(new SettingItemModel(SettingType.CHANGE_LANGUAGE, words.getChange_language(), R.drawable.language));
        items.add(new SettingItemModel(SettingType.CHANGE_THEME, words.getChange_theme(), R.drawable.theme));
        items.add(new SettingItemModel(SettingType.SUBTITLE_SETTINGS, words.getSubtitle_settings(), R.drawable.ic_subtitle));
        items.add(new SettingItemModel(SettingType.TIME_FORMAT, words.getTime_format(), R.drawable.ic_clock));
        items.add(new SettingItemModel(SettingType.AUTOMATIC, words.getAutomatic(), R.drawable.ic_automatic));
        items.add(new SettingItemModel(SettingType.CONTACT_US, words.getContact_us(), R.drawable.contact_us));
        items.add(new SettingItemModel(SettingType.HIDE_LIVE, words.getHide_live_category(), R.drawable.ic_hide));
        items.add(new SettingItemModel(SettingType.HIDE_VOD, words.getHide_vod_category(), R.drawable.ic_hide));
        items.add(new SettingItemModel(SettingType.HIDE_SERIES, words.getHide_series_category(), R.drawable.ic_hide));
        items.add(new SettingItemModel(SettingType.CLEAR_CHANNELS, words.getClear_history_channels(), R.drawable.clear_cache));
        items.add(new SettingItemModel(SettingType.CLEAR_MOVIES, words.getClear_history_movies(), R.drawable.clear_cache));
        items.add(new SettingItemModel(SettingType.CLEAR_SERIES, words.getClear_history_series(), R.drawable.clear_cache));
        items.add(new SettingItemModel(SettingType.BUILT_IN_PLAYER_SETTINGS, words.getBuilt_in_player_settings(), R.drawable.icon_settings));
        items.add(new SettingItemModel(SettingType.UPDATE_NOW, words.getUpdate_now(), R.drawable.ic_download));
        items.add(new SettingItemModel(SettingType.CLEAR_CACHE, words.getClear_cache(), R.drawable.clear_cache));
        // Set before notifyDataSetChanged so the adapter sees the flag when it rebinds.
        adapter.pendingFocus = shouldFocus;
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }
}
