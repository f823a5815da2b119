/*
 * A GestureDetector calls it with the events that SwipeTouchListener forwards. It only reads
 * touchListener.callback, so that callback must be set before touches arrive.
 */
package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import touch.SwipeTouchListener;

/**
 * Turns flings and single taps into the swipe and tap calls of the touch listener's callback. A
 * fling counts along the axis it moved most.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeTouchListener touchListener;

    public SwipeGestureListener(SwipeTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Taking the down event makes the detector report the rest of the gesture.
     */
    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        touchListener.callback.onTap();
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // A fling without its start event reports no swipe and is left unhandled.
        if (start == null) {
            return false;
        }
        float dx = end.getX() - start.getX();
        float dy = end.getY() - start.getY();
        // Screen y grows downwards, so a swipe up has a negative dy.
        boolean next = Math.abs(dy) > Math.abs(dx) ? dy < 0 : dx > 0;
        touchListener.callback.onSwipe(next);
        return true;
    }
}
