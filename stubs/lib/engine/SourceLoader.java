// Stand-in for Glide's SourceGenerator (glide 4.16.0), a package-private class there.
package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import modelloader.LoadData;

/**
 * The step that loads a resource from its source: the load in progress, the key it was asked
 * for, the callback told of its outcome, the cache strategy, and data waiting to be cached.
 */
public class SourceLoader {
    public LoadData loadData;
    public Key originalKey;
    public Callback callback;
    public Helper helper = new Helper();
    public Object dataToCache;

    /**
     * Receives the outcome of a load, or a request to run the job again.
     */
    public interface Callback {
        void onFetchFailed(Key key, Exception e, LoadData.Fetcher fetcher, DataSource source);

        void onFetchReady(Key key, Object data, LoadData.Fetcher fetcher, DataSource source, Key sourceKey);

        void reschedule();
    }

    /**
     * The settings of the job the loader belongs to.
     */
    public static class Helper {
        public DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;
    }
}
