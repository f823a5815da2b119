/*
 * Forwards the live screen's PIN result and fullscreen touch gestures to the LiveTvFragment it was
 * built with. Each method makes exactly one fragment call and keeps no state of its own.
 */
package app.db;

import app.dialogs.PinCallback;

/**
 * What the live screen does after its PIN dialog and on touches of the fullscreen video: a right
 * PIN starts the chosen channel, a swipe changes the channel like the D-pad keys, and a tap shows
 * the controls.
 */
public final class LiveTvCallback implements PinCallback {
    public final LiveTvFragment fragment;

    public LiveTvCallback(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPinCorrect() {
        // This runs only after the PIN dialog accepted the PIN, so a guarded channel starts
        // playing here and no earlier.
        fragment.startPlayback();
    }

    /**
     * next is true for a swipe up or right, like the UP and RIGHT keys.
     */
    public final void onSwipe(boolean next) {
        // A swipe down or left comes in as false and steps back one channel.
        if (next) {
            fragment.nextChannel();
        } else {
            fragment.previousChannel();
        }
    }

    public final void onTap() {
        fragment.showControls();
    }
}
