/*
 * Each instance serves one list of the activity, and both write their state straight into the
 * activity's fields and adapter. The day list narrows epgPrograms into epgAdapter.items. The
 * programme list then saves exactly those items, so a play position refers to the list the user
 * saw.
 */
package listeners;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.listeners.CatchUpDateListener;

import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.activities.CatchUpPlayActivity;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CatchupModel;

/**
 * The two lists of the catch-up screen. Kind 0 is the day list: a click shows the programmes
 * that start on that day (by the screen's day format). Kind 1 is the programme list: a click
 * stores the shown programmes under "catch_up_models" and plays the picked one. A focus move
 * records the focused row.
 */
public final class EpgClickListener implements CatchUpDateListener {
    public final CatchUpEpgActivity activity;
    public final int kind;

    public EpgClickListener(CatchUpEpgActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object item, Integer position, Boolean isClick) {
        if (kind == 0) {
            // A focus move only records the index; nothing is filtered.
            if (!isClick) {
                activity.selectedDateIndex = position;
                return;
            }
            String day = ((CatchupModel) item).getName();
            List programmes = new ArrayList();
            for (Object program : activity.epgPrograms) {
                // The timestamp is in seconds: 3600 becomes 3 600 000 ms before formatting.
                long start = ((CatchUpEpg) program).getStart_timestamp() * 1000L;
                // Matching is by exact text, so a day name in any form other than dayFormat's
                // yields an empty list.
                if (activity.dayFormat.format(new Date(start)).equals(day)) {
                    programmes.add(program);
                }
            }
            activity.epgAdapter.items = programmes;
            activity.epgAdapter.notifyDataSetChanged();
        } else {
            // A focus move only records the index; nothing is played.
            if (!isClick) {
                activity.selectedProgramIndex = position;
                return;
            }
            // Saved before the play screen starts. item_pos indexes this saved list, not
            // epgPrograms.
            activity.settings.saveString("catch_up_models", activity.settings.gson.toJson(activity.epgAdapter.items));
            Intent intent = new Intent(activity, CatchUpPlayActivity.class);
            intent.putExtra("item_pos", position);
            activity.startActivity(intent);
        }
    }
}
