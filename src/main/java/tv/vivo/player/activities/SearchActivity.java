/*
 * Runs a text search over stored live channels, movies and series, or over the favorites of each
 * when launched with the is_favorites extra, and shows each result set in its own horizontal row.
 * onCreate binds the views, builds the three adapters before any results exist, seeds the input
 * from the key extra and then calls refreshResults. refreshResults re-queries Realm, hands the new
 * results to the adapters and shows or hides each section along with its separators and a bottom
 * filler. Because refreshResults dereferences the adapters and layout views, it must only run
 * after onCreate has assigned them.
 */
package tv.vivo.player.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.LiveChannelAdapter;
import app.adapters.MovieAdapter;
import app.adapters.SeriesAdapter;
import app.base.ThemedBaseActivity;
import bc.AppUtils;
import app.db.ChannelActionDispatcher;
import app.db.PlayerClickHandler;
import app.listeners.ItemClickListener;
import app.listeners.SearchTextWatcher;

import com.google.gson.Gson;

import io.realm.Case;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import iptv.nexa.stream.R;

import java.text.SimpleDateFormat;

import tv.vivo.player.components.Menu;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.SeriesModel;

public class SearchActivity extends ThemedBaseActivity {

    public LiveChannelAdapter liveAdapter;
    public MovieAdapter moviesAdapter;
    public SeriesAdapter seriesAdapter;
    public HorizontalGridView liveList;
    public HorizontalGridView moviesList;
    public HorizontalGridView seriesList;
    public EditText searchInput;
    public TextView titleText;
    public TextView noResultText;
    public ConstraintLayout liveLayout;
    public ConstraintLayout moviesLayout;
    public ConstraintLayout seriesLayout;
    public View bottomPaddingView;
    public View moviesTopLine;
    public View seriesTopLine;
    /**
     * Result sets for the three rows; they are still null when the adapters are constructed in
     * onCreate and are only filled by refreshResults.
     */
    public RealmResults liveResults;
    public RealmResults movieResults;
    public RealmResults seriesResults;
    public boolean favoritesMode = false;
    /**
     * "3000" makes refreshResults use the favorites queries; any other value, including this
     * default, searches all stored items.
     */
    public String sourceType = "2000";
    /**
     * Current search text; onCreate replaces a missing or empty key extra with an empty string, so
     * the queries never receive null.
     */
    public String searchQuery = "";
    public static final int DEFAULT_INDEX = 0;

