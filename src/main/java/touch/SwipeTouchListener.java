/*
 * Both fields are public and set by whoever builds the listener, and detector must exist before
 * the first touch.
 */
package touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.db.LiveTvCallback;

/**
 * Feeds the touches of the fullscreen live video to a gesture detector, whose listener reports
 * swipes and taps to callback. The touches are used up, so the view's click listener no longer
 * runs.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public LiveTvCallback callback;
    public GestureDetector detector;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returns the detector's answer, which is true from onDown onwards when
        // SwipeGestureListener is its listener.
        return detector.onTouchEvent(event);
    }
}
