/*
 * Walks the catch-up screens through StandIn: Home's catch-up tile, the category list, a
 * category's archive channels, the channel's guide by day, and the archive player. Each private
 * helper clicks a row of one screen and builds the screen it starts, waiting where data loads, so
 * tests chain them as play(epg(channels(categories()))). The checks read adapter counts, the text
 * a row shows and the player's stream URL. That URL is built from the timeshift path and the
 * programme's start time.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandIn.row;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import iptv.nexa.stream.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;
import tv.vivo.player.models.CatchUpEpg;

/**
 * Home → Catch-up → category → archive channel → its dated programmes → archive playback.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchUpActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void categoriesArchiveChannelsDatesAndProgrammesShow() {
        CatchUpActivity categories = categories();
        // Adult 18+ has no channel with a guide.
        assertEquals(2, categories.categoryList.getAdapter().getItemCount());
        // Rows are checked by the text they contain, so other text on a row does not matter.
        assertTrue(texts(row(categories.categoryList, 0)).contains("News"));
        assertTrue(texts(row(categories.categoryList, 1)).contains("Sports"));

        CatchUpChannelsActivity channels = channels(categories);
        assertEquals("News", channels.titleText.getText().toString());
        // World Report has no archive, so City News is the only channel of News.
        assertEquals(1, channels.channelGrid.getAdapter().getItemCount());
        assertTrue(texts(row(channels.channelGrid, 0)).contains("City News"));

        CatchUpEpgActivity epg = epg(channels);
        assertEquals("1 City News", epg.channelName.getText().toString());
        // Three archive days, today and tomorrow; the first day's programmes show, titles decoded.
        assertEquals(5, epg.dateGrid.getAdapter().getItemCount());
        // The first date row is three days back, 3 × 86,400,000 ms before now, formatted with the
        // screen's own dayFormat so the check follows its pattern.
        String firstDay = epg.dayFormat.format(new Date(System.currentTimeMillis() - 3 * 86_400_000L));
        assertTrue(texts(row(epg.dateGrid, 0)).contains(firstDay));
        // Every programme listed starts on that first day; start timestamps are in seconds, hence
        // the × 1000.
        for (Object programme : epg.epgAdapter.items) {
            assertEquals(firstDay, epg.dayFormat.format(new Date(((CatchUpEpg) programme).getStart_timestamp() * 1000L)));
        }
        // (?s) lets the dot match line breaks, since texts() ends each TextView's text with one.
        assertTrue(texts(row(epg.epgGrid, 0)).matches("(?s).*(Morning Headlines|City Desk|Weather Hour).*"));
    }

    @Test
    public void choosingAProgrammePlaysItsArchiveFromItsStart() throws Exception {
        // Programme 5 is chosen so that a following programme, 6, exists for the next test.
        CatchUpPlayActivity play = play(epg(channels(categories())), 5);
        // The screen marks READY in "ended"; the one-second archive then ends and its player goes.
        StandIn.waitFor(() -> play.ended);
        CatchUpEpg programme = (CatchUpEpg) play.programs.get(5);
        assertEquals(programme, play.currentEpg);
        // The URL is passed as the message, so a failed check prints the actual address.
        assertTrue(play.streamUrl, play.streamUrl.startsWith(StandIn.base + "/timeshift/demo/demo/60/"));
        // The start segment must equal start(programme), and the stream must be City News's
        // 101.ts.
        assertTrue(play.streamUrl, play.streamUrl.endsWith("/" + start(programme) + "/101.ts"));
    }

    @Test
    public void nextMovesToTheNextProgrammeAndWrapsAtTheEnd() throws Exception {
        CatchUpPlayActivity play = play(epg(channels(categories())), 5);
        // ended is cleared so the wait below ends only when the next programme's archive finishes.
        play.ended = false;
        // The media-next key must move position and URL on at once, without waiting for the
        // current archive to end.
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        CatchUpEpg next = (CatchUpEpg) play.programs.get(6);
        assertEquals(6, play.position);
        assertTrue(play.streamUrl, play.streamUrl.endsWith("/" + start(next) + "/101.ts"));
        StandIn.waitFor(() -> play.ended);

        // From the last programme, playNext wraps to index 0 and makes it current.
        play.position = play.programs.size() - 1;
        play.playNext();
        assertEquals(0, play.position);
        assertEquals(play.programs.get(0), play.currentEpg);
    }

    @Test
    public void failedEpgCallShowsNoEpg() {
        CatchUpChannelsActivity channels = channels(categories());
        row(channels.channelGrid, 0).performClick();
        // Stopping the server after the click but before the guide screen is built makes its guide
        // request fail.
        StandIn.server.stop();
        CatchUpEpgActivity epg = StandIn.next(channels, CatchUpEpgActivity.class);
        // epgPrograms becomes non-null even when the request fails, so it marks that the answer
        // was handled.
        StandIn.waitFor(() -> epg.epgPrograms != null);
        assertEquals("No EPG", ShadowToast.getTextOfLatestToast());
        assertEquals(0, epg.dateGrid.getAdapter().getItemCount());
        assertEquals(View.GONE, epg.progressBar.getVisibility());
    }

    /** Home, after the splash's own playlist step, then its Catch-up tile. */
    private static CatchUpActivity categories() {
        return StandIn.open(StandIn.home(), R.id.menu_catch_up, CatchUpActivity.class);
    }

    private static CatchUpChannelsActivity channels(CatchUpActivity categories) {
        row(categories.categoryList, 0).performClick();
        return StandIn.next(categories, CatchUpChannelsActivity.class);
    }

    private static CatchUpEpgActivity epg(CatchUpChannelsActivity channels) {
        row(channels.channelGrid, 0).performClick();
        CatchUpEpgActivity epg = StandIn.next(channels, CatchUpEpgActivity.class);
        // Waiting for guide rows covers the network answer with the channel's programmes.
        StandIn.waitFor(() -> epg.epgGrid.getAdapter().getItemCount() > 0);
        return epg;
    }

    private static CatchUpPlayActivity play(CatchUpEpgActivity epg, int index) {
        row(epg.epgGrid, index).performClick();
        return StandIn.next(epg, CatchUpPlayActivity.class);
    }

    /** The programme's start as the panel's timeshift path writes it. */
    private static String start(CatchUpEpg programme) {
        // The pattern is formatted in the default time zone, with Locale.US keeping the digits
        // plain ASCII.
        return new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(new Date(programme.getStart_timestamp() * 1000L));
    }

    /** All the text a row shows. */
    private static String texts(View view) {
        // A TextView gives its text plus a line break, and a ViewGroup gives its children's text
        // in order; any other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
