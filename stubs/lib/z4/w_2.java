// Stand-in for library code merged into the app: ExoPlayer UI's StyledPlayerControlView.SettingViewHolder; only the members the merged code uses.
package z4;

import app.player.ui2.c0;

/**
 * A row of the settings list of the control view.
 */
public class w_2 {
    public c0 x;

    public int b() {
        return 0;
    }
}
