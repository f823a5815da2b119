/*
 * tick runs on a main-looper Handler and reposts itself each second until the limit is reached.
 * start, pause, cancel and stop each remove any pending tick before changing state, so these calls
 * never leave two ticks queued.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The auto-hide countdown of the player overlays. Once started, position counts the seconds and
 * the task runs when HIDE_SECONDS have passed since lastPosition, the second of the last input;
 * each key press sets lastPosition to position.
 */
public final class ProgressTracker {
    // Seconds an overlay stays without input
    public static final int HIDE_SECONDS = 5;

    public final int kind;
    public int position;
    public int lastPosition;
    public Runnable task;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position++;
            // Example: with lastPosition 0 the task runs on the fifth tick; a key press at
            // position 3 moves that to position 8.
            if (position - lastPosition >= HIDE_SECONDS) {
                // The task is taken and stop runs before the task is called. A task that calls
                // start again therefore keeps its fresh countdown instead of having it cleared.
                Runnable due = task;
                stop();
                if (due != null) {
                    due.run();
                }
                return;
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public ProgressTracker(int kind) {
        this.kind = kind;
    }

    /**
     * Starts the countdown afresh; task runs when it ends.
     */
    public final void start(Runnable task) {
        this.task = task;
        position = 0;
        lastPosition = 0;
        handler.removeCallbacks(tick);
        // Removing the tick first keeps a restart from leaving two ticks queued, which would count
        // twice as fast.
        handler.postDelayed(tick, 1000L);
    }

    /**
     * Holds the countdown where it is; the task stays set.
     */
    public final void pause() {
        handler.removeCallbacks(tick);
    }

    /**
     * Drops the countdown and its task.
     */
    public final void cancel() {
        handler.removeCallbacks(tick);
        task = null;
    }

    /**
     * Drops the countdown and its task and sets it back to its start.
     */
    public final void stop() {
        cancel();
        position = 0;
        lastPosition = 0;
    }
}
