// Stand-in for Firebase Remote Config's ConfigMetadataClient (Firebase is not served).
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * Keeps the state of config fetches in preferences: the last fetch status (-1 success, 1 failure,
 * 2 throttled) and the realtime connection's backoff. Writes that belong together are made under
 * lock.
 */
public class ConfigMetadataClient {
    /** The backoff end that means no backoff. */
    public static final Date NO_BACKOFF_TIME = new Date(-1L);

    public final Object lock = new Object();
    public final SharedPreferences preferences;

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void markFetchFailed() {
        synchronized (lock) {
            preferences.edit().putInt("last_fetch_status", 1).apply();
        }
    }

    public void markFetchThrottled() {
        synchronized (lock) {
            preferences.edit().putInt("last_fetch_status", 2).apply();
        }
    }

    /**
     * Stores until when realtime connections wait and how many failed in a row.
     */
    public void setRealtimeBackoff(Date backoffEnd, int failedStreams) {
        synchronized (lock) {
            preferences.edit()
                    .putLong("backoff_end_time_in_millis", backoffEnd.getTime())
                    .putInt("num_failed_realtime_streams", failedStreams)
                    .apply();
        }
    }
}
