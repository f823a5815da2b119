// Stand-in for ExoPlayer UI's DefaultTimeBar (exoplayer-ui 2.19.1), whose scrubber fields are
// private there.
package app.player.ui2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * The progress bar whose scrubber ControlsAnimator shrinks and restores: scale is the scrubber
 * size from 0 to 1, compact marks the thin bar shown while the controls are hidden, and bounds
 * is the area to redraw.
 */
public class ReleasableHolder extends View {
    public final Rect bounds = new Rect();
    public final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public boolean compact;
    public float scale = 1.0f;

    public ReleasableHolder(Context context) {
        super(context);
    }
}
