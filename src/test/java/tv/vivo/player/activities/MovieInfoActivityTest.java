/*
 * Opens the details screen of a catalogue movie through StandIn.movieInfo, given a category and a
 * title. It checks the fields filled from the server, the cast list, the cast member's films and
 * the favourite and trailer buttons. A fresh home is built before each test. The cast and a cast
 * member's films both load asynchronously, so their counts are awaited before any text is read.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandIn.click;
import static testsupport.StandIn.movieInfo;
import static testsupport.StandIn.texts;

import iptv.nexa.stream.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

/**
 * A movie's details from the server, its cast and their films, the favourite and the
 * trailer buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieInfoActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    HomeActivity home;

    @Before
    public void setUp() {
        home = StandIn.home();
    }

    @Test
    public void detailsShowServersPlotAndCast() {
        MovieInfoActivity info = movieInfo(home, "Drama", "Harbour Lights");
        assertEquals("Harbour Lights", info.nameText.getText().toString());
        assertEquals("A lighthouse keeper finds a message that changes the town.", info.descriptionText.getText().toString());
        // The info line joins release date, genre and duration with single spaces.
        assertEquals("2021-05-14 Drama 01:42:00", info.infoText.getText().toString());
        // The cast arrives after the screen opens; reading the list before two rows exist would
        // see it empty.
        StandIn.waitFor(() -> info.castAdapter.getItemCount() == 2);
        assertEquals(Arrays.asList("Mara Quinn", "Tom Berrow"), texts(info.castList, R.id.txt_name));
    }

    @Test
    public void castMemberShowsTheirFilms() {
        MovieInfoActivity info = movieInfo(home, "Drama", "Harbour Lights");
        // Clicking a cast name starts CastMoviesActivity, whose film list loads on its own;
        // clicking a film there fills the name and plot on that same screen instead of opening
        // another activity.
        click(info.castList, R.id.txt_name, "Mara Quinn");
        CastMoviesActivity cast = StandIn.next(info, CastMoviesActivity.class);
        StandIn.waitFor(() -> cast.movieAdapter.items.size() == 2);
        assertEquals(Arrays.asList("Harbour Lights", "Paper Kites"), texts(cast.moviesList, R.id.movie_name));
        click(cast.moviesList, R.id.movie_name, "Paper Kites");
        assertEquals("Paper Kites", cast.nameText.getText().toString());
        assertEquals("Two rival kite makers share a summer festival.", cast.descriptionText.getText().toString());
    }

    @Test
    public void favouritePutsMovieInFavourites() {
        MovieInfoActivity info = movieInfo(home, "Drama", "Harbour Lights");
        // The heart marks the movie at once, and the favourites tile then lists it, so the mark is
        // kept beyond this screen.
        info.heartButton.performClick();
        assertTrue(info.heartButton.isSelected());
        SearchActivity favourites = StandIn.tile(home, R.id.menu_favorites, SearchActivity.class);
        assertEquals(Arrays.asList("Harbour Lights"), texts(favourites.moviesList, R.id.movie_name));
    }

    @Test
    public void movieWithoutTrailerShowsToast() {
        // Paper Kites has no trailer, so the trailer button shows a toast instead of starting
        // anything.
        MovieInfoActivity info = movieInfo(home, "Comedy", "Paper Kites");
        info.trailerButton.performClick();
        assertEquals("This movie does not have trailer", ShadowToast.getTextOfLatestToast());
    }
}
