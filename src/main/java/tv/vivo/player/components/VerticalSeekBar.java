/*
 * Every size the base SeekBar sees has its width and height swapped, and drawing is rotated to
 * match, so the stock horizontal layout code works unchanged. Touches are mapped here from y to
 * progress.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar standing upright, 0 at the bottom and the maximum at the top. It is measured and drawn
 * as a horizontal bar turned a quarter to the left, and a touch sets the progress from its height.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * Kept here because onTouchEvent has to report user changes itself and the base class keeps
     * its listener private.
     */
    public SeekBar.OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing height as width lets the base lay out the track along the bar's long side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base measured with swapped specs, so its result is swapped back: a 40×300 slot
        // measures as 300×40 inside and is reported as 40×300.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the −90° rotation the content would land above the view; shifting by −height
        // brings the track back inside.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed in onSizeChanged, so it is placed again for the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top edge is the maximum and the bottom edge 0.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                progress = Math.max(0, Math.min(getMax(), progress));
                int previous = getProgress();
                setProgress(progress);
                // setProgress reports the change as not made by the user; a touch is the user's.
                if (changeListener != null && progress != previous) {
                    changeListener.onProgressChanged(this, progress, true);
                }
                return true;
            // Other actions, such as cancel, get the base handling.
            default:
                return super.onTouchEvent(event);
        }
    }
}
