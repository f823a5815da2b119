/*
 * Shows one cast member's film credits: the back, find-movie and watch-trailer buttons are wired
 * to CastClickListener with action codes 0, 1 and 2, and an asynchronous credits request keyed by
 * the "cast_id" intent extra is started. An empty CastMovieAdapter is installed in the horizontal
 * movies list. The response goes to CastMovieCallback, which is given this activity, so the public
 * view, adapter and model fields are how it reaches the screen.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CastMovieAdapter;
import app.base.ThemedBaseActivity;
import app.db.ActionDispatcher;
import listeners.CastClickListener;
import app.listeners.CastMovieCallback;
import app.util.AppUtils;

import app.network.ApiClient;

import com.bumptech.glide.Glide;

import iptv.nexa.stream.R;

import java.util.ArrayList;

import tv.vivo.player.apps.HorizontalGridView;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.VideoModel;

public class CastMoviesActivity extends ThemedBaseActivity {

    public static final int DEFAULT_REQUEST = 0;

    public ConstraintLayout contentLayout;
    public View overlayView;
    public RelativeLayout progressBar;
    public RemoteImageView movieImage;
    public ImageView backgroundImage;
    public TextView nameText, dateAddedText, descriptionText, ratingText;
    public RatingBar ratingBar;
    public AppCompatButton findMovieButton;
    public AppCompatButton watchTrailerButton;
    public VideoModel videoModel;
    public CastMovieAdapter movieAdapter;
    public CastMovieModel castMovie;
    public HorizontalGridView moviesList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_movies);
        AppUtils.setFullscreen(this);
        contentLayout = findViewById(R.id.content_lay);
        overlayView = findViewById(R.id.overlay);
        progressBar = findViewById(R.id.progress_bar);
        movieImage = findViewById(R.id.image_movie);
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new CastClickListener(this, 0));

        backgroundImage = findViewById(R.id.theme_background);
        nameText = findViewById(R.id.txt_name);
        dateAddedText = findViewById(R.id.txt_date_added);
        descriptionText = findViewById(R.id.txt_description);
        ratingBar = findViewById(R.id.rating_bar);
        ratingText = findViewById(R.id.txt_rating);
        findMovieButton = findViewById(R.id.btn_find_movie);
        findMovieButton.setText(words.getFind_movie());
        findMovieButton.setOnClickListener(new CastClickListener(this, 1));
        watchTrailerButton = findViewById(R.id.btn_watch_trailer);
        watchTrailerButton.setText(words.getWatch_trailer());
        watchTrailerButton.setOnClickListener(new CastClickListener(this, 2));

        moviesList = findViewById(R.id.movies_list);
        moviesList.setLoop(false);
        loadBackground();
        // The request path is built by plain concatenation, so a missing "cast_id" extra puts the
        // text "null" into the path instead of failing here.
        String castId = getIntent().getStringExtra("cast_id");
        // The language query parameter comes from AppUtils.getLanguageCode, so credits are
        // requested in the device's configured language.
        String url = "person/" + castId + "/movie_credits?api_key=YOUR_TMDB_API_KEY&language=" + AppUtils.getLanguageCode(this);
        // The relative path is resolved against this base URL, and CastMovieCallback with code 0
        // receives the result.
        ApiClient.getApiService("https://api.themoviedb.org/3/").getCastMovies(url).enqueue(new CastMovieCallback(this, 0));

        // The adapter is configured through field assignments rather than a constructor: it starts
        // with an empty item list, position 0 selected, no focus flag, and item clicks routed to
        // ActionDispatcher with action code 1.
        ArrayList list = new ArrayList<>();
        ActionDispatcher listener = new ActionDispatcher(this, 1);
        CastMovieAdapter adapter = new CastMovieAdapter();
        adapter.selectedPosition = 0;
        adapter.focused = Boolean.FALSE;
        adapter.context = this;
        adapter.listener = listener;
        adapter.items = list;
        movieAdapter = adapter;
        // Only on non-TV devices does a one-row horizontal GridLayoutManager replace the grid
        // view's own layout, so touch users can scroll the list sideways; on TV the
        // HorizontalGridView keeps its built-in layout.
        if(!AppUtils.isTelevision(this)){
            moviesList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        }
        moviesList.setAdapter(movieAdapter);
        // The loading indicator is an animated GIF, so Glide is told to decode it as a GIF rather
        // than a still image.
        ImageView loadingView = findViewById(R.id.ic_loading);
        Glide.with(this).asGif().load(R.drawable.ic_loading).into(loadingView);
    }

}
