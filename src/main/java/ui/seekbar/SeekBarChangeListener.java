/*
 * Seek bar listener that sets either the window brightness or the music volume, chosen by mode.
 * Mode 0 expects a BrightnessSeekBar as the layout and any other mode a VolumeSeekBar. The layout
 * is cast on every progress change, so the mode and view type must match.
 */
package ui.seekbar;

import android.media.AudioManager;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.nexa.stream.R;

import tv.vivo.player.components.BrightnessSeekBar;
import tv.vivo.player.components.VolumeSeekBar;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final ConstraintLayout layout;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // convert the brightness into float value
                float brightness = progress / 255.0f;
                BrightnessSeekBar bar = ((BrightnessSeekBar)layout);
                // With no window attached the change is ignored.
                if (bar.window != null) {
                    WindowManager.LayoutParams lp = bar.window.getAttributes();
                    lp.screenBrightness = brightness;
                    bar.window.setAttributes(lp);
                }
                return;
            default:
                VolumeSeekBar volumeBar = (VolumeSeekBar)layout;

                // Only user drags change the music stream volume; programmatic progress updates
                // just refresh the icon.
                if (fromUser) {
                    volumeBar.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                if (progress == 0) volumeBar.volumeIcon.setImageResource(R.drawable.ic_volume_mute);
                else {
                    // The thresholds use integer division. With maxVolume 15, progress 1 to 4
                    // shows the low icon, 5 to 9 the middle one and 10 to 15 the high one.
                    if (progress < volumeBar.maxVolume / 3) volumeBar.volumeIcon.setImageResource(R.drawable.ic_volume_down);
                    else if (progress < (volumeBar.maxVolume * 2) / 3) volumeBar.volumeIcon.setImageResource(R.drawable.ic_volume);
                    else volumeBar.volumeIcon.setImageResource(R.drawable.ic_volume_up);
                }
                return;
        }
    }

    public SeekBarChangeListener(ConstraintLayout view, int mode) {
        this.mode = mode;
        layout = view;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
