/*
 * Returning true from onTouch marks every touch event as consumed, so the view's own touch
 * handling never runs.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch, so the view it is set on does not scroll or react to touches.
 */
public final class SwallowTouchListener implements View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
