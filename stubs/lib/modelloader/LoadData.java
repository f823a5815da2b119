// Stand-in for library code merged into the app: Glide's ModelLoader.LoadData; only the members the merged code uses.
package modelloader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;

/**
 * A load in progress: its source key and fetcher.
 */
public class LoadData {
    public Key sourceKey;
    public Fetcher fetcher;

    /**
     * Fetches the data; e() tells where it comes from.
     */
    public interface Fetcher {
        DataSource e();
    }
}
