// Stand-in for com.google.android.exoplayer2.ext.cronet.CronetUtil (extension-cronet 2.19.1 is not served).
package com.google.android.exoplayer2.ext.cronet;

import android.content.Context;

import org.chromium.net.CronetEngine;

/**
 * Builds a Cronet engine when a Cronet provider is installed. None is installed here.
 */
public final class CronetUtil {
    private CronetUtil() {
    }

    /**
     * Always null: there is no Cronet provider to build an engine with.
     */
    public static CronetEngine buildCronetEngine(Context context) {
        return null;
    }
}
