// Stand-in for the visibility listener that ExoPlayer UI's StyledPlayerView registers on its
// control view (exoplayer-ui 2.19.1).
package app.player.ui2;

/**
 * Refreshes its host when ControlsAnimator reports a change of the controls' visibility.
 */
public class ControlViewVisibilityListener implements VisibilityListener {
    public final Host host;

    public ControlViewVisibilityListener(Host host) {
        this.host = host;
    }

    /**
     * The view that redraws itself after the controls appear or disappear.
     */
    public interface Host {
        void refresh();
    }
}
