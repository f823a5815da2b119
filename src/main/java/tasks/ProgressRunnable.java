/*
 * Each run updates the fragment and then reposts itself on fragment.handler, so it keeps running
 * until it is removed from that handler.
 */
package tasks;

import player.PlayerFragment;

/**
 * Refreshes the player overlay's position, duration and seek bar once a second.
 */
public final class ProgressRunnable implements Runnable {
    // Milliseconds between two refreshes
    public static final long INTERVAL = 1000L;

    public final PlayerFragment fragment;
    public final int kind;

    public ProgressRunnable(PlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.updateProgress();
        // Posting it a second time doubles the refresh rate.
        fragment.handler.postDelayed(this, INTERVAL);
    }
}
