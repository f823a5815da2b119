/*
 * Search dialog over one category's live channels, movies or series, chosen by searchType 0, 1 or
 * 2. onCreateView builds a SearchAdapter, fills only the list for that type with an unfiltered
 * query in the user's sort order, and attaches item-click and text-change listeners. loadResults
 * repeats the same query with searchQuery and refreshes the list. category and searchType must be
 * set before the view is created.
 */
package app.player.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.adapters.SearchAdapter;
import app.db.PlayerControlCallback;
import bc.AppUtils;
import app.dialogs.SearchItemClickListener;
import app.listeners.SearchTextWatcher;

import iptv.nexa.stream.R;

import tv.vivo.player.models.CategoryModel;

public class SearchFragment extends DialogFragment {
    public EditText searchInput;
    public ListView searchList;
    /**
     * Empty at first, matching the unfiltered initial load; loadResults passes it as the filter.
     */
    public String searchQuery = "";
    /**
     * 0 for live channels, 1 for movies, 2 for series; any other value runs no query at all.
     */
    public int searchType;
    /**
     * Must be non-null for types 0 to 2, since its id scopes every query.
     */
    public CategoryModel category;
    public SearchResultsListener resultsListener;
    public SearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container);
        searchInput = rootView.findViewById(R.id.search_input);
        searchList = rootView.findViewById(R.id.search_list);

        Context context = requireContext();
        SearchAdapter searchAdapter = new SearchAdapter();
        searchAdapter.context = context;
        searchAdapter.category = category;
        searchAdapter.mode = searchType;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        searchAdapter.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // only the item list matching the search type is loaded
        if (searchType == 0) {
            // An empty filter string loads the category's full list for the first display.
            searchAdapter.epgChannels = AppUtils.queryLiveChannels(context, category.getId(), "", app.util.AppUtils.getLiveChannelSort(context));
        } else if (searchType == 1) {
            searchAdapter.movies = AppUtils.queryVodMovies(context, category.getId(), "", app.util.AppUtils.getMovieSort(context));
        } else if (searchType == 2) {
            searchAdapter.series = AppUtils.querySeries(context, category.getId(), "", app.util.AppUtils.getSeriesSort(context));
        }
        adapter = searchAdapter;
        rootView.findViewById(R.id.search_lay).setBackground(PlayerControlCallback.modalBackground(context));
        // The adapter already holds its first list when attached, so the first draw shows results.
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new SearchItemClickListener(this, 8));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 3));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Runs the search type's query again with searchQuery and shows its results.
     */
    public final void loadResults() {
        // requireContext throws when detached, so this may run only while the fragment is
        // attached.
        Context context = requireContext();
        if (searchType == 0) {
            adapter.epgChannels = AppUtils.queryLiveChannels(context, category.getId(), searchQuery, app.util.AppUtils.getLiveChannelSort(context));
        } else if (searchType == 1) {
            adapter.movies = AppUtils.queryVodMovies(context, category.getId(), searchQuery, app.util.AppUtils.getMovieSort(context));
        } else if (searchType == 2) {
            adapter.series = AppUtils.querySeries(context, category.getId(), searchQuery, app.util.AppUtils.getSeriesSort(context));
        }
        // Needed because the adapter's list field is replaced, not changed in place.
        adapter.notifyDataSetChanged();
    }
}
