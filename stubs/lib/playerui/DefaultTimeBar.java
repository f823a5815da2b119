// Stand-in for ExoPlayer UI's DefaultTimeBar (exoplayer-ui 2.19.1), whose scrubber fields and
// stopScrubbing are private there.
package playerui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * The progress bar whose scrubber ControlsAnimator shrinks and restores: scrubberScale is the
 * scrubber size from 0 to 1, scrubberPaddingDisabled marks the thin bar shown while the controls
 * are hidden, and seekBounds is the area to redraw.
 */
public class DefaultTimeBar extends View {
    public final Rect seekBounds = new Rect();
    public final ValueAnimator scrubberScalingAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public boolean scrubberPaddingDisabled;
    public float scrubberScale = 1.0f;

    public DefaultTimeBar(Context context) {
        super(context);
    }

    /**
     * Does nothing, unlike ExoPlayer, which ends the scrub and tells its listeners it stopped.
     */
    public void stopScrubbing(boolean canceled) {
    }
}
