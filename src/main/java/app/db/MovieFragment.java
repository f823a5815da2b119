/*
 * Shows movie categories in one list and the movies of the selected category in a grid, both
 * loaded from Realm through helper queries. A category choice goes through selectCategoryOrPrompt,
 * which clamps the index and asks for a PIN when the name contains an adult keyword. Otherwise it
 * calls selectCategory, which saves the choice, updates the title and reloads the grid through
 * loadMovies. categories, selectedCategory and movieQuery are shared state: loadMovies needs a
 * non-empty category list and a selected category, and openMovie passes the query and category id
 * on to the next screen. On TV both lists use the custom grid's own column settings; other devices
 * use a GridLayoutManager.
 */
package app.db;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import io.realm.RealmResults;

import iptv.nexa.stream.R;

import app.adapters.CategoryAdapter;
import app.adapters.MovieGridAdapter;
import app.callbacks2.TaskDispatcher;
import app.dialogs.PinDialog;
import app.dialogs.SortDialog;
import app.listeners.ContentFilter;
import app.listeners.SearchTextWatcher;
import app.playback.AppPreferences;

import listeners.ChildViewHolderSelectedListener;

import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.activities.MoviePlayerActivity;
import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.WordModels;

public class MovieFragment extends StatusBarInsetFragment implements View.OnClickListener {
    public EditText categorySearchInput;
    public EditText searchInput;
    public Button orderButton;
    /**
     * Position in categories. previousCategoryIndex keeps the value from before the last
     * selectCategoryOrPrompt call.
     */
    public int categoryIndex = 0;
    public int previousCategoryIndex = 0;
    public TextView categoryTitle;
    public AppPreferences settings;
    public ImageView sortButton;
    public LiveVerticalGridView categoryList;
    public LiveVerticalGridView movieGrid;
    public WordModels wordModels;
    public CategoryAdapter categoryAdapter;
    public RealmResults categories;
    public CategoryModel selectedCategory;
    /**
     * The category waiting for PIN entry, set before the PIN dialog opens.
     */
    public CategoryModel pendingCategory;
    public int lastMovieIndex = 0;
    public MovieGridAdapter movieAdapter;
    /**
     * The number of columns in the movie grid, for both the TV and the phone layout.
     */
    public final int columnCount = 5;
    public RealmResults movies;
    public ContentFilter contentFilter;
    /**
     * Filter texts for the category list and the movie query. Both are passed to the Realm
     * queries, and movieQuery is also passed on to the next screen.
     */
    public String categoryFilter = "";
    public String movieQuery = "";
    public Context context;

    /**
     * Requires categoryIndex to be within categories. The saved key includes the playlist key, so
     * each playlist remembers its own category. The title shows the name and the count, such as
     * "Action (42)". The highlight moves to the first movie: both the old and the new positions
     * are notified so the old cell redraws without the highlight, and the grid scrolls back to the
     * top.
     */
    public final void selectCategory() {
        selectedCategory = (CategoryModel) categories.get(categoryIndex);
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putString("vod_category_pos" + AppPreferences.playlistKey, selectedCategory.getId());
        editor.apply();
        categoryTitle.setText(wordModels.getCategoryName(selectedCategory.getId(), selectedCategory.getName()) + " (" + app.util.AppUtils.getCategoryCount(selectedCategory) + ")");
        loadMovies();
        int previous = movieAdapter.selectedPosition;
        movieAdapter.selectedPosition = 0;
        movieAdapter.highlightSelection = true;
        if (previous != -1) {
            movieAdapter.notifyItemChanged(previous);
        }
        movieAdapter.notifyItemChanged(movieAdapter.selectedPosition);
        movieGrid.setSelectedPosition(0);
        movieGrid.scrollToPosition(0);
    }

    /**
     * A movie with saved progress opens the player directly with "movie_pos"; a movie with none
     * opens the info screen with "position". Both screens receive the current query and category
     * id, and selectedCategory must be non-null.
     */
    public final void openMovie(MovieModel movie, int position) {
        boolean started = movie.getProgress() > 0;
        Intent intent = new Intent(context, started ? MoviePlayerActivity.class : MovieInfoActivity.class);
        intent.putExtra("key", movieQuery);
        intent.putExtra(started ? "movie_pos" : "position", position);
        intent.putExtra("category_id", selectedCategory.getId());
        startActivity(intent);
    }

    /**
     * Queries the categories again with the current filter and replaces the adapter's list. A full
     * notify is used because the whole result may change.
     */
    public final void loadCategories() {
        categories = bc.AppUtils.queryVisibleCategories(getContext(), "vod_category", categoryFilter);
        categoryAdapter.items = categories;
        categoryAdapter.notifyDataSetChanged();
    }