    /**
     * Key events are not handled here; each one goes on to the default dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        app.util.AppUtils.setFullscreen(this);
        new Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        getSharedPreferences("PREF", Context.MODE_PRIVATE);
        this.favoritesMode = getIntent().getBooleanExtra("is_favorites", false);
        // Favorites mode is fixed for the activity's lifetime once sourceType is switched here.
        if (this.favoritesMode) this.sourceType = "3000";
        loadBackground();
        loadLogo();
        this.titleText = (TextView) findViewById(R.id.txt_title);
        // Outside favorites mode the title keeps whatever text the layout gives it.
        if (this.favoritesMode) this.titleText.setText(words.getFavorites());
        this.titleText.setSelected(true);
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new PlayerClickHandler(this, 3));
        ((Menu) findViewById(R.id.menu_live)).setFocusable(false);
        ((Menu) findViewById(R.id.menu_movie)).setFocusable(false);
        ((Menu) findViewById(R.id.menu_series)).setFocusable(false);
        this.searchInput = (EditText) findViewById(R.id.search_input);
        this.searchInput.setHint(words.getSearch());
        // Registered before the setText call further down, so seeding the query from the intent
        // also passes through this watcher.
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this, 2));
        this.searchInput.requestFocus();
        this.noResultText = (TextView) findViewById(R.id.no_result_found);
        this.liveLayout = (ConstraintLayout) findViewById(R.id.live_lay);
        this.moviesLayout = (ConstraintLayout) findViewById(R.id.movies_lay);
        this.seriesLayout = (ConstraintLayout) findViewById(R.id.series_lay);
        this.bottomPaddingView = findViewById(R.id.bottom_padding_view);
        this.moviesTopLine = findViewById(R.id.movies_top_line);
        this.seriesTopLine = findViewById(R.id.series_top_line);
        this.liveList = (HorizontalGridView) findViewById(R.id.live_tv_list);
        final ChannelActionDispatcher liveListener = new ChannelActionDispatcher(this, 2);
        // Built with liveResults while it is still null; the real channel list is assigned in
        // refreshResults before notifyDataSetChanged.
        LiveChannelAdapter liveChannelAdapter = new LiveChannelAdapter(liveResults);
        liveChannelAdapter.selectedPosition = 0;
        liveChannelAdapter.pendingFocus = Boolean.FALSE;
        liveChannelAdapter.activity = this;
        liveChannelAdapter.channels = liveResults;
        liveChannelAdapter.listener = liveListener;
        new Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        // The archive icon is shown only if the "visible_archive_icon" preference is set; it
        // defaults to false.
        liveChannelAdapter.showArchiveIcon = getSharedPreferences("PREF", Context.MODE_PRIVATE).getBoolean("visible_archive_icon", false);
        this.liveAdapter = liveChannelAdapter;
        this.liveList.setAdapter(this.liveAdapter);
        // On non-TV devices each row gets a single-row horizontal GridLayoutManager; on TV the
        // HorizontalGridView keeps its own layout.
        if (!app.util.AppUtils.isTelevision(this)) {
            this.liveList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        }
        this.moviesList = (HorizontalGridView) findViewById(R.id.movies_list);
        if (!app.util.AppUtils.isTelevision(this)) {
            this.moviesList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        }
        final ItemClickListener movieListener = new ItemClickListener(this, 0);
        MovieAdapter movieAdapter = new MovieAdapter(movieResults);
        movieAdapter.context = this;
        movieAdapter.listener = movieListener;
        movieAdapter.items = movieResults;
        this.moviesAdapter = movieAdapter;
        this.moviesList.setAdapter(this.moviesAdapter);
        this.seriesList = (HorizontalGridView) findViewById(R.id.series_list);
        if (!app.util.AppUtils.isTelevision(this)) {
            this.seriesList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        }
        final ItemClickListener seriesListener = new ItemClickListener(this, 1);
        SeriesAdapter seriesAdapter = new SeriesAdapter(seriesResults);
        seriesAdapter.focusPosition = 0;
        seriesAdapter.focusPending = false;
        seriesAdapter.activity = this;
        seriesAdapter.listener = seriesListener;
        seriesAdapter.items = seriesResults;
        new Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        getSharedPreferences("PREF", Context.MODE_PRIVATE);
        this.seriesAdapter = seriesAdapter;
        this.seriesList.setAdapter(this.seriesAdapter);
        String key = getIntent().getStringExtra("key");
        this.searchQuery = key;
        // A null key short-circuits before isEmpty is called, so a missing extra cannot throw
        // here.
        if (key == null || this.searchQuery.isEmpty()) {
            this.searchQuery = "";
        }
        this.searchInput.setText(this.searchQuery);
        // First query runs only now, after every adapter and layout view used by refreshResults
        // has been assigned.
        refreshResults();
    }

    /**
     * Replaces all three result sets with fresh queries for searchQuery and rebinds them; it can
     * be called repeatedly, and each call discards the previous results.
     */
    public final void refreshResults() {
        boolean notFavorites = !sourceType.equals("3000");
        // Starting weight for the bottom padding view; for example live and movies found with no
        // series gives 2 - 1 = 1, all three empty gives 2 + 1 = 3, and all three found gives 0.
        int i = 2;
        if (notFavorites) {
            // Case-insensitive substring match on the channel name, newest "added" first; the
            // opened Realm is also stored in the shared AppUtils.realm field.
            RealmQuery query = (AppUtils.realm = AppUtils.getRealm(this)).where(EPGChannel.class);
            query.contains("name", searchQuery, Case.INSENSITIVE);
            query.sort("added", Sort.DESCENDING);
            this.liveResults = query.findAll();
        } else {
            this.liveResults = AppUtils.queryFavoriteChannels(this, searchQuery, "added", 2);
        }
        // Movies follow the same split, with the favorites variant chosen by the same sourceType
        // test, both ordered by "added".
        this.movieResults = !sourceType.equals("3000") ? AppUtils.queryMovies(this, searchQuery, "added") : AppUtils.queryFavoriteMovies(this, searchQuery, "added");
        if (!sourceType.equals("3000")) {
            RealmQuery query = (AppUtils.realm = AppUtils.getRealm(this)).where(SeriesModel.class);
            query.contains("name", searchQuery, Case.INSENSITIVE);
            // Series are ordered by releaseDate, newest first, unlike the other two rows.
            query.sort("releaseDate", Sort.DESCENDING);
            this.seriesResults = query.findAll();
        } else {
            this.seriesResults = AppUtils.queryFavoriteSeries(this, searchQuery, "releaseDate", 2);
        }
        // Each adapter must get its new list before notifyDataSetChanged, otherwise it would
        // redraw the old results.
        this.liveAdapter.channels = this.liveResults;
        this.liveAdapter.notifyDataSetChanged();
        this.moviesAdapter.items = this.movieResults;
        this.moviesAdapter.notifyDataSetChanged();
        this.seriesAdapter.items = this.seriesResults;
        this.seriesAdapter.notifyDataSetChanged();
        // A row with zero results is GONE rather than INVISIBLE, so it takes no space in the
        // layout.
        this.liveLayout.setVisibility(this.liveResults.size() == 0 ? View.GONE : View.VISIBLE);
        this.moviesLayout.setVisibility(this.movieResults.size() == 0 ? View.GONE : View.VISIBLE);
        this.seriesLayout.setVisibility(this.seriesResults.size() == 0 ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // The "no result" text appears only when all three rows are empty.
        this.noResultText.setVisibility((this.liveResults.size() == 0 && this.movieResults.size() == 0 && this.seriesResults.size() == 0) ? View.VISIBLE : View.GONE);
        // A separator is drawn only when some row is shown above it: the movies line needs live
        // results, the series line needs live or movie results.
        this.moviesTopLine.setVisibility(this.liveResults.size() > 0 ? View.VISIBLE : View.GONE);
        this.seriesTopLine.setVisibility((this.liveResults.size() > 0 || this.movieResults.size() > 0) ? View.VISIBLE : View.GONE);
        // The padding view takes the weight of every hidden result section
        if (this.liveResults.size() <= 0) {
            i++;
        }
        if (this.movieResults.size() > 0) {
            i--;
        }
        if (this.seriesResults.size() > 0) {
            i--;
        }
        layoutParams.weight = (float) i;
        // Height is 0 with a weight, so the padding view's share of the parent grows by the weight
        // computed above.
        this.bottomPaddingView.setLayoutParams(layoutParams);
    }
}
