// Stand-in for Google Play services' BasePendingResult (play-services-base is not served).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

/**
 * A Play services result still awaited; the first failure status ends it.
 */
public class BasePendingResult<R> {
    public Status failure;

    public synchronized void forceFailureUnlessReady(Status status) {
        if (failure == null) {
            failure = status;
        }
    }
}
