/*
 * Shows the catch-up channels of one category, named by the "title" and "category_id" intent
 * extras, in a two-column grid that reuses the catch-up layout. The Realm query combines the
 * search text, category id and the user's live-channel sort order. Channel clicks go to
 * ChannelActionDispatcher with code 1 and search typing to SearchTextWatcher with code 1. The back
 * button starts non-focusable; dispatchKeyEvent makes it focusable on the first key-down and then
 * moves focus to it when D-pad up is pressed from the grid's top rows.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CatchUpChannelAdapter;
import app.base.ThemedBaseActivity;
import app.db.ChannelActionDispatcher;
import app.listeners.SearchTextWatcher;
import app.util.AppUtils;

import io.realm.RealmResults;

import iptv.nexa.stream.R;

import tv.vivo.player.apps.LiveVerticalGridView;

public class CatchUpChannelsActivity extends ThemedBaseActivity implements View.OnClickListener {

    public LiveVerticalGridView channelGrid;
    public ImageView backButton;
    public TextView titleText;
    public EditText searchInput;
    public String title = "";
    /**
     * Read by dispatchKeyEvent, where any value below 2 means focus is at the top of the grid.
     */
    public int focusRow = 0;
    public RealmResults results;
    public CatchUpChannelAdapter channelAdapter;
    public static final int DEFAULT_REQUEST = 0;

    public String categoryId;
    public String searchQuery = "";
    /**
     * Ensures the back button is made focusable once, on the first key-down, rather than on every
     * event.
     */
    public boolean focusableSet = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up);
        AppUtils.setFullscreen(this);
        loadBackground();

        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("category_id");
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        // Kept non-focusable here so it cannot take focus until the first key press enables it.
        backButton.setFocusable(false);
        titleText = findViewById(R.id.txt_title);
        titleText.setSelected(true);
        titleText.setText(title);

        // The query is filtered by search text and category and ordered by the live-channel sort
        // setting read from AppUtils.
        results = bc.AppUtils.queryArchiveChannels(this, searchQuery, categoryId, AppUtils.getLiveChannelSort(this));
        channelGrid = findViewById(R.id.list);
        channelAdapter = new CatchUpChannelAdapter(
                this, results,
                new ChannelActionDispatcher(this, 1)
        );
        channelGrid.setAdapter(channelAdapter);

        channelGrid.setLoop(false);
        if(AppUtils.isTelevision(this)){
            channelGrid.setNumColumns(2);
        }else{
            channelGrid.setLayoutManager(new GridLayoutManager(this, 2));
            channelGrid.setHasFixedSize(true);
        }
        channelGrid.setPreserveFocusAfterLayout(true);
        // Marks the first channel as the initial selection.
        channelAdapter.setSelection(0, true);

        searchInput = findViewById(R.id.search_input);
        searchInput.setHint(words.getSearch());
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));
        loadLogo();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            // The back button only becomes focusable after the first key press
            if(!this.focusableSet){
                this.backButton.setFocusable(true);
                this.focusableSet = true;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Focus moves to the back button only while the grid holds focus and focusRow
                    // is 0 or 1; the event is then consumed so the grid does not also react.
                    if(this.channelGrid.hasFocus() && this.focusRow < 2){
                        this.backButton.requestFocus();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // All other keys, and key-up events, keep the default handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_back){
            finish();
        }
    }
}
