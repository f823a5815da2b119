// Stand-in for ExoPlayer UI's StyledPlayerControlView.VisibilityListener (exoplayer-ui 2.19.1).
package app.player.ui2;

/**
 * Something told when the player controls change visibility; ControlsAnimator walks the
 * control view's list of them.
 */
public interface VisibilityListener {
}
