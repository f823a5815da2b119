package app.db;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.SortDialog;

import iptv.nexa.stream.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.HomeActivity;

/**
 * J8: the movies screen, reached from Home's Movies tile, lists a category's movies and sorts them.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieFragmentTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Home, from the splash's own playlist step, with the demo playlist loaded. */
    public static HomeActivity openHome() {
        SplashActivity splash = StandIn.registeredSplash();
        splash.loadPlaylist(splash.appInfo);
        return Robolectric.buildActivity(HomeActivity.class, StandIn.nextStarted(splash)).setup().get();
    }

    /** The contents screen that Home's Movies tile opens. */
    public static ContentsActivity openMovies(HomeActivity home) {
        home.findViewById(R.id.menu_movie).performClick();
        ContentsActivity contents = Robolectric.buildActivity(ContentsActivity.class, StandIn.nextStarted(home)).setup().get();
        StandIn.run(100);
        return contents;
    }

    /** Clicks the row of the list whose text (view id) reads the given name. */
    public static void click(RecyclerView list, int textId, String name) {
        StandIn.waitFor(() -> texts(list, textId).contains(name));
        list.findViewHolderForAdapterPosition(texts(list, textId).indexOf(name)).itemView.performClick();
    }

    /** The texts of the given view in the list's rows, in order. */
    public static List<String> texts(RecyclerView list, int textId) {
        list.measure(0, 0);
        list.layout(0, 0, 2000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.add(row == null ? null : ((TextView) row.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void categoryListsItsMovies() {
        MovieFragment movies = openMovies(openHome()).movieFragment;
        click(movies.categoryList, R.id.txt_name, "Drama");
        assertEquals("Drama (1)", movies.categoryTitle.getText().toString());
        assertEquals(Arrays.asList("Harbour Lights"), texts(movies.movieGrid, R.id.movie_name));
    }

    @Test
    public void sortingByNameReorders() {
        MovieFragment movies = openMovies(openHome()).movieFragment;
        pickSort(movies, 2);
        assertEquals(Arrays.asList("Harbour Lights", "Paper Kites", "Velvet Hours"), texts(movies.movieGrid, R.id.movie_name));
        pickSort(movies, 3);
        assertEquals(Arrays.asList("Velvet Hours", "Paper Kites", "Harbour Lights"), texts(movies.movieGrid, R.id.movie_name));
        assertEquals(movies.wordModels.getOrder_by_name(), movies.orderButton.getText().toString());
    }

    /** Opens the sort dialog with the order button and picks the option at the position. */
    private static void pickSort(MovieFragment movies, int position) {
        movies.orderButton.performClick();
        ListView options = ((SortDialog) ShadowDialog.getLatestDialog()).listView;
        options.performItemClick(null, position, position);
        StandIn.run(50);
    }
}
