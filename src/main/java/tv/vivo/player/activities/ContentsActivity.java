/*
 * Hosts one of three content screens (live TV, movies or series) in a single fragment container
 * and routes remote-control keys to whichever is active. The three menu buttons share their view
 * ids with the menu keys: onClick and onCreate pass an id to selectMenu. selectMenu records it in
 * selectedMenu, builds a new fragment of the matching type, hands it the activity's shared search
 * field and ContentFilter, and swaps it in through showFragment. dispatchKeyEvent then switches on
 * selectedMenu and reads the focus state and indices held in that fragment's fields to decide
 * where focus goes next, otherwise falling back to the default dispatch.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import app.adapters.MovieGridAdapter;
import app.base.ThemedBaseActivity;
import app.db.DialogCallback;
import app.db.LiveTvFragment;
import app.db.MovieFragment;
import app.db.MovieDialogCallback;
import app.db.SeriesFragment;
import app.db.StatusBarInsetFragment;
import app.dialogs.SortDialog;
import app.listeners.ContentFilter;
import app.util.AppUtils;

import com.google.android.exoplayer2.ExoPlayer;

import iptv.nexa.stream.R;

public class ContentsActivity extends ThemedBaseActivity implements View.OnClickListener {

    /**
     * Starting value of selectedMenu; since it matches none of the menu ids, the first selectMenu
     * call from onCreate always proceeds, and dispatchKeyEvent handles no menu until then.
     */
    public static final int DEFAULT_MENU = 0;
    /**
     * Created once in onCreate and shared by every fragment built in selectMenu.
     */
    public ContentFilter contentFilter;
    /**
     * The single search field in the activity layout; each new fragment receives this same
     * instance under its own field name.
     */
    public EditText searchInput;
    /**
     * Each of these holds the most recently created fragment of its type; dispatchKeyEvent reads
     * only the one matching selectedMenu, and an earlier one may still be referenced after the
     * user switches away.
     */
    public LiveTvFragment liveFragment;
    public SeriesFragment seriesFragment;
    public MovieFragment movieFragment;
    public AppCompatButton liveButton, movieButton, seriesButton;
    /**
     * View id of the screen currently shown; selectMenu compares against it to skip reselection,
     * and dispatchKeyEvent switches on it.
     */
    public int selectedMenu = DEFAULT_MENU;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (this.selectedMenu) {
                case R.id.menu_live:
                    // While the live player is fullscreen, channel keys and all four D-pad
                    // directions become zapping controls: up, right and next go forward; down and
                    // left go back.
                    if (this.liveFragment.fullscreen) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_MEDIA_NEXT:
                                case KeyEvent.KEYCODE_CHANNEL_UP:
                                case KeyEvent.KEYCODE_DPAD_UP:
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    this.liveFragment.nextChannel();
                                    return true;

                                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    this.liveFragment.previousChannel();
                                    return true;

                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    this.liveFragment.showControls();
                                    return true;

                                // Play, play/pause and pause all take the same path, passing the
                                // negation of getPlayWhenReady() to setPlayWhenReady. Nothing
                                // happens while the player fragment or its player is null, but
                                // the key is still consumed.
                                case KeyEvent.KEYCODE_MEDIA_PLAY:
                                    if (this.liveFragment.playerFragment != null) {
                                        ExoPlayer player = this.liveFragment.playerFragment.player;
                                        if (player != null) {
                                            this.liveFragment.playerFragment.player.setPlayWhenReady(!player.getPlayWhenReady());
                                        }
                                    }
                                    return true;

                                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                    if (this.liveFragment.playerFragment != null) {
                                        ExoPlayer player = this.liveFragment.playerFragment.player;
                                        if (player != null) {
                                            this.liveFragment.playerFragment.player.setPlayWhenReady(!player.getPlayWhenReady());
                                        }
                                    }
                                    return true;

                                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                    if (this.liveFragment.playerFragment != null) {
                                        ExoPlayer player = this.liveFragment.playerFragment.player;
                                        if (player != null) {
                                            this.liveFragment.playerFragment.player.setPlayWhenReady(!player.getPlayWhenReady());
                                        }
                                    }
                                    return true;

                                // Back leaves fullscreen instead of the activity and puts focus on
                                // the channel grid, so D-pad navigation resumes there.
                                case KeyEvent.KEYCODE_BACK:
                                    this.liveFragment.setFullscreen(false);
                                    this.liveFragment.channelGrid.requestFocus();
                                    return true;

                                // Volume keys are passed on so the system can still change the
                                // volume during fullscreen playback.
                                case KeyEvent.KEYCODE_VOLUME_UP:
                                case KeyEvent.KEYCODE_VOLUME_DOWN:
                                    return super.dispatchKeyEvent(event);
                            }
                        }
                        // In fullscreen every other key is consumed
                        return true;
                    } else {

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (event.getKeyCode()) {
                                // Up from the first category (savedIndex 0) goes to the category
                                // search field, and up from the channel grid when
                                // playingChannelIndex is 0 goes to the shared search; from the
                                // category search it goes to the top menu.
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    if (this.liveFragment.categoryGrid.hasFocus() && this.liveFragment.savedIndex == 0) {
                                        this.liveFragment.categorySearchInput.requestFocus();
                                        return true;
                                    }
                                    if (this.liveFragment.channelGrid.hasFocus() && this.liveFragment.playingChannelIndex == 0) {
                                        this.liveFragment.contentFilter.focusSearch();
                                        return true;
                                    }
                                    if (this.liveFragment.categorySearchInput.hasFocus()) {
                                        this.liveFragment.contentFilter.focusMenu();
                                        return true;
                                    }
                                    if (this.liveFragment.favoriteButton.hasFocus() || this.liveFragment.catchUpButton.hasFocus()) {
                                        this.liveFragment.contentFilter.focusSearch();
                                        return true;
                                    }
                                    return super.dispatchKeyEvent(event);

                                // Right steps from the channels to the favorite button, and from
                                // the category column straight into the channel grid through
                                // focusChannels.
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    if (this.liveFragment.channelGrid.hasFocus()) {
                                        this.liveFragment.favoriteButton.requestFocus();
                                        return true;
                                    }
                                    if (this.liveFragment.categoryGrid.hasFocus() || this.liveFragment.categorySearchInput.hasFocus()) {
                                        this.liveFragment.focusChannels();
                                        return true;
                                    }
                                    return super.dispatchKeyEvent(event);

                                // Left from the channel grid highlights a category through
                                // highlightCategory(true) rather than moving focus itself; from
                                // the favorite button it returns to the channels, and from the
                                // category grid to the top menu.
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    if (this.liveFragment.channelGrid.hasFocus()) {
                                        this.liveFragment.highlightCategory(true);
                                        return true;
                                    }
                                    if (this.liveFragment.favoriteButton.hasFocus()) {
                                        this.liveFragment.focusChannels();
                                        return true;
                                    }
                                    if (this.liveFragment.categoryGrid.hasFocus()) {
                                        this.liveFragment.contentFilter.focusMenu();
                                        return true;
                                    }
                                    return super.dispatchKeyEvent(event);

                                // Playback is released before the back key is handed on, so the
                                // stream stops before the default back handling runs.
                                case KeyEvent.KEYCODE_BACK:
                                    if (this.liveFragment.playerFragment != null) {
                                        this.liveFragment.playerFragment.releasePlayer();
                                    }
                                    return super.dispatchKeyEvent(event);

                                // The colour keys act on the current channelIndex or open
                                // catch-up, and the key is still passed to the default dispatch
                                // afterward.
                                case KeyEvent.KEYCODE_PROG_RED:
                                    this.liveFragment.toggleFavorite(this.liveFragment.channelIndex);
                                    return super.dispatchKeyEvent(event);

                                case KeyEvent.KEYCODE_PROG_BLUE:
                                    this.liveFragment.openCatchUp();
                                    return super.dispatchKeyEvent(event);
                                default:
                                    return super.dispatchKeyEvent(event);
                            }
                        }
                        return super.dispatchKeyEvent(event);
                    }
                case R.id.menu_series:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                // Detects the rightmost grid column from scrollPosition: with
                                // columnCount 5, positions 4, 9 and 14 give (p+1)%5 == 0 and jump
                                // to the shared search. columnCount must be non-zero for this
                                // check and the left one.
                                if (this.seriesFragment.movieGrid.hasFocus() && (this.seriesFragment.scrollPosition + 1) % this.seriesFragment.columnCount == 0) {
                                    this.seriesFragment.contentFilter.focusSearch();
                                    return true;
                                }
                                return super.dispatchKeyEvent(event);

                            case KeyEvent.KEYCODE_DPAD_UP:
                                // Up walks from the first category (previousIndex 0) to the series
                                // search field, then to the top menu. From the first grid row
                                // (scrollPosition below columnCount, e.g. 0 to 4 with 5 columns)
                                // it goes to the sort button.
                                if (this.seriesFragment.categoryList.hasFocus() && this.seriesFragment.previousIndex == 0) {
                                    this.seriesFragment.searchInput.requestFocus();
                                    return true;
                                }
                                if (this.seriesFragment.searchInput.hasFocus()) {
                                    this.seriesFragment.contentFilter.focusMenu();
                                    return true;
                                }
                                if (this.seriesFragment.movieGrid.hasFocus() && this.seriesFragment.scrollPosition < this.seriesFragment.columnCount) {
                                    this.seriesFragment.orderByButton.requestFocus();
                                    return true;
                                }
                                return super.dispatchKeyEvent(event);

                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                // Down from the sort button does not move focus itself. It marks
                                // scrollPosition as the adapter's highlighted item and redraws
                                // both the old highlight (skipped when it is -1) and the new one.
                                if (this.seriesFragment.orderByButton.hasFocus()) {
                                    MovieGridAdapter adapter = this.seriesFragment.gridAdapter;
                                    int previousIndex = adapter.selectedPosition;
                                    adapter.selectedPosition = this.seriesFragment.scrollPosition;
                                    adapter.highlightSelection = true;
                                    if (previousIndex != -1) {
                                        adapter.notifyItemChanged(previousIndex);
                                    }
                                    adapter.notifyItemChanged(adapter.selectedPosition);
                                    return true;
                                }
                                return super.dispatchKeyEvent(event);

                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                // Left from the first column (scrollPosition % columnCount == 0,
                                // e.g. 0, 5 or 10 with 5 columns) reselects the stored
                                // selectedIndex in both the category adapter and the category list
                                // instead of making a plain focus move.
                                if (this.seriesFragment.movieGrid.hasFocus() && this.seriesFragment.scrollPosition % this.seriesFragment.columnCount == 0) {
                                    this.seriesFragment.categoryAdapter.setSelectedPosition(this.seriesFragment.selectedIndex, true);
                                    this.seriesFragment.categoryList.setSelectedPosition(this.seriesFragment.selectedIndex);
                                    return true;
                                }
                                if (this.seriesFragment.categoryList.hasFocus()) {
                                    this.seriesFragment.contentFilter.focusMenu();
                                    return true;
                                }
                                return super.dispatchKeyEvent(event);

                            // The red key opens the sort dialog with a callback bound to the
                            // series fragment, and the key is consumed.
                            case KeyEvent.KEYCODE_PROG_RED:
                                SortDialog categorySortDialog = new SortDialog(this.seriesFragment.context, 2);
                                categorySortDialog.sortListener = new DialogCallback(this.seriesFragment);
                                categorySortDialog.show();
                                return true;
                            default:
                                return super.dispatchKeyEvent(event);
                        }
                    }
                    return super.dispatchKeyEvent(event);

                // Same navigation as the series screen, with lastMovieIndex in place of
                // scrollPosition, categoryIndex in place of selectedIndex and
                // previousCategoryIndex in place of previousIndex.
                case R.id.menu_movie:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                if (this.movieFragment.categoryList.hasFocus() && this.movieFragment.previousCategoryIndex == 0) {
                                    this.movieFragment.categorySearchInput.requestFocus();
                                    return true;
                                }
                                if (this.movieFragment.categorySearchInput.hasFocus()) {
                                    this.movieFragment.contentFilter.focusMenu();
                                    return true;
                                }
                                if (this.movieFragment.movieGrid.hasFocus() && this.movieFragment.lastMovieIndex < this.movieFragment.columnCount) {
                                    this.movieFragment.orderButton.requestFocus();
                                    return true;
                                }
                                return super.dispatchKeyEvent(event);

                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (this.movieFragment.orderButton.hasFocus()) {
                                    MovieGridAdapter adapter = this.movieFragment.movieAdapter;
                                    int previousIndex = adapter.selectedPosition;
                                    adapter.selectedPosition = this.movieFragment.lastMovieIndex;
                                    adapter.highlightSelection = true;
                                    if (previousIndex != -1) {
                                        adapter.notifyItemChanged(previousIndex);
                                    }
                                    adapter.notifyItemChanged(adapter.selectedPosition);
                                    return true;
                                }
                                return super.dispatchKeyEvent(event);

                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                // With columnCount 4, lastMovieIndex 3 or 7 gives (i+1)%4 == 0, so
                                // it counts as the last column and moves focus to the shared
                                // search.
                                if (this.movieFragment.movieGrid.hasFocus() && (this.movieFragment.lastMovieIndex + 1) % this.movieFragment.columnCount == 0) {
                                    this.movieFragment.contentFilter.focusSearch();
                                    return true;
                                }
                                return super.dispatchKeyEvent(event);

                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (this.movieFragment.movieGrid.hasFocus() && this.movieFragment.lastMovieIndex % this.movieFragment.columnCount == 0) {
                                    this.movieFragment.categoryAdapter.setSelectedPosition(this.movieFragment.categoryIndex, true);
                                    this.movieFragment.categoryList.setSelectedPosition(this.movieFragment.categoryIndex);
                                    return true;
                                }
                                if (this.movieFragment.categoryList.hasFocus()) {
                                    this.movieFragment.contentFilter.focusMenu();
                                    return true;
                                }
                                return super.dispatchKeyEvent(event);

                            // Consumed like the series red key, but the dialog's callback wraps
                            // the movie fragment.
                            case KeyEvent.KEYCODE_PROG_RED:
                                SortDialog movieSortDialog = new SortDialog(this.movieFragment.context, 1);
                                movieSortDialog.sortListener = new MovieDialogCallback(this.movieFragment);
                                movieSortDialog.show();
                                return true;
                            default:
                                return super.dispatchKeyEvent(event);
                        }
                    }
                    return super.dispatchKeyEvent(event);
            }
        }
        // Non-down events end up here, as do keys while selectedMenu matches none of the three
        // menu ids.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The menu buttons use the same view ids as the menu keys, so their id goes straight to
        // selectMenu; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                return;

            case R.id.menu_movie:
            case R.id.menu_series:
            case R.id.menu_live:
                selectMenu(v.getId());
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_contents);

        AppUtils.setFullscreen(this);

        loadBackground();
        loadLogo();

        ImageView backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        liveButton = findViewById(R.id.menu_live);
        liveButton.setText(words.getLive_tv());
        liveButton.setOnClickListener(this);

        movieButton = findViewById(R.id.menu_movie);
        movieButton.setOnClickListener(this);
        movieButton.setText(words.getMovies());

        seriesButton = findViewById(R.id.menu_series);
        seriesButton.setOnClickListener(this);
        seriesButton.setText(words.getSeries());

        // The buttons, the search field and contentFilter must exist before selectMenu runs,
        // because it clears the buttons' selection and hands searchInput and contentFilter to the
        // new fragment.
        searchInput = findViewById(R.id.search_input);
        searchInput.setHint(words.getSearch());
        contentFilter = new ContentFilter(this, 2);
        // The screen comes from the selected_menu extra that HomeActivity.openContents sets, and
        // defaults to live TV when the extra is absent.
        selectMenu(getIntent().getIntExtra("selected_menu", R.id.menu_live));
    }

    /**
     * Replaces whatever fragment is in contents_fragment with the given one. commit only schedules
     * the transaction, so the fragment's views do not exist yet when this returns.
     */
    public final void showFragment(StatusBarInsetFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // getClass() throws an NPE right here if getSupportFragmentManager() returned null.
        fragmentManager.getClass();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.contents_fragment, fragment);
        transaction.commit();
    }

    /**
     * Reselecting the current menu does nothing, so the shown fragment and its state survive
     * repeated clicks. Otherwise all three buttons are deselected first, and only the matching one
     * is selected again below.
     */
    public final void selectMenu(int menu) {
        if (this.selectedMenu != menu) {
            this.liveButton.setSelected(false);
            this.movieButton.setSelected(false);
            this.seriesButton.setSelected(false);
            this.selectedMenu = menu;
            // Leaving live TV stops its playback
            if (this.liveFragment != null && this.selectedMenu != R.id.menu_live && this.liveFragment.playerFragment != null) {
                this.liveFragment.playerFragment.releasePlayer();
            }
            // Each branch builds a fresh fragment, so returning to a screen starts it from
            // scratch. Any id other than series or movie, including an unknown one, shows live TV
            // while selectedMenu keeps that id.
            switch (this.selectedMenu) {
                case R.id.menu_series:
                    this.seriesButton.setSelected(true);
                    EditText input = this.searchInput;
                    ContentFilter filter = this.contentFilter;
                    SeriesFragment series = new SeriesFragment();
                    series.secondarySearchInput = input;
                    series.contentFilter = filter;
                    this.seriesFragment = series;
                    this.showFragment(series);
                    return;
                case R.id.menu_movie:
                    this.movieButton.setSelected(true);
                    input = this.searchInput;
                    filter = this.contentFilter;
                    MovieFragment movie = new MovieFragment();
                    movie.searchInput = input;
                    movie.contentFilter = filter;
                    this.movieFragment = movie;
                    this.showFragment(movie);
                    return;
                default:
                    this.liveButton.setSelected(true);
                    input = this.searchInput;
                    filter = this.contentFilter;
                    LiveTvFragment live = new LiveTvFragment();
                    live.channelSearchInput = input;
                    live.contentFilter = filter;
                    this.liveFragment = live;
                    this.showFragment(live);
            }
        }
    }
}
