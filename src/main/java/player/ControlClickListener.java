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
        fragment.ticker.lastPosition = fragment.ticker.position;
        switch (button) {
            case 0:
                fragment.mediaController.x();
                return;
            case 1:
                fragment.mediaController.y();
                return;
            case 2:
                fragment.seekBack();
                return;
            case 3:
                fragment.seekForward();
                return;
            case 4:
                fragment.mediaController.B();
                return;
            case 5:
                fragment.mediaController.s();
                return;
            case 6:
                fragment.mediaController.z();
                return;
            case 7:
                fragment.mediaController.w();
                return;
            case 8:
                fragment.dismiss();
                fragment.mediaController.t();
                return;
            default:
                fragment.togglePlayPause();
        }
    }
}
