// Stand-in for the hide-set listeners of ExoPlayer UI's StyledPlayerControlViewLayoutManager
// (exoplayer-ui 2.19.1), merged anonymous classes there.
package app.player.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import playerui.StyledPlayerControlView;

/**
 * Moves ControlsAnimator through the hiding states: state 3 while a hide set runs, then 1 after
 * code 0 (only the progress bar stays) and 2 after codes 1 and 2 (all controls gone). A show
 * asked for during the hide (forceShow) starts the matching show set at the end.
 */
public final class ControlsAnimatorListener extends AnimatorListenerAdapter {
    public final ControlsAnimator controller;
    public final StyledPlayerControlView controlView;
    public final int code;

    public ControlsAnimatorListener(ControlsAnimator controller, StyledPlayerControlView controlView, int code) {
        this.controller = controller;
        this.controlView = controlView;
        this.code = code;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        controller.setState(3);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.setState(code == 0 ? 1 : 2);
        if (controller.forceShow) {
            controller.forceShow = false;
            controlView.post(new PlayerControlRunnable(controller, 0));
        }
    }
}
