/*
 * Runs one player-control step, chosen by the action code fixed at construction, so one Runnable
 * class can be posted and removed as separate callbacks through ControlsAnimator's postWithDelay
 * and cancelHide. Code 0 calls cycleVisibility, and 3, 4 and 5 start the hide animation sets. Code
 * 1 re-applies the minimal controls, progress margin, scrubber and core-control visibility to the
 * current controlsHidden and state. Code 2 re-balances controls between the basic row and the
 * overflow row to fit the player's width. Any other code sets state 2.
 */
package app.player.ui2;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import iptv.nexa.stream.R;

import java.util.ArrayList;

import playerui.DefaultTimeBar;

public final class PlayerControlRunnable implements Runnable {
    /**
     * Selects the branch in run. Instances with different codes are distinct objects, which lets
     * removeCallbacks cancel each one separately.
     */
    public final int action;
    public final ControlsAnimator controller;

    public PlayerControlRunnable(ControlsAnimator controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.controller.cycleVisibility();
                break;
            case 1: {
                ControlsAnimator controlsAnimator = this.controller;
                View progressView = controlsAnimator.progressView;
                View minimalControls = controlsAnimator.minimalControls;
                if (minimalControls != null) {
                    // The minimal controls show only while the full controls are hidden.
                    minimalControls.setVisibility(controlsAnimator.controlsHidden ? View.VISIBLE : View.INVISIBLE);
                }
                // The progress view has no bottom margin while controls are hidden and gets
                // exo_styled_progress_margin_bottom back otherwise.
                if (progressView != null) {
                    int dimensionPixelSize =
                            controlsAnimator.playerView
                                    .getResources()
                                    .getDimensionPixelSize(
                                            R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
                    if (marginLayoutParams != null) {
                        marginLayoutParams.bottomMargin =
                                controlsAnimator.controlsHidden ? 0 : dimensionPixelSize;
                        progressView.setLayoutParams(marginLayoutParams);
                    }
                    // A running scrubber scaling animation is cancelled before each direct write,
                    // so it can't overwrite scrubberScale afterwards.
                    if (progressView instanceof DefaultTimeBar) {
                        DefaultTimeBar timeBar = (DefaultTimeBar) progressView;
                        Rect seekBounds = timeBar.seekBounds;
                        ValueAnimator scaleAnimator = timeBar.scrubberScalingAnimator;
                        // Hidden: scale 0 with padding disabled. Shown in state 1: scale 0 with
                        // padding. Any other shown state except 3: full scale 1. State 3 leaves
                        // the time bar as it is.
                        if (controlsAnimator.controlsHidden) {
                            if (scaleAnimator.isStarted()) {
                                scaleAnimator.cancel();
                            }
                            timeBar.scrubberPaddingDisabled = true;
                            timeBar.scrubberScale = 0.0f;
                            timeBar.invalidate(seekBounds);
                        } else {
                            int state = controlsAnimator.state;
                            if (state == 1) {
                                if (scaleAnimator.isStarted()) {
                                    scaleAnimator.cancel();
                                }
                                timeBar.scrubberPaddingDisabled = false;
                                timeBar.scrubberScale = 0.0f;
                                timeBar.invalidate(seekBounds);
                            } else if (state != 3) {
                                if (scaleAnimator.isStarted()) {
                                    scaleAnimator.cancel();
                                }
                                timeBar.scrubberPaddingDisabled = false;
                                timeBar.scrubberScale = 1.0f;
                                timeBar.invalidate(seekBounds);
                            }
                        }
                    }
                }
                // Re-applies the core-control rule to every tracked view, the same rule
                // setControlVisible uses when showing a view.
                ArrayList visibleViews = controlsAnimator.visibleViews;
                int size = visibleViews.size();
                for (int index = 0; index < size; index++) {
                    View view = (View) visibleViews.get(index);
                    view.setVisibility(
                            (!controlsAnimator.controlsHidden
                                            || !ControlsAnimator.isCoreControl(view))
                                    ? View.VISIBLE
                                    : View.INVISIBLE);
                }
                break;
            }
            // Re-flows the rows from scratch: every control first returns to the basic row, and
            // only if the row is too wide do leading controls move into the overflow row.
            case 2: {
                ControlsAnimator controlsAnimator = this.controller;
                ValueAnimator overflowHideAnimator = controlsAnimator.overflowHideAnimator;
                View overflowShow = controlsAnimator.overflowShow;
                View playerView = controlsAnimator.playerView;
                ViewGroup extraControls = controlsAnimator.extraControls;
                ViewGroup basicControls = controlsAnimator.basicControls;
                if (basicControls != null && extraControls != null) {
                    // The usable width excludes the player view's horizontal padding.
                    int availableWidth =
                            playerView.getWidth() - playerView.getPaddingLeft() - playerView.getPaddingRight();
                    // Bring every overflow control back into the basic row first
                    while (extraControls.getChildCount() > 1) {
                        // Index count-2 leaves the last extra child in place. Each moved view goes
                        // to basic index 0, so for extra [A, B, last], B moves first and A lands
                        // in front of it, keeping the order A, B.
                        int moveIndex = extraControls.getChildCount() - 2;
                        View child = extraControls.getChildAt(moveIndex);
                        extraControls.removeViewAt(moveIndex);
                        basicControls.addView(child, 0);
                    }
                    if (overflowShow != null) {
                        overflowShow.setVisibility(View.GONE);
                    }
                    // The row width counts the time view and every basic child except the last
                    // one.
                    int totalWidth = ControlsAnimator.measureWithMargins(controlsAnimator.timeView);
                    int childCount = basicControls.getChildCount() - 1;
                    for (int index = 0; index < childCount; index++) {
                        totalWidth += ControlsAnimator.measureWithMargins(basicControls.getChildAt(index));
                    }
                    if (totalWidth > availableWidth) {
                        if (overflowShow != null) {
                            overflowShow.setVisibility(View.VISIBLE);
                            // Once the overflow button is visible, its width counts against the
                            // row too.
                            totalWidth += ControlsAnimator.measureWithMargins(overflowShow);
                        }
                        // Move controls into the overflow until the rest fits
                        ArrayList movedViews = new ArrayList();
                        // For example, with 500 px available, a total of 620 and 56 px per
                        // control: one move leaves 564, two leave 508, and three leave 452 ≤ 500,
                        // so three controls move.
                        for (int index = 0; index < childCount; index++) {
                            View child = basicControls.getChildAt(index);
                            totalWidth -= ControlsAnimator.measureWithMargins(child);
                            movedViews.add(child);
                            if (totalWidth <= availableWidth) {
                                break;
                            }
                        }
                        if (!movedViews.isEmpty()) {
                            // The moved views are the first n children, so one removeViews(0, n)
                            // detaches them all. Each is then inserted before the last extra
                            // child, keeping their order.
                            basicControls.removeViews(0, movedViews.size());
                            for (int index = 0; index < movedViews.size(); index++) {
                                extraControls.addView((View) movedViews.get(index), extraControls.getChildCount() - 1);
                            }
                        }
                        return;
                    }
                    View extraControlsScroll = controlsAnimator.extraControlsScroll;
                    // When everything fits and the overflow row is showing, it is closed: any show
                    // animation is cancelled and the hide animator is started, unless it is
                    // already running.
                    if (extraControlsScroll != null
                            && extraControlsScroll.getVisibility() == View.VISIBLE
                            && !overflowHideAnimator.isStarted()) {
                        controlsAnimator.overflowShowAnimator.cancel();
                        overflowHideAnimator.start();
                    }
                    return;
                }
                return;
            }
            case 3:
                // Hides both bars in one step from a fully shown state.
                this.controller.hideAllSet.start();
                break;
            case 4:
                // Hides only what remains after the main bar, sliding the bars from barOffset to
                // barHeight.
                this.controller.hideProgressBarSet.start();
                break;
            case 5: {
                ControlsAnimator controlsAnimator = this.controller;
                controlsAnimator.hideMainBarSet.start();
                // After the main bar hides, hiding the progress bar is queued 2000 ms later.
                controlsAnimator.postWithDelay(controlsAnimator.hideProgressBarRunnable, 2000L);
                break;
            }
            default:
                // Code 6 (hideControlsRunnable) ends here, and state 2 makes the whole control
                // view GONE.
                this.controller.setState(2);
                break;
        }
    }
}
