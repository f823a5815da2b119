package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.db.SeriesFragment;
import app.db.SeriesFragmentTest;
import app.playback.AppPreferences;

import com.google.gson.Gson;

import iptv.nexa.stream.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;
import tv.vivo.player.models.SeriesModel;

/**
 * J12: a series' seasons and episodes come from the panel; the season picker, the favourite and a
 * series the panel has no episodes for.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The season screen the series grid opens for the series of the category, once loaded. */
    public static SeasonActivity season(SeriesFragment fragment, String category, String name) {
        SeriesFragmentTest.click(fragment.categoryList, category);
        SeriesFragmentTest.click(fragment.movieGrid, name);
        SeasonActivity season = Robolectric.buildActivity(SeasonActivity.class,
                StandIn.nextStarted(fragment.requireActivity())).setup().get();
        StandIn.waitFor(() -> season.progressBar.getVisibility() == View.GONE);
        return season;
    }

    public static SeasonActivity season(String category, String name) {
        return season(SeriesFragmentTest.series(SeriesFragmentTest.home()), category, name);
    }

    @Test
    public void seriesShowsSeasonsAndEpisodesFromServer() {
        SeasonActivity season = season("Mystery", "The Quiet Valley");
        assertEquals(Arrays.asList("Season 1(2)", "Season 2(2)"), season.seasonLabels);
        assertEquals("Episodes(2)", season.episodeCountText.getText().toString());
        SeriesFragmentTest.click(season.episodeList, "Homecoming");
        SeriesFragmentTest.click(season.episodeList, "The Mill");
    }

    @Test
    public void switchingSeasonChangesEpisodes() {
        SeasonActivity season = season("Mystery", "The Quiet Valley");
        season.findViewById(R.id.btn_season_list).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        StandIn.run(100);
        assertEquals("Season 2", season.currentSeason.getName());
        SeriesFragmentTest.click(season.episodeList, "Thaw");
        assertEquals(2, season.episodeAdapter.getItemCount());
    }

    @Test
    public void favouriteMarksTheSeries() {
        SeasonActivity season = season("Nature", "Wild Coasts");
        season.findViewById(R.id.btn_favorite).performClick();
        assertEquals("This series added to favorite", ShadowToast.getTextOfLatestToast());
        assertTrue(season.favoriteButton.isSelected());
        assertTrue(season.series.isIs_favorite());
        assertEquals("{\"302\":\"1\"}", season.settings.prefs.getString("fav_series" + AppPreferences.playlistKey, ""));
    }

    @Test
    public void seriesWithoutEpisodesShowsToast() {
        SeriesModel gone = new Gson().fromJson("{\"series_id\":\"399\",\"name\":\"Lost Shore\",\"category_id\":\"22\",\"num\":9}",
                SeriesModel.class);
        SeriesFragment fragment = SeriesFragmentTest.series(SeriesFragmentTest.home());
        bc.AppUtils.realm.executeTransaction(realm -> realm.insertOrUpdate(gone));
        season(fragment, "Nature", "Lost Shore");
        assertEquals("This series can not be played at", ShadowToast.getTextOfLatestToast());
    }
}
