/*
 * A static helper only. Each call reads the current setting, so a changed buffer size shows in the
 * next LoadControl made.
 */
package playerfactory;

import android.content.Context;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;

import app.playback.AppPreferences;

/**
 * Builds the players' buffering policy from the built-in player settings.
 */
public final class PlayerFactories {

    private PlayerFactories() {
    }

    /**
     * Buffers "play_buffer_size" seconds of media ahead, and at least as much as playback needs
     * to resume after a stall.
     */
    public static LoadControl create(Context context) {
        // Seconds become milliseconds and are raised to at least the rebuffer amount, which the
        // builder requires of the minimum buffer. For example, 30 gives 30000 ms, and 0 gives the
        // rebuffer default. The minimum and maximum are equal.
        int bufferMs = Math.max(new AppPreferences(context).getPlayBufferSize() * 1000,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
        return new DefaultLoadControl.Builder()
                .setBufferDurationsMs(bufferMs, bufferMs, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                .build();
    }
}
