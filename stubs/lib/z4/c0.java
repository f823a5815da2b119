// Stand-in for library code merged into the app: ExoPlayer UI's StyledPlayerControlView; only the members the merged code uses.
package z4;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The player control view whose context inflates the settings rows.
 */
public class c0 extends FrameLayout {
    public c0(Context context) {
        super(context);
    }
}
