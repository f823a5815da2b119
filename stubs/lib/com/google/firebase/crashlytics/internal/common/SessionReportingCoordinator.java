// Stand-in for Firebase Crashlytics' SessionReportingCoordinator (Firebase is not served).
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/**
 * Sends the stored crash reports. There are none here, so the task ends at once.
 */
public class SessionReportingCoordinator {
    public Task<Void> sendReports(String sessionId, Executor executor) {
        return Tasks.forResult(null);
    }
}