    public final void loadMovies() {
        // With no categories, or none selected, the previous movie results stay as they were.
        if (categories.size() > 0 && selectedCategory != null) {
            movies = bc.AppUtils.queryVodMovies(context, selectedCategory.getId(), movieQuery, app.util.AppUtils.getMovieSort(context));
            movieAdapter.items = movies;
            movieAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty list returns before the index is checked, so selectedCategory stays as it was. An
     * out-of-range index, such as 7 after the list shrinks to 5 entries, resets both indexes to 0.
     */
    public final void selectCategoryOrPrompt() {
        previousCategoryIndex = categoryIndex;
        if (categories.isEmpty()) {
            return;
        }
        if (categoryIndex >= categories.size()) {
            previousCategoryIndex = 0;
            categoryIndex = 0;
        }
        pendingCategory = (CategoryModel) categories.get(categoryIndex);
        // A name with an adult keyword is held in pendingCategory and the PIN dialog takes over;
        // selectCategory is not called here for it.
        if (app.util.AppUtils.containsAdultKeyword(pendingCategory.getName())) {
            PinDialog dialog = new PinDialog(context, new MovieDialogCallback(this));
            dialog.show();
        } else {
            selectCategory();
        }
    }

    /**
     * The adapters are attached before loadCategories and selectCategoryOrPrompt run, because both
     * of those write into the adapters. categories is still null when the category adapter is
     * created, and loadCategories fills it in.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie, container, false);
        context = getContext();
        settings = new AppPreferences(context);
        wordModels = settings.getCurrentWords();
        categorySearchInput = rootView.findViewById(R.id.categories_search_input);
        categorySearchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
        if (searchInput != null) {
            searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));
        }
        categoryList = rootView.findViewById(R.id.category_list);
        movieGrid = rootView.findViewById(R.id.movie_grid);
        orderButton = rootView.findViewById(R.id.btn_order_by);
        orderButton.setOnClickListener(this);
        orderButton.setText(app.util.AppUtils.getSavedSort(context, 1));
        // On phones the button's compound drawables are removed.
        if (app.util.AppUtils.isPhone(context)) {
            orderButton.setCompoundDrawables(null, null, null, null);
        }
        categoryTitle = rootView.findViewById(R.id.txt_category);
        categoryTitle.setSelected(true);
        sortButton = rootView.findViewById(R.id.btn_sort);
        boolean sortDirection = true;
        try {
            // The default of true remains only if reading the key throws, for example when a
            // non-boolean value is stored under it.
            sortDirection = settings.prefs.getBoolean("movie_sort_direction", false);
        } catch (Exception ignore) {
        }
        sortButton.setSelected(sortDirection);
        // Kind 0 of PlayerClickHandler flips the stored sort direction and reloads the grid.
        sortButton.setOnClickListener(new PlayerClickHandler(this, 0));
        categoryAdapter = new CategoryAdapter(context, categories, new FragmentItemListener(this, 0));
        categoryList.setAdapter(categoryAdapter);
        // TV devices use the custom grid's one-column, non-looping setup; other devices get a
        // one-column GridLayoutManager.
        if (app.util.AppUtils.isTelevision(context)) {
            categoryList.setNumColumns(1);
            categoryList.setLoop(false);
            categoryList.setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener());
        } else {
            categoryList.setLayoutManager(new GridLayoutManager(context, 1));
            categoryList.setHasFixedSize(true);
        }
        if (app.util.AppUtils.isTelevision(context)) {
            movieGrid.setNumColumns(columnCount);
            movieGrid.setLoop(false);
            movieGrid.setPreserveFocusAfterLayout(true);
            movieGrid.setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener());
        } else {
            movieGrid.setLayoutManager(new GridLayoutManager(context, columnCount));
            movieGrid.setHasFixedSize(true);
        }
        MovieGridAdapter gridAdapter = new MovieGridAdapter(0);
        gridAdapter.selectedPosition = 0;
        // Nothing is highlighted until a category is selected; selectCategory turns the highlight
        // on.
        gridAdapter.highlightSelection = false;
        gridAdapter.context = context;
        gridAdapter.listener = new FragmentItemListener(this, 1);
        gridAdapter.items = movies;
        movieAdapter = gridAdapter;
        movieGrid.setAdapter(movieAdapter);
        loadCategories();
        selectCategoryOrPrompt();
        // Marks the selected category and scrolls to it; the index may have just been clamped.
        if (categories.size() > 0) {
            categoryAdapter.setSelectedPosition(categoryIndex, false);
            categoryList.scrollToPosition(categoryIndex);
        }
        applyStatusBarInset();
        return rootView;
    }

    /**
     * Only the order button is handled. SortDialog kind 1 reports back through
     * MovieDialogCallback.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() != R.id.btn_order_by) {
            return;
        }
        SortDialog dialog = new SortDialog(context, 1);
        dialog.sortListener = new MovieDialogCallback(this);
        dialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each time the screen returns, the Realm instance is fetched again and a TaskDispatcher
        // transaction with code 22 runs before both lists are queried again, so changes made on
        // other screens appear here.
        bc.AppUtils.realm = bc.AppUtils.getRealm(context);
        bc.AppUtils.realm.executeTransaction(new TaskDispatcher(context, 22));
        loadCategories();
        loadMovies();
    }
}
