// Stand-in for Firebase Remote Config's ConfigFetchHandler (Firebase is not served).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;

/**
 * Decides whether a config fetch is due. There is no config backend here, so a due fetch ends at
 * once with no new config.
 */
public class ConfigFetchHandler {
    public final ConfigMetadataClient metadata;

    public ConfigFetchHandler(ConfigMetadataClient metadata) {
        this.metadata = metadata;
    }

    /**
     * Returns the cached task while the last successful fetch is younger than the interval,
     * otherwise a completed task with no config.
     */
    public Object fetchIfExpired(Task cachedTask, long minimumIntervalSeconds, HashMap customHeaders) {
        long lastFetch = metadata.preferences.getLong("last_fetch_time_in_millis", -1L);
        if (lastFetch >= 0 && System.currentTimeMillis() - lastFetch < minimumIntervalSeconds * 1000L) {
            return cachedTask;
        }
        // No backend is called and no metadata is recorded, unlike Firebase, which fetches and
        // stores the new config.
        return Tasks.forResult(null);
    }
}
