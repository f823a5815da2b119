package tv.vivo.player.activities;

import static app.db.MovieFragmentTest.click;
import static app.db.MovieFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import iptv.nexa.stream.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.db.MovieFragment;
import app.db.MovieFragmentTest;
import testsupport.StandIn;

/**
 * J9, J10: a movie's details from the server, its cast and their films, the favourite and the
 * trailer buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieInfoActivityTest {

    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        home = MovieFragmentTest.openHome();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The details screen that a click on the movie in its category opens, once the server answered. */
    public static MovieInfoActivity openInfo(HomeActivity home, String category, String movie) {
        ContentsActivity contents = MovieFragmentTest.openMovies(home);
        MovieFragment movies = contents.movieFragment;
        click(movies.categoryList, R.id.txt_name, category);
        click(movies.movieGrid, R.id.movie_name, movie);
        MovieInfoActivity info = Robolectric.buildActivity(MovieInfoActivity.class, StandIn.nextStarted(contents)).setup().get();
        StandIn.waitFor(() -> info.movieInfo != null);
        return info;
    }

    @Test
    public void detailsShowServersPlotAndCast() {
        MovieInfoActivity info = openInfo(home, "Drama", "Harbour Lights");
        assertEquals("Harbour Lights", info.nameText.getText().toString());
        assertEquals("A lighthouse keeper finds a message that changes the town.", info.descriptionText.getText().toString());
        assertEquals("2021-05-14 Drama 01:42:00", info.infoText.getText().toString());
        StandIn.waitFor(() -> info.castAdapter.getItemCount() == 2);
        assertEquals(Arrays.asList("Mara Quinn", "Tom Berrow"), texts(info.castList, R.id.txt_name));
    }

    @Test
    public void castMemberShowsTheirFilms() {
        MovieInfoActivity info = openInfo(home, "Drama", "Harbour Lights");
        click(info.castList, R.id.txt_name, "Mara Quinn");
        CastMoviesActivity cast = Robolectric.buildActivity(CastMoviesActivity.class, StandIn.nextStarted(info)).setup().get();
        StandIn.waitFor(() -> cast.movieAdapter.items.size() == 2);
        assertEquals(Arrays.asList("Harbour Lights", "Paper Kites"), texts(cast.moviesList, R.id.movie_name));
        click(cast.moviesList, R.id.movie_name, "Paper Kites");
        assertEquals("Paper Kites", cast.nameText.getText().toString());
        assertEquals("Two rival kite makers share a summer festival.", cast.descriptionText.getText().toString());
    }

    @Test
    public void favouritePutsMovieInFavourites() {
        MovieInfoActivity info = openInfo(home, "Drama", "Harbour Lights");
        info.heartButton.performClick();
        assertTrue(info.heartButton.isSelected());
        home.findViewById(R.id.menu_favorites).performClick();
        SearchActivity favourites = Robolectric.buildActivity(SearchActivity.class, StandIn.nextStarted(home)).setup().get();
        StandIn.run(100);
        assertEquals(Arrays.asList("Harbour Lights"), texts(favourites.moviesList, R.id.movie_name));
    }

    @Test
    public void movieWithoutTrailerShowsToast() {
        MovieInfoActivity info = openInfo(home, "Comedy", "Paper Kites");
        info.trailerButton.performClick();
        assertEquals("This movie does not have trailer", ShadowToast.getTextOfLatestToast());
    }
}
