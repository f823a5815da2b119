/*
 * Animates the show and hide steps of a styled player control view as a small state machine held
 * in state. A tap calls cycleVisibility, which replays a show set in state 1 or 2 and then calls
 * scheduleHide. scheduleHide posts one PlayerControlRunnable on the player view: after the show
 * timeout the main bar slides down and 2000 ms later the progress bar follows; with animations
 * off, the whole view goes GONE through setState(2). setState refreshes the view's visibility
 * listeners on every change. visibleViews and controlsHidden decide which shown controls are
 * VISIBLE and which are INVISIBLE.
 */
package app.player.ui2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import app.db.PlayerClickHandler;
import com.google.android.exoplayer2.ui.StyledPlayerControlView.VisibilityListener;
import iptv.nexa.stream.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import playerui.StyledPlayerControlView;

public final class ControlsAnimator {
    public final View backgroundView;
    public final ViewGroup basicControls;
    public final ViewGroup bottomBar;
    public final ViewGroup centerControls;
    /**
     * When true, core controls (see isCoreControl) are made INVISIBLE instead of VISIBLE, keeping
     * their layout space.
     */
    public boolean controlsHidden;
    public final ViewGroup extraControls;
    public final ViewGroup extraControlsScroll;
    public boolean forceShow;
    public final AnimatorSet showAllSet;
    public final ValueAnimator overflowHideAnimator;
    public final AnimatorSet hideMainBarSet;
    public final PlayerControlRunnable hideProgressBarRunnable;
    public final ControlsListener layoutChangeListener;
    public final ViewGroup minimalControls;
    public final View overflowShow;
    public final StyledPlayerControlView playerView;
    public final View progressView;
    public final PlayerControlRunnable hideMainBarRunnable;
    public final PlayerControlRunnable showAllRunnable;
    /**
     * Starts at 0. Entering state 2 hides the whole player view, state 3 makes scheduleHide
     * return, and state 4 makes cycleVisibility return early.
     */
    public int state;

    public final ViewGroup timeView;
    public boolean animationEnabled;
    /**
     * Views shown through setControlVisible. Showing a view twice without hiding it adds it twice,
     * and remove takes out one occurrence.
     */
    public final ArrayList visibleViews;
    public final PlayerControlRunnable hideControlsRunnable;
    public final AnimatorSet showMainBarSet;
    public final ValueAnimator overflowShowAnimator;
    public final AnimatorSet hideProgressBarSet;
    public final AnimatorSet hideAllSet;
    public final PlayerControlRunnable hideAllRunnable;

