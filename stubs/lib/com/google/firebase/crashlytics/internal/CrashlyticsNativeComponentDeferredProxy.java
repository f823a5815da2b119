// Stand-in for library code merged into the app: Firebase Crashlytics' CrashlyticsNativeComponentDeferredProxy; only the members the merged code uses.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards to the native crash component once it is available.
 */
public class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponentDeferredProxy> delegate = new AtomicReference<>();
}
