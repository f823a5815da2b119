/*
 * Shows series categories in one list and the series of the chosen category in a five-column grid,
 * both read from Realm query results. Choosing a category goes through
 * selectCategoryWithAdultCheck, which asks for a PIN on adult-named categories and otherwise calls
 * selectCategory. selectCategory stores the category id in preferences, sets the title, calls
 * loadMovies to fill the grid and resets the grid's focus to its first item. categoryFilter and
 * sortOrder are passed to the category and series queries. onResume re-runs both queries so the
 * lists show current data.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CategoryAdapter;
import app.adapters.MovieGridAdapter;
import app.callbacks2.TaskDispatcher;
import app.dialogs.PinDialog;
import app.dialogs.SortDialog;
import app.listeners.ContentFilter;
import app.listeners.SearchTextWatcher;
import app.playback.AppPreferences;
import listeners.ChildViewHolderSelectedListener;
import bc.AppUtils;

import io.realm.RealmResults;

import iptv.nexa.stream.R;

import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.WordModels;

public class SeriesFragment extends StatusBarInsetFragment implements View.OnClickListener {
    public LiveVerticalGridView movieGrid;
    public LiveVerticalGridView categoryList;
    public CategoryAdapter categoryAdapter;
    public RealmResults<CategoryModel> categories;
    public RealmResults items;
    public TextView categoryTitle;
    /**
     * Grid span on both layouts: the TV grid's column count and the GridLayoutManager span
     * elsewhere.
     */
    public final int columnCount = 5;
    public MovieGridAdapter gridAdapter;
    public EditText searchInput;
    public ImageView sortButton;
    public ContentFilter contentFilter;
    /**
     * Passed to every category query together with the "series_category" key.
     */
    public String categoryFilter = "";
    /**
     * Passed to querySeries with the saved series sort, so the grid depends on both.
     */
    public String sortOrder = "";
    public AppPreferences settings;
    public Button orderByButton;
    public Context context;
    public WordModels wordModels;
    /**
     * Index into categories read by selectCategory and selectCategoryWithAdultCheck; it must be in
     * range whenever categories is not empty.
     */
    public int selectedIndex = 0;
    /**
     * Copy of selectedIndex taken before the PIN check runs.
     */
    public int previousIndex = 0;
    public int scrollPosition = 0;
    public EditText secondarySearchInput;
    /**
     * Category waiting on the PIN dialog; it is set before the dialog opens.
     */
    public CategoryModel pendingCategory;
    /**
     * Category whose series fill the grid; loadMovies does nothing while it is null.
     */
    public CategoryModel selectedCategory;

    public SeriesFragment() {}
    /**
     * Needs a non-empty categories and a gridAdapter, since it indexes the results and then
     * updates the grid.
     */
    public final void selectCategory() {
        selectedCategory = categories.get(selectedIndex);
        SharedPreferences.Editor editor = settings.prefs.edit();
        // The id is stored per playlist, so each playlist keeps its own last series category.
        editor.putString("series_category_pos" + AppPreferences.playlistKey, selectedCategory.getId());
        editor.apply();
        // For a category named Drama with twelve series the title reads "Drama (12)", with the
        // name taken from wordModels.
        categoryTitle.setText(wordModels.getCategoryName(selectedCategory.getId(), selectedCategory.getName()) + " (" + app.util.AppUtils.getCategoryCount(selectedCategory) + ")");
        loadMovies();
        // Scroll to first:
        int old = gridAdapter.selectedPosition;
        gridAdapter.selectedPosition = 0;
        gridAdapter.highlightSelection = true;
        // Redraws the item that held the highlight before; a value of -1 means none did. With old
        // at 3, items 3 and 0 are redrawn; with -1, only item 0.
        if(old != -1)gridAdapter.notifyItemChanged(old);
        gridAdapter.notifyItemChanged(gridAdapter.selectedPosition);


        // Both calls are needed: one moves the focused item and the other scrolls the view back to
        // the top.
        movieGrid.setSelectedPosition(0);
        movieGrid.scrollToPosition(0);
    }
    public final void reloadCategories(){
        categories = AppUtils.queryVisibleCategories(getContext(), "series_category", categoryFilter);
        // Before onCreateView builds the adapter, only the field is replaced.
        if(categoryAdapter != null){
            categoryAdapter.items = categories;
            categoryAdapter.notifyDataSetChanged();
        }

    }
    public final void loadMovies() {
        // Guards the first call from onCreateView and an empty query, when selectedCategory is
        // still null.
        if (categories.size() > 0 && selectedCategory != null) {
            Log.e("category", selectedCategory.toString());
            items = AppUtils.querySeries(context, selectedCategory.getId(), sortOrder, app.util.AppUtils.getSeriesSort(context));
            gridAdapter.items = items;
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns with nothing selected when categories is empty.
     */
    public final void selectCategoryWithAdultCheck() {
        previousIndex = selectedIndex;
        if (categories.size() > 0) {
            pendingCategory = categories.get(selectedIndex);
            // Adult categories ask for the PIN before they open
            if (pendingCategory != null && app.util.AppUtils.containsAdultKeyword(categories.get(selectedIndex).getName())) {
                // The dialog's callback receives this fragment; no category is selected here until
                // that callback acts.
                PinDialog dialog = new PinDialog(context, new DialogCallback(this));
                dialog.show();
                return;
            }
            selectCategory();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_movie, container, false);

        rootView = inflater.inflate(R.layout.fragment_movie, container, false);
        // The preferences and word models below depend on this context.
        context = getContext();
        settings = new AppPreferences(context);
        wordModels = settings.getCurrentWords();

        searchInput = rootView.findViewById(R.id.categories_search_input);
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));

        if(secondarySearchInput != null)
            secondarySearchInput.addTextChangedListener(new SearchTextWatcher(this, 1));



        categoryList = rootView.findViewById(R.id.category_list);
        movieGrid = rootView.findViewById(R.id.movie_grid);

        orderByButton = rootView.findViewById(R.id.btn_order_by);
        orderByButton.setOnClickListener(this);
        // Mode 2 is also the mode given to SortDialog in onClick.
        orderByButton.setText(app.util.AppUtils.getSavedSort(context, 2));
        if(app.util.AppUtils.isPhone(context)) orderByButton.setCompoundDrawables(null, null, null, null);

        categoryTitle = rootView.findViewById(R.id.txt_category);
        categoryTitle.setSelected(true);
        sortButton = rootView.findViewById(R.id.btn_sort);
        boolean sortDirection = true;
        try {
            // Any exception from the read keeps the default of true.
            sortDirection = settings.prefs.getBoolean("series_sort_direction\"", false);
        } catch (Exception e) {}
        sortButton.setSelected(sortDirection);
        sortButton.setOnClickListener(new PlayerClickHandler(this, 1));

        categories = AppUtils.queryVisibleCategories(getContext(), "series_category", categoryFilter);
        categoryAdapter = new CategoryAdapter(context, categories, new SelectionListener(this, 0));
        categoryList.setAdapter(categoryAdapter);
        // TV devices use the grid view's own column and loop settings, while other devices use a
        // one-column GridLayoutManager.
        if(app.util.AppUtils.isTelevision(context)) {
            categoryList.setNumColumns(1);
            categoryList.setLoop(false);
        }
        else {
            categoryList.setLayoutManager(new GridLayoutManager(context, 1));
            categoryList.setHasFixedSize(true);
        }

        if(app.util.AppUtils.isTelevision(context)) {
            movieGrid.setNumColumns(columnCount);
            movieGrid.setLoop(false);
            movieGrid.setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener());
        } else {
            movieGrid.setLayoutManager(new GridLayoutManager(context, columnCount));
            movieGrid.setHasFixedSize(true);
        }
        // items is still null here; the first loadMovies call fills it.
        gridAdapter = new MovieGridAdapter(context, items, new SelectionListener(this, 1));
        movieGrid.setAdapter(gridAdapter);

        reloadCategories();
        // This must come after the grid adapter is set, because selectCategory and loadMovies
        // write to gridAdapter.
        selectCategoryWithAdultCheck();

        // Highlights and scrolls to the chosen category only when the list has rows.
        if(categories.size() > 0) {
            categoryAdapter.setSelectedPosition(selectedIndex, false);
            categoryList.scrollToPosition(selectedIndex);
        }

        applyStatusBarInset();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_order_by) {
            // The dialog's sortListener calls back into this fragment through DialogCallback.
            SortDialog dialog = new SortDialog(context, 2);
            dialog.sortListener = new DialogCallback(this);
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.realm = AppUtils.getRealm(context);
        // The transaction runs on the Realm instance fetched just above, before the data is
        // queried again.
        AppUtils.realm.executeTransaction(new TaskDispatcher(context, 22));
        // Categories are queried again first, so loadMovies checks the fresh results.
        reloadCategories();
        loadMovies();
    }


}
