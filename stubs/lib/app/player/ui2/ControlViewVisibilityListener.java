// Stand-in for the visibility listener that ExoPlayer UI's StyledPlayerView registers on its
// control view (exoplayer-ui 2.19.1).
package app.player.ui2;

import com.google.android.exoplayer2.ui.StyledPlayerControlView.VisibilityListener;

/**
 * Refreshes its host when ControlsAnimator reports a change of the controls' visibility.
 */
public class ControlViewVisibilityListener implements VisibilityListener {
    public final Host host;

    public ControlViewVisibilityListener(Host host) {
        this.host = host;
    }

    /**
     * ControlsAnimator refreshes the host itself, so nothing is left to do here.
     */
    @Override
    public void onVisibilityChange(int visibility) {
    }

    /**
     * The view that redraws itself after the controls appear or disappear.
     */
    public interface Host {
        void refresh();
    }
}
