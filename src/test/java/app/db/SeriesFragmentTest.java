/*
 * Robolectric test that opens the series fragment from home, clicks the Mystery category by name,
 * and checks the title with its count, the adapter's item count and the name of its only series.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIn;
import tv.vivo.player.models.SeriesModel;

/**
 * Home → Series lists the categories, and a category its series.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void categoryListsItsSeries() {
        SeriesFragment fragment = StandIn.series(StandIn.home());
        StandIn.click(fragment.categoryList, "Mystery");
        assertEquals("Mystery (1)", fragment.categoryTitle.getText().toString());
        assertEquals(1, fragment.gridAdapter.getItemCount());
        // The adapter's items are read as plain objects, so the first one is cast to SeriesModel
        // to get its name.
        assertEquals("The Quiet Valley", ((SeriesModel) fragment.gridAdapter.items.get(0)).getName());
    }
}
