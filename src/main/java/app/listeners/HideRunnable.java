/*
 * Calls the player screen's hideControls each time it runs, so one instance can be posted again
 * and again.
 */
package app.listeners;

/**
 * Hides the player's controls when run.
 */
public final class HideRunnable implements Runnable {
    public final BasePlayerActivity activity;
    public final int kind;

    public HideRunnable(BasePlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.hideControls();
    }
}
