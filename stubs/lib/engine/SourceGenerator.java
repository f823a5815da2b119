// Stand-in for Glide's SourceGenerator (glide 4.16.0), a package-private class there.
package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * The step that loads a resource from its source: the load in progress, the key it was asked
 * for, the callback told of its outcome, the job's settings, and data waiting to be cached.
 */
public class SourceGenerator {
    public ModelLoader.LoadData<?> loadData;
    public Key originalKey;
    public FetcherReadyCallback callback;
    public DecodeHelper helper = new DecodeHelper();
    public Object dataToCache;

    /**
     * Receives the outcome of a load, or a request to run the job again (Glide's
     * DataFetcherGenerator.FetcherReadyCallback, whose outer interface is package-private).
     */
    public interface FetcherReadyCallback {
        void onDataFetcherFailed(Key key, Exception e, DataFetcher<?> fetcher, DataSource source);

        void onDataFetcherReady(Key key, Object data, DataFetcher<?> fetcher, DataSource source, Key sourceKey);

        void reschedule();
    }

    /**
     * The settings of the job the generator belongs to.
     */
    public static class DecodeHelper {
        public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    }
}
