/*
 * Shows the detail screen for one VOD movie, picked by position from the list that the category
 * id, search key and current sort select. MoviePlayerActivity repeats the same query, so the index
 * means the same movie there. onCreate binds the views and fills name, rating, added date and
 * poster from the local MovieModel; unless settings mark an M3U source, it then loads the model's
 * backdrop and enqueues a VOD-info request. populateInfo needs movieInfo to be set first; it
 * stores and shows the returned backdrop, fills description and info text, reveals the trailer
 * button and starts a cast-credits request. Button clicks route through onClick to play,
 * favourite, trailer or close.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CastAdapter;
import app.network.ApiClient;
import app.base.ThemedBaseActivity;
import app.callbacks.DispatchingCallback;
import app.db.ActionDispatcher;
import app.listeners.ApiCallback;
import app.network.BackdropSaveTask;
import app.util.AppUtils;

import com.bumptech.glide.Glide;

import io.realm.RealmResults;

import iptv.nexa.stream.R;

import java.util.Date;

import tv.vivo.player.apps.HorizontalGridView;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.components.HeartButton;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.components.TrailerButton;
import tv.vivo.player.components.WatchButton;
import tv.vivo.player.models.MovieInfo;
import tv.vivo.player.models.MovieInfoResponse;
import tv.vivo.player.models.MovieModel;

public class MovieInfoActivity extends ThemedBaseActivity implements View.OnClickListener
{
    /**
     * Query result in the order from AppUtils.getMovieSort; moviePosition indexes into it.
     */
    public RealmResults movieList;
    public RemoteImageView posterImage;
    public ImageView backgroundImage;
    public TextView ratingText;
    public RatingBar ratingBar;
    public WatchButton watchButton;
    public TrailerButton trailerButton;
    public HeartButton heartButton;
    public TextView castLabel;
    public HorizontalGridView castList;
    public TextView descriptionText;
    public TextView infoText;
    public TextView dateAddedText;
    public TextView nameText;
    /**
     * Taken from the chosen movie and sent with the VOD-info request.
     */
    public String streamId;
    public String categoryId;

    /**
     * Starts as the model's backdrop and is replaced by the one in movieInfo; null makes
     * loadBackdrop fall back to the theme background.
     */
    public String backDropUrl;
    public MovieModel movie;
    public CastAdapter castAdapter;
    /**
     * Search key from the intent; it narrows the movie query and is passed to the player
     * unchanged.
     */
    public String key = "";
    public int moviePosition = 0;
    /**
     * Not assigned in this class; populateInfo reads it, and the trailer click allows for null
     * before it is set.
     */
    public MovieInfoResponse movieInfo;

    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_info);
        AppUtils.setFullscreen(this);

        // Loading View
        final ImageView imgLoading = findViewById(R.id.ic_loading);
        Glide.with(this).asGif().load(R.drawable.ic_loading).into(imgLoading);

        posterImage = findViewById(R.id.image_movie);

        // BACK BUTTON
        ImageView btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        backgroundImage = findViewById(R.id.theme_background);

        // WATCH BUTTON
        watchButton = findViewById(R.id.btn_watch);
        watchButton.setName(words.getPlay());
        watchButton.setOnClickListener(this);
        // Watch takes the initial focus, so the first centre press on a remote starts playback.
        watchButton.requestFocus();


        trailerButton = findViewById(R.id.btn_trailer);
        trailerButton.setOnClickListener(this);

        // FAVORITE BUTTON
        heartButton = findViewById(R.id.btn_favorite);
        heartButton.setOnClickListener(this);

        nameText = findViewById(R.id.txt_name);

        ((TextView) findViewById(R.id.label_date_added)).setText(words.getDate_added());

        infoText = findViewById(R.id.txt_info);

        dateAddedText = findViewById(R.id.txt_date_added);

        descriptionText = findViewById(R.id.txt_description);

        ratingBar = findViewById(R.id.rating_bar);
        ratingText = findViewById(R.id.txt_rating);

        castLabel = findViewById(R.id.label_cast);
        castLabel.setText(words.getCast());

        castList = findViewById(R.id.cast_list);
        castList.setLoop(false);
        // Only non-TV devices get a fixed-size, one-row horizontal grid layout; on TV the
        // HorizontalGridView keeps its own layout.
        if (!AppUtils.isTelevision(this))
        {
            castList.setHasFixedSize(true);
            castList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        }

        // PRESERVE FOCUS AFTER LAYOUT
        castList.setPreserveFocusAfterLayout(true);

        // LOAD THE BACKGROUND
        loadBackground();

        key = getIntent().getStringExtra("key");
        moviePosition = getIntent().getIntExtra("position", 0);


        categoryId = getIntent().getStringExtra("category_id");
        // A missing or empty category extra falls back to the VOD category stored in settings.
        if (AppUtils.isNullOrEmpty(categoryId)) categoryId = settings.getVodCategoryPosition();

        key = getIntent().getStringExtra("key");
        // Same three inputs as the player's query, so moviePosition points at the same movie
        // there.
        movieList = bc.AppUtils.queryVodMovies(this, categoryId, key, AppUtils.getMovieSort(this));


        ActionDispatcher dispatcher = new ActionDispatcher(this, 3);
        castAdapter = new CastAdapter(0);
        castAdapter.context = this;
        castAdapter.listener = dispatcher;
        // The adapter starts with no items; clicks on cast entries go to an ActionDispatcher with
        // code 3.
        castAdapter.items = null;
        castList.setAdapter(castAdapter);

        // An out-of-range position leaves only the static labels, sends no request and keeps movie
        // null, which the favourite click checks.
        if (AppUtils.isIndexInRange(movieList.size(), moviePosition))
        {
            movie = (MovieModel) movieList.get(moviePosition);
            streamId = movie.getStream_id();
            nameText.setText(movie.getName());
            nameText.setSelected(true);

            heartButton.setSelected(movie.isIs_favorite());

            ratingBar.setRating(movie.getRating_5based());
            ratingText.setText(AppUtils.formatRating(String.valueOf(movie.getRating_5based())));

            // The added string is parsed as yyyy-MM-dd HH:mm:ss, and serverTimeOffset is added to
            // its epoch milliseconds before only the date part is shown, so an offset crossing
            // midnight changes the shown day.
            Date dateAdd = AppUtils.parseDate("yyyy-MM-dd HH:mm:ss", movie.getAdded());

            dateAddedText.setText(AppUtils.formatDate(dateAdd.getTime() + XtreamPlayerAPP.serverTimeOffset, "yyyy-MM-dd "));

            posterImage.setAttributes(movie.getStream_icon());

            // M3U sources hide the cast label and return here, before the backdrop load and the
            // info request.
            if (settings.isM3u())
            {
                castLabel.setVisibility(View.GONE);
                return;
            }

            backDropUrl = movie.getBackDropUrl();
            loadBackdrop();



            // The account credentials from settings go with the stream id; the answer is handled
            // by ApiCallback with code 0.
            ApiClient.getService(settings.getServerUrl()).getVodInfo(
                    settings.getUsername(), settings.getPassword(), streamId).enqueue(new ApiCallback(this, 0));

        }
    }

    /**
     * movieInfo and its info must be non-null when this is called.
     */
    public static void populateInfo(MovieInfoActivity activity)
    {
        final MovieInfo info = activity.movieInfo.getInfo();
        activity.backDropUrl = activity.movieInfo.getInfo().getBackDropPath();

        // A returned backdrop is written through a Realm transaction for this stream; loadBackdrop
        // runs either way and falls back when it is null.
        if (activity.backDropUrl != null)
        {
            String streamId = activity.movie.getStream_id();
            String backdrop = activity.backDropUrl;
            bc.AppUtils.realm = bc.AppUtils.getRealm(activity);
            bc.AppUtils.realm.executeTransaction(new BackdropSaveTask(1, streamId, backdrop));
        }
        activity.loadBackdrop();

        // Description is preferred over plot; when both are null, the text view keeps its previous
        // content.
        if (info.getDescription() != null)
        {
            activity.descriptionText.setText(info.getDescription());
        }
        else if (info.getPlot() != null)
        {
            activity.descriptionText.setText(info.getPlot());
        }
        activity.infoText.setText(info.getReleasedate() + " " + info.getGenre() + " " + info.getDuration());

        // The button is only ever shown here, and only for a non-empty trailer id; otherwise it
        // keeps its layout visibility.
        if (activity.movieInfo.getInfo().getYoutube_trailer() != null && !activity.movieInfo.getInfo().getYoutube_trailer().isEmpty())
            activity.trailerButton.setVisibility(View.VISIBLE);

        // The credits path is built from the movie's TMDB id, and the answer goes to ApiCallback
        // with code 1.
        String url = "movie/" + info.getTmdb_id() + "/credits?api_key=YOUR_TMDB_API_KEY";
        ApiClient.getService("https://api.themoviedb.org/3/").getMovieCredits(url).enqueue(new ApiCallback(activity, 1));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {

        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int keyCode = event.getKeyCode();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_watch:
                // Key, position and category are passed so the player rebuilds the same list and
                // starts at this movie; the extra is named movie_pos here, not position.
                Intent intent = new Intent(this, MoviePlayerActivity.class);
                intent.putExtra("key", key);
                intent.putExtra("movie_pos", this.moviePosition);
                intent.putExtra("category_id", categoryId);
                startActivity(intent);
                break;
            case R.id.btn_favorite:
                if (movie != null)
                {
                    // The heart flips at once from the model's current flag, while the Realm
                    // transaction with code 14 carries out the stored change.
                    heartButton.setSelected(!movie.isIs_favorite());
                    String streamId = movie.getStream_id();
                    bc.AppUtils.realm = bc.AppUtils.getRealm(this);
                    bc.AppUtils.realm.executeTransaction(new DispatchingCallback(14, streamId, this));
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_trailer:
                // Before the info answer arrives, openTrailer receives null.
                AppUtils.openTrailer(this, movieInfo != null ? movieInfo.getInfo().getYoutube_trailer() : null);
                break;
        }
    }

    /**
     * LOADS THE BACKDROP MOVIE URL...
     */
    public final void loadBackdrop()
    {
        // A null URL and any exception thrown while starting the Glide load both fall back to the
        // theme background.
        try
        {
            if (backDropUrl != null)
            {
                Glide.with(this).load(backDropUrl).into(backgroundImage);
            }
            else
            {
                loadBackground();
            }
        }
        catch (Exception e)
        {
            loadBackground();
        }

    }


}
