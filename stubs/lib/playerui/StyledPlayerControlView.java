// Stand-in for ExoPlayer UI's StyledPlayerControlView (exoplayer-ui 2.19.1), as the merged code
// uses it: its player, settings popup, adapters, listener list and timeout are private there, and
// so are the inner classes below.
package playerui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.adapters.PickerAdapter;
import com.google.android.exoplayer2.Player;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player control view: its player, settings list and popup. It keeps the listeners told when
 * the controls change visibility and the time after which they hide.
 */
public class StyledPlayerControlView extends FrameLayout {
    public final CopyOnWriteArrayList<com.google.android.exoplayer2.ui.StyledPlayerControlView.VisibilityListener> visibilityListeners =
            new CopyOnWriteArrayList<>();
    public int showTimeoutMs = 5000;
    public Player player;
    public SettingsAdapter settingsAdapter;
    public Object playbackSpeedAdapter;
    public PopupWindow settingsWindow;
    public Object audioTrackSelectionAdapter;

    public StyledPlayerControlView(Context context) {
        super(context);
    }

    /**
     * The full-screen buttons' click handler, as the merged code calls it with the view alone.
     */
    public static void onFullScreenButtonClicked(StyledPlayerControlView view) {
    }

    /**
     * Milliseconds of inactivity before the controls hide; 0 or less keeps them shown.
     */
    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    /**
     * Shows no popup, unlike ExoPlayer, which sets the adapter on the settings list and opens
     * settingsWindow.
     */
    public void displaySettingsWindow(Object adapter) {
    }

    /**
     * Redraws nothing, unlike ExoPlayer, which refreshes the position, duration and time bar and
     * schedules the next update.
     */
    public void updateProgress() {
    }

    /**
     * The settings list of the control view: its sub texts.
     */
    public static class SettingsAdapter {
        public final String[] subTexts = new String[2];
    }

    /**
     * A row of the settings list of the control view.
     */
    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        public StyledPlayerControlView controlView;

        public SettingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A row of a settings sub list: its text and its check.
     */
    public static class SubSettingViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final View checkView;

        public SubSettingViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_text);
            this.checkView = itemView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_check);
        }
    }

    /**
     * A track list of the control view.
     */
    public static class TrackSelectionAdapter {
        public StyledPlayerControlView controlView;
    }

    /**
     * Picks the clicked row of the playback speed list (a lambda there).
     */
    public static class PlaybackSpeedClickListener implements View.OnClickListener {
        public final PickerAdapter adapter;
        public final int position;

        public PlaybackSpeedClickListener(PickerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        /**
         * Does nothing, unlike ExoPlayer, which applies the clicked speed when it changed and
         * closes the settings popup.
         */
        @Override
        public void onClick(View view) {
        }
    }
}
