// Stand-in for the layout-change listener of ExoPlayer UI's StyledPlayerControlViewLayoutManager
// (exoplayer-ui 2.19.1), a merged lambda there.
package app.player.ui2;

import android.view.View;

/**
 * On each layout change of the control view, posts the ControlsAnimator step of its code, so the
 * step runs after the layout pass.
 */
public final class ControlsListener implements View.OnLayoutChangeListener {
    public final ControlsAnimator controller;
    public final int code;

    public ControlsListener(ControlsAnimator controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    /**
     * Posts on every layout change; ExoPlayer's listener posts only when minimal mode flips or the
     * width changes.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        controller.playerView.post(new PlayerControlRunnable(controller, code));
    }
}
