/*
 * Shows one series' details and its seasons and episodes, and starts playback of a chosen episode.
 * onCreate loads the series from Realm by the series_id extra and fills the detail views. Seasons
 * then come either from episodes stored locally, grouped by season name when the settings are M3U,
 * or from an API series-info request whose callback is handed this activity. showSeasons builds
 * the season labels and selects the first season. selectSeason builds the episode adapter and
 * sizes the list. playEpisode saves the episode list when not M3U, runs a Realm transaction and
 * opens SeriesPlayActivity, and onResume reloads the saved watch position when the activity comes
 * back.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapters.ChannelEpisodeAdapter;
import app.base.ThemedBaseActivity;
import app.callbacks.DispatchingCallback;
import app.callbacks2.SeriesInfoUpdater;
import app.callbacks2.TaskDispatcher;
import bc.AppUtils;
import app.dialogs.ChoiceDialogs;
import app.listeners.ContentFilter;
import app.listeners.EpisodeSelectListener;
import app.listeners.SwallowTouchListener;
import app.network.ApiClient;
import app.playback.AppPreferences;
import app.network.BackdropSaveTask;
import app.toast.ToastFactory;
import listeners.ChildViewHolderSelectedListener;

import com.google.gson.Gson;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import iptv.nexa.stream.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONObject;

import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.components.HeartButton;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.components.SeasonListButton;
import tv.vivo.player.components.TrailerButton;
import tv.vivo.player.components.WatchButton;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SeasonModel;
import tv.vivo.player.models.SeriesInfoModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.SeriesPositionModel;

public class SeasonActivity extends ThemedBaseActivity implements View.OnClickListener {

    /**
     * Id taken from the intent extra; seriesId is read back from the stored model, and the two are
     * passed to different transactions.
     */
    public String requestedSeriesId;
    public String seriesId;
    public String seriesName;
    public String backdropUrl;
    /**
     * Index into seasonLabels of the shown season; showSeasons resets it to 0 and it is passed to
     * the season chooser dialog.
     */
    public int selectedSeasonIndex = 0;
    public SeriesModel series;
    public ChannelEpisodeAdapter episodeAdapter;
    public RemoteImageView posterImage;
    public RelativeLayout progressBar;
    public TextView nameText;
    public TextView genreText;
    public TextView releaseDateText;
    public TextView directorText;
    public TextView episodeCountText;
    public TextView plotText;
    public ImageView themeBackground;
    public RatingBar ratingBar;
    public WatchButton watchButton;
    public SeasonListButton seasonListButton;
    public ArrayList seasonLabels;
    public ArrayList seasons;
    public LiveVerticalGridView episodeList;
    public HeartButton favoriteButton;
    public SeasonModel currentSeason;
    /**
     * Saved watch position for this series, looked up by series name; it can be null, in which
     * case the watch button starts at episode 0.
     */
    public SeriesPositionModel positionModel;

    /**
     * Matches by comparing the text against String.valueOf of each season number, so "2" matches
     * season 2 but "02" does not; with no match it returns a new SeasonModel built from the
     * number, never null.
     */
    public static SeasonModel findSeasonByNumber(String seasonNumber, ArrayList seasonModels) {
        Iterator it = seasonModels.iterator();
        while (it.hasNext()) {
            SeasonModel seasonModel = (SeasonModel) it.next();
            if (seasonNumber.equals(String.valueOf(seasonModel.getSeason_number()))) {
                return seasonModel;
            }
        }
        return new SeasonModel(seasonNumber);
    }

    /**
     * Parses series-info JSON with Gson; only when a backdrop path is present does it save it
     * through a Realm transaction and post a UI update, and any failure in parsing or saving is
     * just logged.
     */
    public final void loadSeriesInfo(JSONObject object) {
        try {
            SeriesInfoModel seriesInfoModel = (SeriesInfoModel) new Gson().fromJson(object.toString(), new SeriesInfoTypeToken().getType());
            if (seriesInfoModel.getBackDropPath() != null) {
                (AppUtils.realm = AppUtils.getRealm(this)).executeTransaction(new BackdropSaveTask(0, seriesId, seriesInfoModel.getBackDropPath()));
                // runOnUiThread makes the view update run on the UI thread whichever thread calls
                // this method.
                runOnUiThread(new SeriesInfoUpdater(17, this, seriesInfoModel));
            }
        } catch (Exception e) {
            Log.e("setInfoBackground", e.toString());
        }
    }

    /**
     * Called with the built season list; it hides the loading overlay and labels each season as
     * name plus total, e.g. "Season 1(10)".
     */
    public final void showSeasons(ArrayList seasonModels) {
        this.progressBar.setVisibility(View.GONE);
        this.seasonLabels = new ArrayList();
        Iterator it = seasonModels.iterator();
        while (it.hasNext()) {
            SeasonModel seasonModel = (SeasonModel) it.next();
            this.seasonLabels.add(seasonModel.getName() + "(" + seasonModel.getTotal() + ")");
        }
        // With no seasons only a toast is shown and currentSeason is not set, so the watch and
        // season-list buttons take no action.
        if (!seasonModels.isEmpty()) {
            this.selectedSeasonIndex = 0;
            selectSeason((SeasonModel) seasonModels.get(this.selectedSeasonIndex));
            return;
        }
        ToastFactory.create(Toast.LENGTH_LONG, this, "This series can not be played at").show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.btn_favorite:
                // The heart is set to the opposite of the stored flag before the transaction runs,
                // and the toast text is also chosen from the flag as read before it.
                this.favoriteButton.setSelected(!this.series.isIs_favorite());
                if (this.series.isIs_favorite()) {
                    ToastFactory.create(this, "This series removed from favorite").show();
                } else {
                    ToastFactory.create(this, "This series added to favorite").show();
                }
                (AppUtils.realm = AppUtils.getRealm(this)).executeTransaction(new DispatchingCallback(15, this.requestedSeriesId, this));
                return;
            case R.id.btn_season_list:
                // Short-circuits on a null currentSeason, so seasonLabels is only read once a
                // season has been selected.
                if (!(this.currentSeason == null || this.seasonLabels.isEmpty())) {
                    ChoiceDialogs.create(this, this.currentSeason.getName(), this.selectedSeasonIndex, this.seasonLabels, new TaskDispatcher(this, 18)).show();
                    return;
                }
                return;
            case R.id.btn_trailer:
                app.util.AppUtils.openTrailer(this, this.series.getYoutube());
                return;
            case R.id.btn_watch:
                // Resumes at the saved episode position when one exists, else starts from the
                // first episode.
                playEpisode(positionModel != null ? positionModel.getEpisodePosition() : 0);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_season);
        app.util.AppUtils.setFullscreen(this);
        String requestedId = this.requestedSeriesId = getIntent().getStringExtra("series_id");
        RealmQuery seriesQuery = (AppUtils.realm = AppUtils.getRealm(this)).where(SeriesModel.class);
        seriesQuery.equalTo("series_id", requestedId);
        // With no stored series matching the id, none of the setup below runs and the activity
        // shows the bare layout.
        this.series = (SeriesModel) seriesQuery.findFirst();
        if (series != null) {
            this.seriesId = series.getSeries_id();
            this.seriesName = this.series.getName();
            this.positionModel = this.settings.getSeriesPosition(this.seriesName);
            ImageView loadingView = (ImageView) findViewById(R.id.ic_loading);
            com.bumptech.glide.Glide.with(this).asGif().load(R.drawable.ic_loading).into(loadingView);
            ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(this);
            this.progressBar = (RelativeLayout) findViewById(R.id.progress_bar);
            this.posterImage = (RemoteImageView) findViewById(R.id.image_movie);
            this.nameText = (TextView) findViewById(R.id.txt_name);
            ((TextView) findViewById(R.id.label_genre)).setText(words.getGenre());
            ((TextView) findViewById(R.id.label_release_date)).setText(words.getRelease_date());
            ((TextView) findViewById(R.id.label_director)).setText(words.getDirector());
            this.genreText = (TextView) findViewById(R.id.txt_genre);
            this.releaseDateText = (TextView) findViewById(R.id.txt_release_date);
            this.directorText = (TextView) findViewById(R.id.txt_director);
            this.episodeCountText = (TextView) findViewById(R.id.txt_episodes_count);
            this.plotText = (TextView) findViewById(R.id.txt_description);
            this.themeBackground = (ImageView) findViewById(R.id.theme_background);
            this.ratingBar = (RatingBar) findViewById(R.id.rating_bar);
            this.episodeList = (LiveVerticalGridView) findViewById(R.id.episode_list);
            this.episodeList.setLoop(false);
            this.episodeList.setNumColumns(1);
            this.episodeList.setPreserveFocusAfterLayout(true);
            this.episodeList.setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener());
            this.watchButton = (WatchButton) findViewById(R.id.btn_watch);
            this.watchButton.setOnClickListener(this);
            this.watchButton.setPositionModel(this.positionModel);
            this.watchButton.requestFocus();
            this.seasonListButton = (SeasonListButton) findViewById(R.id.btn_season_list);
            this.seasonListButton.setOnClickListener(this);
            ((TrailerButton) findViewById(R.id.btn_trailer)).setOnClickListener(this);
            this.favoriteButton = (HeartButton) findViewById(R.id.btn_favorite);
            this.favoriteButton.setOnClickListener(this);
            this.favoriteButton.setSelected(this.series.isIs_favorite());
            loadBackground();
            this.nameText.setText(this.series.getName());
            this.nameText.setSelected(true);
            this.genreText.setText(this.series.getGenre());
            this.releaseDateText.setText(this.series.getReleaseDate());
            this.directorText.setText(this.series.getDirector());
            this.plotText.setText(this.series.getPlot());
            this.ratingBar.setRating(this.series.getRating_5based());
            // Errors while loading the backdrop or poster are ignored so the rest of the screen
            // still sets up.
            try {
                this.backdropUrl = this.series.getBackDropUrl();
                if (this.backdropUrl != null) {
                    com.bumptech.glide.Glide.with(this).load(this.backdropUrl).into(this.themeBackground);
                }
                this.posterImage.setAttributes(this.series.getStream_icon());
            } catch (Exception ignored) {
            }
            // M3U sources keep episodes in Realm, so seasons are built locally; other sources
            // fetch series info from the server instead.
            if (this.settings.isM3u()) {
                RealmQuery episodeQuery = (AppUtils.realm = AppUtils.getRealm(this)).where(EpisodeModel.class);
                episodeQuery.equalTo("series_name", this.series.getName());
                RealmResults episodeResults = episodeQuery.findAll();
                List episodes = new ArrayList(episodeResults);
                // Group the stored episodes by their season name
                AppUtils.headerMap = new HashMap();
                Iterator it = episodes.iterator();
                while (it.hasNext()) {
                    EpisodeModel episodeModel = (EpisodeModel) it.next();
                    String season_name = episodeModel.getSeason_name();
                    List seasonEpisodes = (List) AppUtils.headerMap.get(season_name);
                    if (seasonEpisodes == null) {
                        seasonEpisodes = new ArrayList();
                    }
                    seasonEpisodes.add(episodeModel);
                    AppUtils.headerMap.put(season_name, seasonEpisodes);
                }
                // TreeSet orders season names by natural String order, so "Season 10" sorts before
                // "Season 2".
                TreeSet seasonNames = new TreeSet(AppUtils.headerMap.keySet());
                ArrayList seasonList = new ArrayList();
                for (String seasonName : (TreeSet<String>) seasonNames) {
                    List groupedEpisodes = (List) AppUtils.headerMap.get(seasonName);
                    // Only groups holding at least one episode become seasons; the first episode's
                    // category names the season's category.
                    if (groupedEpisodes != null && groupedEpisodes.size() > 0) {
                        SeasonModel seasonModel = new SeasonModel();
                        seasonModel.setName(seasonName);
                        seasonModel.setCategory_name(((EpisodeModel) groupedEpisodes.get(0)).getCategory_name());
                        seasonModel.setEpisodeModels(groupedEpisodes);
                        seasonList.add(seasonModel);
                    }
                }
                this.seasons = seasonList;
                showSeasons(seasonList);
                return;
            }
            // The loading overlay stays up until the request's callback leads to showSeasons,
            // which hides it.
            this.progressBar.setVisibility(View.VISIBLE);
            ApiClient.getApi(this.settings.getServerUrl()).getSeriesInfo(this.settings.getUsername(), this.settings.getPassword(), this.seriesId).enqueue(new ContentFilter(this, 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only after a season has been selected; it re-creates AppPreferences to read the
        // stored position again, redraws the episodes and updates the watch button.
        if (this.episodeAdapter != null && this.currentSeason != null) {
            this.settings = new AppPreferences(this);
            this.positionModel = this.settings.getSeriesPosition(this.seriesName);
            this.episodeAdapter.notifyDataSetChanged();
            this.watchButton.setPositionModel(this.positionModel);
        }
    }

    /**
     * Does nothing until a season with at least one episode is selected; position is passed to the
     * player as "episode_pos".
     */
    public final void playEpisode(int position) {
        if (this.currentSeason != null && this.currentSeason.getEpisodeModels().size() > 0) {
            // For non-M3U sources the season's episodes are written as JSON under
            // "current_movies"; commit writes them synchronously before the player is started.
            if (!this.settings.isM3u()) {
                List<EpisodeModel> episodeModels = this.currentSeason.getEpisodeModels();
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putString("current_movies", settings.gson.toJson(episodeModels));
                editor.apply();
                editor.commit();
            }
            (AppUtils.realm = AppUtils.getRealm(this)).executeTransaction(new DispatchingCallback(16, this.seriesId, this));
            Intent intent = new Intent(this, SeriesPlayActivity.class);
            intent.putExtra("episode_pos", position);
            intent.putExtra("season_name", this.currentSeason.getName());
            intent.putExtra("series_id", this.seriesId);
            startActivity(intent);
        }
    }

    /**
     * Makes the season current and rebuilds the episode list for it, e.g. a season with 8 episodes
     * shows "Episodes(8)".
     */
    public final void selectSeason(SeasonModel seasonModel) {
        this.currentSeason = seasonModel;
        String name = seasonModel.getName();
        this.seasonListButton.setName(name);
        this.episodeCountText.setText(String.format("Episodes(%d)", new Object[]{Integer.valueOf(seasonModel.getEpisodeModels().size())}));
        List<EpisodeModel> episodeModels = seasonModel.getEpisodeModels();
        seasonModel.getIcon();
        EpisodeSelectListener episodeSelectListener = new EpisodeSelectListener(this);
        ChannelEpisodeAdapter adapter = new ChannelEpisodeAdapter();
        adapter.selectedPosition = 0;
        // The adapter's mDispatcher receives the season name and its context field the series
        // name.
        adapter.mDispatcher = name;
        adapter.context = seriesName;
        adapter.listener = episodeSelectListener;
        AppPreferences preferences = new AppPreferences(this);
        adapter.mAppPreferences = preferences;
        // In M3U mode the episodes are queried again from Realm by series and season name;
        // otherwise the season's own list is used.
        if (preferences.isM3u()) {
            adapter.items = AppUtils.queryEpisodes(this, seriesName, name);
        } else {
            adapter.items = episodeModels;
        }
        this.episodeAdapter = adapter;
        this.episodeList.setAdapter(this.episodeAdapter);
        this.episodeList.setLoop(false);
        this.episodeList.setOnTouchListener(new SwallowTouchListener());
        // Each row is sw_120 plus size_10 pixels, and the list gets room for one row more than it
        // has items, e.g. 5 episodes give 6 row heights.
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.sw_120) + getResources().getDimensionPixelSize(R.dimen.size_10);
        this.episodeList.getLayoutParams().height = (this.episodeAdapter.getItemCount() + 1) * itemHeight;
        this.episodeList.requestLayout();
    }
}
