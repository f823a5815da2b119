// Stand-in for library code merged into the app: ExoPlayer UI's StyledPlayerControlView; only the members the merged code uses.
package app.player.ui2;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import c3.v1_2;

/**
 * The player control view: its player, settings list and popup.
 */
public class c0 extends FrameLayout {
    public v1_2 T;
    public x_2 o0;
    public Object p0;
    public PopupWindow q0;
    public Object u0;

    public c0(Context context) {
        super(context);
    }

    public static void a(c0 view) {
    }

    public void d(Object adapter) {
    }

    public void n() {
    }
}
