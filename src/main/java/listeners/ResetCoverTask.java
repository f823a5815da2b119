/*
 * Whether posted or run directly, it only hides coverView, and it does nothing when the activity
 * has none.
 */
package listeners;

import android.view.View;

import tv.vivo.player.activities.HomeActivity;

/**
 * Hides the cover the home screen shows while it opens a content screen. kind names the caller
 * (0 for the home screen).
 */
public final class ResetCoverTask implements Runnable {
    public final HomeActivity activity;
    public final int kind;

    public ResetCoverTask(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A null coverView is skipped rather than failing.
        if (activity.coverView != null) {
            activity.coverView.setVisibility(View.GONE);
        }
    }
}
