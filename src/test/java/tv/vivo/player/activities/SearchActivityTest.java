/*
 * Opens SearchActivity from home's search or favourites tile and checks its three result rows:
 * live channels, movies and series. search types the text and then runs the looper briefly so the
 * filter applies. rows reads each row's visible names and sorts them, so no assertion depends on
 * display order. The favourites test writes saved favourites into shared preferences before home
 * loads, and the last test follows each row's click to its screen.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static testsupport.StandIn.click;
import static testsupport.StandIn.texts;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import iptv.nexa.stream.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIn;
import tv.vivo.player.SplashActivity;

/**
 * Home's search lists the store's channels, movies and series by name and opens each kind's
 * screen; Favourites lists only the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /** The search screen with the text typed into its box. */
    static SearchActivity search(String text) {
        SearchActivity search = StandIn.tile(StandIn.home(), R.id.btn_search, SearchActivity.class);
        search.searchInput.setText(text);
        // Filtering happens after the text change; without this run the rows would still show
        // their previous state.
        StandIn.run(100);
        return search;
    }

    /** The three rows' names, each row sorted: live, movies, series. */
    static List<List<String>> rows(SearchActivity search) {
        // Arrays.asList gives fixed-size lists whose elements can still be reordered, which the
        // in-place sort relies on.
        List<List<String>> rows = Arrays.asList(texts(search.liveList, R.id.txt_name),
                texts(search.moviesList, R.id.movie_name), texts(search.seriesList, R.id.movie_name));
        rows.forEach(Collections::sort);
        return rows;
    }

    @Test
    public void typingListsMatchingChannelsMoviesAndSeries() {
        // Each row holds only the names matching the typed text, and the no-result label stays
        // hidden while any row has items.
        SearchActivity search = search("T ");
        assertEquals(Arrays.asList(Arrays.asList("Sport One", "Sport Two"), Arrays.asList("Velvet Hours"),
                Arrays.asList("The Quiet Valley")), rows(search));
        assertEquals(View.GONE, search.noResultText.getVisibility());
    }

    @Test
    public void textMatchingNothingShowsEmptyList() {
        SearchActivity search = search("zzz");
        // When nothing matches, all three rows are empty, the live section is hidden and the
        // no-result label shows.
        assertEquals(Arrays.asList(Arrays.asList(), Arrays.asList(), Arrays.asList()), rows(search));
        assertEquals(View.GONE, search.liveLayout.getVisibility());
        assertEquals(View.VISIBLE, search.noResultText.getVisibility());
    }

    @Test
    public void favouritesListExactlyTheFavourites() {
        SplashActivity splash = StandIn.registeredSplash();
        // favourites kept from an earlier session for this playlist, restored when it loads
        String key = app.util.AppUtils.sanitizeFileName(splash.appInfo.getUrlList().get(0).getUrl());
        SharedPreferences.Editor editor = splash.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit();
        editor.putString("fav_channels" + key, "{\"102\":\"1\"}");
        editor.putString("fav_movies" + key, "{\"202\":\"1\"}");
        editor.putString("fav_series" + key, "{\"302\":\"1\"}").commit();
        // Home is built from the splash that holds the written preferences, so loading the
        // playlist picks them up.
        SearchActivity favourites = StandIn.tile(StandIn.home(splash).get(), R.id.menu_favorites, SearchActivity.class);
        assertEquals(Arrays.asList(Arrays.asList("World Report"), Arrays.asList("Paper Kites"), Arrays.asList("Wild Coasts")),
                rows(favourites));
    }

    @Test
    public void eachKindOfResultOpensItsScreen() {
        SearchActivity search = search("a");
        click(search.liveList, R.id.txt_name, "Late Lounge");
        ContentsActivity contents = StandIn.next(search, ContentsActivity.class);
        StandIn.run(100);
        // A live result opens the contents screen with the search text passed on as the channel
        // filter, so its grid shows only the matching channel.
        assertEquals("a", contents.liveFragment.channelSearchQuery);
        assertEquals(Arrays.asList("Late Lounge"), texts(contents.liveFragment.channelGrid, R.id.txt_name));

        // Whatever movie appears second in its row is clicked, and the details screen must show
        // that same title.
        String movie = texts(search.moviesList, R.id.movie_name).get(1);
        click(search.moviesList, R.id.movie_name, movie);
        MovieInfoActivity info = StandIn.next(search, MovieInfoActivity.class);
        assertEquals(movie, info.nameText.getText().toString());

        click(search.seriesList, R.id.movie_name, "Wild Coasts");
        SeasonActivity season = StandIn.next(search, SeasonActivity.class);
        assertEquals("Wild Coasts", season.nameText.getText().toString());
    }
}
