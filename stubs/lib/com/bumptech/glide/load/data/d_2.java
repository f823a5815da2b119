// Stand-in for library code merged into the app: Glide's DataFetcher.DataCallback (merged under this name); only the members the merged code uses.
package com.bumptech.glide.load.data;

/**
 * Told of a fetch's data or failure.
 */
public interface d_2 {
    void c(Exception e);

    void d(Object data);
}
