// Stand-in for ExoPlayer UI's StyledPlayerControlView (exoplayer-ui 2.19.1), as the copied
// layout code in ControlsAnimator uses it; its listener list and timeout are private there.
package app.player.ui2;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player control view whose children ControlsAnimator shows and hides. It keeps the
 * listeners told when the controls change visibility and the time after which they hide.
 */
public class Releasable extends FrameLayout {
    public final CopyOnWriteArrayList<VisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();
    public int showTimeoutMs = 5000;

    public Releasable(Context context) {
        super(context);
    }

    /**
     * Milliseconds of inactivity before the controls hide; 0 or less keeps them shown.
     */
    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }
}
