// Stand-in for com.google.android.exoplayer2.ext.cronet.CronetDataSource (extension-cronet 2.19.1 is not served).
package com.google.android.exoplayer2.ext.cronet;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;
import java.util.concurrent.Executor;

import org.chromium.net.CronetEngine;

/**
 * HTTP data sources over a Cronet engine. No engine can be built here, so no such data source is
 * ever made.
 */
public final class CronetDataSource {
    private CronetDataSource() {
    }

    /**
     * Makes Cronet data sources for an engine.
     */
    public static final class Factory implements HttpDataSource.Factory {
        public Factory(CronetEngine cronetEngine, Executor executor) {
        }

        @Override
        public HttpDataSource createDataSource() {
            throw new UnsupportedOperationException("Cronet is not available here");
        }

        /**
         * Headers are dropped here, while ExoPlayer's factory sends them with every request its
         * data sources make.
         */
        @Override
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            return this;
        }
    }
}
