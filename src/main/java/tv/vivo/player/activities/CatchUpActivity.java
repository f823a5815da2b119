/*
 * Lists live-TV categories for catch-up browsing in a two-column grid, filled by a Realm query
 * through bc.AppUtils.queryLiveCategories with the current search text. Category clicks go to
 * ActionDispatcher with code 2, search typing goes to SearchTextWatcher with code 0, and the back
 * button goes to this activity's onClick. dispatchKeyEvent reads the public focusRow field, which
 * this class only reads, to decide when D-pad up leaves the grid for the search field.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CatchUpCategoryAdapter;
import app.base.ThemedBaseActivity;
import app.db.ActionDispatcher;
import app.listeners.SearchTextWatcher;
import app.util.AppUtils;

import io.realm.RealmResults;

import iptv.nexa.stream.R;

import tv.vivo.player.apps.LiveVerticalGridView;

public class CatchUpActivity extends ThemedBaseActivity implements View.OnClickListener {
    public LiveVerticalGridView categoryList;
    public TextView titleText;
    public CatchUpCategoryAdapter categoryAdapter;
    public RealmResults categoryResults;
    /**
     * Compared in dispatchKeyEvent, where any value below 2 counts as the top of the grid.
     */
    public int focusRow = 0;
    public static final int DEFAULT_REQUEST = 0;
    public EditText searchInput;
    /**
     * Search text handed to the initial category query.
     */
    public String searchQuery = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up);
        AppUtils.setFullscreen(this);
        loadBackground();
        loadLogo();
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(this);

        titleText = findViewById(R.id.txt_title);
        titleText.setText(words.getCatch_up());
        titleText.setSelected(true);
        categoryList = findViewById(R.id.list);

        // The results may be null, which the selection check further down allows for.
        categoryResults = bc.AppUtils.queryLiveCategories(this, searchQuery);

        categoryAdapter = new CatchUpCategoryAdapter(
                this,
                categoryResults,
                new ActionDispatcher(this, 2)
        );
        categoryList.setAdapter(categoryAdapter);

        if (AppUtils.isTelevision(this)) {
            // On TV the grid's own column count gives two columns; elsewhere a two-span
            // GridLayoutManager does the same for touch scrolling.
            categoryList.setNumColumns(2);
        } else {
            categoryList.setLayoutManager(new GridLayoutManager(this, 2));
            categoryList.setHasFixedSize(true);
        }

        categoryList.setLoop(false);
        categoryList.setPreserveFocusAfterLayout(true);

        // The first category is selected only when at least one result exists, so an empty or null
        // result leaves nothing selected.
        if (categoryResults != null && !categoryResults.isEmpty()) {
            categoryAdapter.setSelectedPosition(0, true);
        }

        searchInput = findViewById(R.id.search_input);
        searchInput.setHint(words.getSearch());
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are examined; key-up and every other key fall through to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Moving up from the first rows jumps to the search field
                    if (categoryList.hasFocus() && this.focusRow < 2) {
                        searchInput.requestFocus();
                        return true;
                    }
                    break;
            }
        }
        // Returning the superclass result keeps normal focus movement for all keys not consumed
        // above.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }
}
