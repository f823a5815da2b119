// Stand-in for Firebase Remote Config's ConfigCacheClient (Firebase is not served).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

/**
 * Holds the task of the config last put into the cache.
 */
public class ConfigCacheClient {
    public Task cachedTask;
}
