/*
 * Its onChange runs on the given handler for any watched change. It then reads the current music
 * volume itself instead of relying on the change notice.
 */
package observers;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.callbacks2.TaskDispatcher;

import tv.vivo.player.components.VolumeSeekBar;

/**
 * Watches the system settings so the volume bar follows the music stream volume when it is
 * changed elsewhere, for example with the volume keys. The dispatcher (kind 24) carries the
 * VolumeSeekBar as its payload.
 */
public final class VolumeObserver extends ContentObserver {

    public final TaskDispatcher dispatcher;

    public VolumeObserver(Handler handler, TaskDispatcher dispatcher) {
        super(handler);
        this.dispatcher = dispatcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        VolumeSeekBar volumeSeekBar = (VolumeSeekBar) dispatcher.payload;
        // The stream's volume index is set as is, so the bar's maximum has to match the stream's
        // maximum index.
        volumeSeekBar.seekBar.setProgress(volumeSeekBar.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
