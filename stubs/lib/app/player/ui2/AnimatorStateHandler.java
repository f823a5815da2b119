// Stand-in for the animator listeners of ExoPlayer UI's StyledPlayerControlViewLayoutManager
// (exoplayer-ui 2.19.1), merged anonymous classes there.
package app.player.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Moves ControlsAnimator through its states around an animation. Codes 2 and 3 (the sets that
 * bring the controls back) show state 4 while running and 0 at the end; codes 4 and 5 (the
 * overflow animators) show the overflow panel at the start and hide it at the end of the hide.
 * Codes 0 and 1 (the shared fade animators) need nothing beyond their sets' handlers.
 */
public final class AnimatorStateHandler extends AnimatorListenerAdapter {
    public final ControlsAnimator controller;
    public final int code;

    public AnimatorStateHandler(ControlsAnimator controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (code == 2 || code == 3) {
            controller.setState(4);
        } else if (code == 4 && controller.extraControlsScroll != null) {
            controller.extraControlsScroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (code == 2 || code == 3) {
            controller.setState(0);
            controller.scheduleHide();
        } else if (code == 5 && controller.extraControlsScroll != null) {
            controller.extraControlsScroll.setVisibility(View.INVISIBLE);
        }
    }
}
