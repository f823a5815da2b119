// Stand-in for the animator update listeners of ExoPlayer UI's StyledPlayerControlViewLayoutManager
// (exoplayer-ui 2.19.1), merged lambdas there.
package app.player.ui2;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Applies an animator's value to the controls: codes 1 and 2 (the overflow animators) slide the
 * overflow panel, codes 0 and 3 (the show and hide animators) fade the background and centre
 * controls.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final ControlsAnimator controller;
    public final int code;

    public AnimatorUpdateHandler(ControlsAnimator controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (code == 1 || code == 2) {
            controller.setSlideProgress(value);
            return;
        }
        setAlpha(controller.backgroundView, value);
        setAlpha(controller.centerControls, value);
    }

    private static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
}
