/*
 * Each overlay button gets its own instance. The number picks the action, and every action goes
 * through the fragment or its mediaController.
 */
package player;

import android.view.View;

/**
 * The buttons of the player overlay: 0 next, 1 previous, 2 back 10 s, 3 forward 10 s, 4 subtitles,
 * 5 audio, 6 aspect ratio, 7 info, 8 stop (the overlay closes first), 9 play/pause. Each press
 * restarts the overlay's hide countdown.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final PlayerFragment fragment;
    public final int button;

    public ControlClickListener(PlayerFragment fragment, int button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // Runs first for every button, stop included, so the ticker counts HIDE_SECONDS afresh
        // from this press. Example: at position 4 with lastPosition 0 the overlay would hide on
        // the next tick; after the press it hides at position 9.
        fragment.ticker.lastPosition = fragment.ticker.position;
        switch (button) {
            case 0:
                fragment.mediaController.playNext();
                return;
            case 1:
                fragment.mediaController.playPrevious();
                return;
            case 2:
                fragment.seekBack();
                return;
            case 3:
                fragment.seekForward();
                return;
            case 4:
                fragment.mediaController.pickSubtitleTrack();
                return;
            case 5:
                fragment.mediaController.pickAudioTrack();
                return;
            case 6:
                fragment.mediaController.pickAspectRatio();
                return;
            case 7:
                fragment.mediaController.showInfo();
                return;
            case 8:
                fragment.dismiss();
                fragment.mediaController.exitPlayback();
                return;
            // Any value not listed above, 9 or any other, toggles play and pause.
            default:
                fragment.togglePlayPause();
        }
    }
}
