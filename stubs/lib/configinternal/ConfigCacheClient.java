// Stand-in for Firebase Remote Config's ConfigCacheClient (Firebase is not served).
package configinternal;

import tasks.Task;

/**
 * Holds the task of the config last put into the cache.
 */
public class ConfigCacheClient {
    public Task cachedTask;
}
