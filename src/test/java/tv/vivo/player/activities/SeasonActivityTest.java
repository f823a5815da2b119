/*
 * Opens SeasonActivity for a series through StandIn.season, given a category and a title. It
 * checks the seasons and episodes the panel returns, switching season through the picker dialog,
 * the favourite button, and a series for which the panel has no episodes.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.click;
import static testsupport.StandIn.season;

import app.db.SeriesFragment;
import app.playback.AppPreferences;

import com.google.gson.Gson;

import iptv.nexa.stream.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;
import tv.vivo.player.models.SeriesModel;

/**
 * A series' seasons and episodes come from the panel; the season picker, the favourite and a
 * series the panel has no episodes for.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void seriesShowsSeasonsAndEpisodesFromServer() {
        SeasonActivity season = season("Mystery", "The Quiet Valley");
        // Each label is the season name followed by its episode count in parentheses.
        assertEquals(Arrays.asList("Season 1(2)", "Season 2(2)"), season.seasonLabels);
        assertEquals("Episodes(2)", season.episodeCountText.getText().toString());
        // Both season-one episodes must be present as rows for these clicks to reach them.
        click(season.episodeList, "Homecoming");
        click(season.episodeList, "The Mill");
    }

    @Test
    public void switchingSeasonChangesEpisodes() {
        SeasonActivity season = season("Mystery", "The Quiet Valley");
        season.findViewById(R.id.btn_season_list).performClick();
        // Item 1 in the picker is the second season, and the run lets the episode list reload
        // before it is read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        StandIn.run(100);
        assertEquals("Season 2", season.currentSeason.getName());
        click(season.episodeList, "Thaw");
        assertEquals(2, season.episodeAdapter.getItemCount());
    }

    @Test
    public void favouriteMarksTheSeries() {
        SeasonActivity season = season("Nature", "Wild Coasts");
        season.findViewById(R.id.btn_favorite).performClick();
        assertEquals("This series added to favorite", ShadowToast.getTextOfLatestToast());
        assertTrue(season.favoriteButton.isSelected());
        assertTrue(season.series.isIs_favorite());
        // The favourite is stored under fav_series plus the current playlist key, as a JSON map
        // from series id to "1".
        assertEquals("{\"302\":\"1\"}", season.settings.prefs.getString("fav_series" + AppPreferences.playlistKey, ""));
    }

    @Test
    public void seriesWithoutEpisodesShowsToast() {
        // The series is written straight into Realm after the fragment has loaded, so it appears
        // in its category while the panel has no episodes for it. Opening it therefore shows the
        // toast instead of the episodes.
        SeriesModel gone = new Gson().fromJson("{\"series_id\":\"399\",\"name\":\"Lost Shore\",\"category_id\":\"22\",\"num\":9}",
                SeriesModel.class);
        SeriesFragment fragment = StandIn.series(StandIn.home());
        bc.AppUtils.realm.executeTransaction(realm -> realm.insertOrUpdate(gone));
        season(fragment, "Nature", "Lost Shore");
        assertEquals("This series can not be played at", ShadowToast.getTextOfLatestToast());
    }
}
