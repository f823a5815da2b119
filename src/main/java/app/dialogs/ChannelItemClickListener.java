/*
 * Keeps one checked row in one of LiveChannelSettingsDialog's two adapters, picked by the list
 * number. Nothing is saved until the dialog's OK button reads the adapters.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

/**
 * Checks the picked row of the live channel settings' lists: 0 the stream formats, 1 the channel
 * orders.
 */
public final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    public final LiveChannelSettingsDialog dialog;
    public final int list;

    public ChannelItemClickListener(LiveChannelSettingsDialog dialog, int list) {
        this.dialog = dialog;
        this.list = list;
    }

    /**
     * Any list number other than 0 acts on the sort adapter.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        (list == 0 ? dialog.formatAdapter : dialog.sortAdapter).selectOnly(position);
    }
}
