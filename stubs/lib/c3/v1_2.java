// Stand-in for library code merged into the app: ExoPlayer's Player as StyledPlayerControlView uses it; only the members the merged code uses.
package c3;

import y4.i_2;

/**
 * The player behind the control view.
 */
public class v1_2 {
    public i_2 J() {
        return null;
    }

    public void n(i_2 parameters) {
    }
}