    public ControlsAnimator(final StyledPlayerControlView playerView) {
        // The codes map to PlayerControlRunnable's switch: 3, 4 and 5 start the hide sets, 0
        // cycles visibility, and 6 falls through to setState(2).
        this.hideAllRunnable = new PlayerControlRunnable(this, 3);
        this.hideProgressBarRunnable = new PlayerControlRunnable(this, 4);
        this.hideMainBarRunnable = new PlayerControlRunnable(this, 5);
        this.hideControlsRunnable = new PlayerControlRunnable(this, 6);
        this.showAllRunnable = new PlayerControlRunnable(this, 0);
        this.layoutChangeListener = new ControlsListener(this, 1);
        this.animationEnabled = true;
        this.state = 0;
        this.playerView = playerView;
        visibleViews = new ArrayList();
        backgroundView = playerView.findViewById(R.id.exo_controls_background);
        centerControls = playerView.findViewById(R.id.exo_center_controls);
        minimalControls = playerView.findViewById(R.id.exo_minimal_controls);
        bottomBar = playerView.findViewById(R.id.exo_bottom_bar);
        timeView = playerView.findViewById(R.id.exo_time);
        progressView = playerView.findViewById(R.id.exo_progress);
        basicControls = playerView.findViewById(R.id.exo_basic_controls);
        extraControls = playerView.findViewById(R.id.exo_extra_controls);
        extraControlsScroll = playerView.findViewById(R.id.exo_extra_controls_scroll_view);
        overflowShow = playerView.findViewById(R.id.exo_overflow_show);
        View overflowHide = playerView.findViewById(R.id.exo_overflow_hide);
        // The overflow buttons get their click handler only when both exist in the layout.
        if (overflowShow != null && overflowHide != null) {
            overflowShow.setOnClickListener(new PlayerClickHandler(this, 13));
            overflowHide.setOnClickListener(new PlayerClickHandler(this, 13));
        }
        // hideAnimator is shared by hideMainBarSet and hideAllSet, and showAnimator by
        // showMainBarSet and showAllSet, so their listeners fire for either set.
        final ValueAnimator hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 3));
        hideAnimator.addListener(new AnimatorStateHandler(this, 0));
        final ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 0));
        showAnimator.addListener(new AnimatorStateHandler(this, 1));
        final Resources resources = playerView.getResources();
        // barOffset is how far the bars drop to hide the main bar. With a 60 px bottom bar and a
        // 12 px progress bar, barOffset is 48 px and barHeight is 60 px.
        final float barOffset = resources.getDimension(R.dimen.exo_styled_bottom_bar_height)
                - resources.getDimension(R.dimen.exo_styled_progress_bar_height);
        final float barHeight = resources.getDimension(R.dimen.exo_styled_bottom_bar_height);
        (hideMainBarSet = new AnimatorSet()).setDuration(250L);
        hideMainBarSet.addListener(new ControlsAnimatorListener(this, playerView, 0));
        // hideMainBarSet fades through hideAnimator and drops both bars from 0 to barOffset.
        // hideProgressBarSet continues from barOffset to barHeight (48 to 60 in the example), and
        // hideAllSet goes from 0 to 60 in one step.
        hideMainBarSet.play(hideAnimator).with(createTranslationAnimator(progressView, 0.0f, barOffset)).with(createTranslationAnimator(bottomBar, 0.0f, barOffset));
        (hideProgressBarSet = new AnimatorSet()).setDuration(250L);
        hideProgressBarSet.addListener(new ControlsAnimatorListener(this, playerView, 1));
        hideProgressBarSet.play(createTranslationAnimator(progressView, barOffset, barHeight)).with(createTranslationAnimator(bottomBar, barOffset, barHeight));
        (hideAllSet = new AnimatorSet()).setDuration(250L);
        hideAllSet.addListener(new ControlsAnimatorListener(this, playerView, 2));
        hideAllSet.play(hideAnimator).with(createTranslationAnimator(progressView, 0.0f, barHeight)).with(createTranslationAnimator(bottomBar, 0.0f, barHeight));
        (showMainBarSet = new AnimatorSet()).setDuration(250L);
        showMainBarSet.addListener(new AnimatorStateHandler(this, 2));
        // The show sets mirror these: showMainBarSet rises from barOffset and showAllSet from
        // barHeight, both ending at 0 while showAnimator fades in.
        showMainBarSet.play(showAnimator).with(createTranslationAnimator(progressView, barOffset, 0.0f)).with(createTranslationAnimator(bottomBar, barOffset, 0.0f));
        (showAllSet = new AnimatorSet()).setDuration(250L);
        showAllSet.addListener(new AnimatorStateHandler(this, 3));
        showAllSet.play(showAnimator).with(createTranslationAnimator(progressView, barHeight, 0.0f)).with(createTranslationAnimator(bottomBar, barHeight, 0.0f));
        // The overflow animators run 0 to 1 and 1 to 0 with no interpolator set, so
        // ValueAnimator's default applies.
        overflowShowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        overflowShowAnimator.setDuration(250L);
        overflowShowAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 1));
        overflowShowAnimator.addListener(new AnimatorStateHandler(this, 4));
        overflowHideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        overflowHideAnimator.setDuration(250L);
        overflowHideAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 2));
        overflowHideAnimator.addListener(new AnimatorStateHandler(this, 5));
    }

    /**
     * Returns the width plus the left and right margins: a width of 48 with 4 px margins on each
     * side gives 56. A null view gives 0, and params without margins give the plain width; before
     * layout, getWidth is 0.
     */
    public static int measureWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        return (layoutParams instanceof ViewGroup.MarginLayoutParams)
                ? ((((ViewGroup.MarginLayoutParams) layoutParams).leftMargin
                + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin)
                + width)
                : width;
    }

    /**
     * Animates translationY through the view's setter, found by property name.
     */
    public static ObjectAnimator createTranslationAnimator(View view, float start, float end) {
        return ObjectAnimator.ofFloat(view, "translationY", new float[] {start, end});
    }

    /**
     * Only these controls switch to INVISIBLE while controlsHidden is true; all others stay
     * VISIBLE.
     */
    public static boolean isCoreControl(View view) {
        int id = view.getId();
        return id == R.id.exo_bottom_bar
                || id == R.id.exo_prev
                || id == R.id.exo_next
                || id == R.id.exo_rew
                || id == R.id.exo_rew_with_amount
                || id == R.id.exo_ffwd
                || id == R.id.exo_ffwd_with_amount;
    }

    /**
     * progress = 1 leaves the overflow scroll at x 0 and makes the time and basic rows transparent.
     * For example, progress = 0.25 with a 400 px scroll gives translationX 300 and alpha 0.75.
     */
    public final void setSlideProgress(float progress) {
        if (extraControlsScroll != null) {
            // The int cast drops the fraction, so the scroll moves in whole pixels.
            extraControlsScroll.setTranslationX(
                    (int) ((1.0f - progress) * extraControlsScroll.getWidth()));
        }
        if (timeView != null) {
            timeView.setAlpha(1.0f - progress);
        }
        if (basicControls != null) {
            basicControls.setAlpha(1.0f - progress);
        }
    }

    public final boolean containsView(View view) {
        // A null view is never reported as contained.
        return view != null && visibleViews.contains(view);
    }

    public final void postWithDelay(Runnable runnable, long delayMs) {
        // Negative delays are dropped. postDelayed runs the task on the view's UI thread, and
        // cancelHide removes it again through the same view.
        if (delayMs < 0) {
            return;
        }
        playerView.postDelayed(runnable, delayMs);
    }

    /**
     * Removes all four delayed state steps. showAllRunnable is not removed here.
     */
    public final void cancelHide() {
        playerView.removeCallbacks(hideControlsRunnable);
        playerView.removeCallbacks(hideAllRunnable);
        playerView.removeCallbacks(hideMainBarRunnable);
        playerView.removeCallbacks(hideProgressBarRunnable);
    }

    /**
     * Cancels pending hide steps, then posts one: hideControlsRunnable when animations are off,
     * hideProgressBarRunnable after 2000 ms in state 1, otherwise hideMainBarRunnable after the
     * show timeout. State 3 returns before cancelling, so any pending step stays in place. A
     * timeout of 0 or less cancels without posting, so the controls stay up.
     */
    public final void scheduleHide() {
        if (state == 3) {
            return;
        }
        cancelHide();
        int showTimeoutMs = playerView.getShowTimeoutMs();
        if (showTimeoutMs <= 0) {
            return;
        }
        if (!animationEnabled) {
            postWithDelay(hideControlsRunnable, showTimeoutMs);
        } else if (state == 1) {
            postWithDelay(hideProgressBarRunnable, 2000L);
        } else {
            postWithDelay(hideMainBarRunnable, showTimeoutMs);
        }
    }

    /**
     * Hiding uses GONE and drops the view from visibleViews. Showing applies the controlsHidden
     * rule for core controls and appends the view to the list; a null view is ignored.
     */
    public final void setControlVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (!visible) {
            view.setVisibility(View.GONE);
            visibleViews.remove(view);
            return;
        }
        view.setVisibility(
                (!controlsHidden || !isCoreControl(view))
                        ? View.VISIBLE
                        : View.INVISIBLE);
        visibleViews.add(view);
    }

    /**
     * The player view's own visibility changes only when entering or leaving state 2. Listeners
     * are refreshed only when the state actually changes.
     */
    public final void setState(int newState) {
        int previousState = state;
        state = newState;
        if (newState == 2) {
            playerView.setVisibility(View.GONE);
        } else if (previousState == 2) {
            playerView.setVisibility(View.VISIBLE);
        }
        if (previousState != newState) {
            // CopyOnWriteArrayList iterates over a snapshot, so listeners may be added or removed
            // during refresh without a ConcurrentModificationException. Each listener must be a
            // ControlViewVisibilityListener, or the cast throws.
            for (VisibilityListener listener : (CopyOnWriteArrayList<VisibilityListener>) playerView.visibilityListeners) {
                playerView.getVisibility();
                ((ControlViewVisibilityListener) listener).host.refresh();
            }
        }
    }

    /**
     * Without animation, this always returns to state 0. State 4 returns before rescheduling.
     * State 0 only reschedules.
     */
    public final void cycleVisibility() {
        if (!animationEnabled) {
            setState(0);
            scheduleHide();
            return;
        }
        // State 1 replays showMainBarSet, state 2 replays showAllSet and state 3 only sets
        // forceShow; in each case the hide is then rescheduled.
        if (state == 1) {
            showMainBarSet.start();
        } else if (state != 2) {
            if (state != 3) {
                if (state == 4) {
                    return;
                }
            } else {
                forceShow = true;
            }
        } else {
            showAllSet.start();
        }
        scheduleHide();
    }
}
