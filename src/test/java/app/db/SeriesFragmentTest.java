package app.db;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import iptv.nexa.stream.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIn;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.models.SeriesModel;

/**
 * J12: Home → Series lists the categories, and a category its series.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesFragmentTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Home after the splash's own playlist step has loaded the demo playlist. */
    public static HomeActivity home() {
        SplashActivity splash = StandIn.registeredSplash();
        splash.loadPlaylist(splash.appInfo);
        return Robolectric.buildActivity(HomeActivity.class, StandIn.nextStarted(splash)).setup().get();
    }

    /** Home → Series: the series screen that the app opens. */
    public static SeriesFragment series(HomeActivity home) {
        home.findViewById(R.id.menu_series).performClick();
        ContentsActivity contents = Robolectric.buildActivity(ContentsActivity.class, StandIn.nextStarted(home)).setup().get();
        StandIn.run(100);
        return contents.seriesFragment;
    }

    /** Clicks the row of the list that shows the text. */
    public static void click(ViewGroup list, String text) {
        View[] row = new View[1];
        StandIn.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(row[0], adapterView.getPositionForView(row[0]), 0);
        } else {
            row[0].performClick();
        }
        StandIn.run(100);
    }

    @Test
    public void categoryListsItsSeries() {
        SeriesFragment fragment = series(home());
        click(fragment.categoryList, "Mystery");
        assertEquals("Mystery (1)", fragment.categoryTitle.getText().toString());
        assertEquals(1, fragment.gridAdapter.getItemCount());
        assertEquals("The Quiet Valley", ((SeriesModel) fragment.gridAdapter.items.get(0)).getName());
    }
}
