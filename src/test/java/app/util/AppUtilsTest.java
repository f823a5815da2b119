/*
 * Checks the adult PIN gate of the live TV list by opening Home's live tile through StandIn. The
 * checks read the fragment's category and channel lists and its current stream URL. Rows are
 * picked by name, looked up in the fragment's own model lists, so the index follows the list
 * order. Whether the latest dialog is a PinDialog tells whether playback waited for the PIN.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.db.LiveTvFragment;
import app.dialogs.PinDialog;

import iptv.nexa.stream.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;

/**
 * The adult gate: in a list of all channels, a channel whose category has an adult keyword asks
 * for the PIN before it plays, and is not kept among the recent channels.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void adultChannelAmongAllNeedsThePinAndStaysOutOfRecent() {
        LiveTvFragment live = StandIn.tile(StandIn.home(), R.id.menu_live, ContentsActivity.class).liveFragment;
        pick(live.categoryGrid, live.categories, "All");
        pick(live.channelGrid, live.channels, "City News");
        // City News plays at once: no PIN dialog is the latest one and the URL ends in /101.ts.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PinDialog);
        assertTrue(live.currentUrl.endsWith("/101.ts"));
        pick(live.channelGrid, live.channels, "Late Lounge");
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin instanceof PinDialog);
        // While the PIN dialog is open, the previous channel keeps playing.
        assertTrue(live.currentUrl.endsWith("/101.ts"));
        ((EditText) pin.findViewById(R.id.txt_pin)).setText("0000");
        // Confirming the dialog switches playback to the adult channel's /105.ts.
        pin.findViewById(R.id.btn_yes).performClick();
        assertTrue(live.currentUrl.endsWith("/105.ts"));
        pick(live.categoryGrid, live.categories, "Recently Viewed");
        // Only City News is kept; the adult channel is left out of the recent list even though it
        // played after the PIN.
        assertEquals(Arrays.asList("City News"), names(live.channels));
    }

    /** Clicks the row of the list whose item has the name. */
    private static void pick(RecyclerView list, List items, String name) {
        // indexOf gives -1 for a missing name, and row then waits on that position until waitFor
        // times out.
        StandIn.row(list, names(items).indexOf(name)).performClick();
    }

    private static List<String> names(List items) {
        List<String> names = new ArrayList<>();
        // The lists are raw and hold either categories or channels; any other item type fails the
        // cast.
        for (Object item : items) {
            names.add(item instanceof CategoryModel ? ((CategoryModel) item).getName() : ((EPGChannel) item).getName());
        }
        return names;
    }
}
