/*
 * Robolectric tests of the movies screen, each opened fresh through Home's Movies tile by
 * movies(). A category is clicked by its name text, and the movie names are then read from the
 * grid's name views. pickSort opens the sort dialog from the order button, clicks an option by
 * position, and lets StandIn run before the grid is read.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static testsupport.StandIn.click;
import static testsupport.StandIn.texts;

import android.widget.ListView;

import app.dialogs.SortDialog;

import iptv.nexa.stream.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;
import tv.vivo.player.activities.ContentsActivity;

/**
 * The movies screen, reached from Home's Movies tile, lists a category's movies and sorts them.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void categoryListsItsMovies() {
        MovieFragment movies = movies();
        click(movies.categoryList, R.id.txt_name, "Drama");
        // The title carries the category's movie count in parentheses; Drama has one movie.
        assertEquals("Drama (1)", movies.categoryTitle.getText().toString());
        assertEquals(Arrays.asList("Harbour Lights"), texts(movies.movieGrid, R.id.movie_name));
    }

    @Test
    public void sortingByNameReorders() {
        MovieFragment movies = movies();
        // Option 2 gives A to Z: Harbour, Paper, Velvet. Option 3 reverses this order.
        pickSort(movies, 2);
        assertEquals(Arrays.asList("Harbour Lights", "Paper Kites", "Velvet Hours"), texts(movies.movieGrid, R.id.movie_name));
        pickSort(movies, 3);
        assertEquals(Arrays.asList("Velvet Hours", "Paper Kites", "Harbour Lights"), texts(movies.movieGrid, R.id.movie_name));
        // After a name sort, the order button shows the order-by-name text from the fragment's
        // words.
        assertEquals(movies.wordModels.getOrder_by_name(), movies.orderButton.getText().toString());
    }

    private static MovieFragment movies() {
        return StandIn.tile(StandIn.home(), R.id.menu_movie, ContentsActivity.class).movieFragment;
    }

    /** Opens the sort dialog with the order button and picks the option at the position. */
    private static void pickSort(MovieFragment movies, int position) {
        movies.orderButton.performClick();
        ListView options = ((SortDialog) ShadowDialog.getLatestDialog()).listView;
        // The position is passed as both the item position and the item id.
        options.performItemClick(null, position, position);
        StandIn.run(50);
    }
}
