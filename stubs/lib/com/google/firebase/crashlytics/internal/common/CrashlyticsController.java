// Stand-in for Firebase Crashlytics' CrashlyticsController (Firebase is not served).
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

/**
 * Sends the stored crash reports: the coordinator that sends them, the signal that reports were
 * handled, and the worker that runs report jobs in order.
 */
public class CrashlyticsController {
    public final SessionReportingCoordinator reportingCoordinator = new SessionReportingCoordinator();
    public final TaskCompletionSource<Void> reportsHandled = new TaskCompletionSource<>();
    public final Worker worker = new Worker();
    public boolean sending;

    public static Task<Void> startSendingReports(CrashlyticsController controller) {
        controller.sending = true;
        return Tasks.forResult(null);
    }

    /**
     * Runs report jobs one at a time, each to its end.
     */
    public static class Worker {
        /**
         * Runs the job on the calling thread and drops its result; Crashlytics' worker runs jobs
         * on one background thread.
         */
        public synchronized Task<Void> submit(Callable<?> job) {
            try {
                job.call();
                return Tasks.forResult(null);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }
}
