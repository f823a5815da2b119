// Stand-in for library code merged into the app: ExoPlayer UI's StyledPlayerControlView track selection adapter; only the members the merged code uses.
package z4;

import app.player.ui2.c0;

/**
 * A track list of the control view.
 */
public class r_2 {
    public c0 g;
}
