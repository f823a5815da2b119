// Stand-in for Firebase Crashlytics' CrashlyticsController (Firebase is not served).
package crashlytics;

import java.util.concurrent.Callable;

import taskutil.TaskHelpers;
import tasks.TaskResult;
import tasks.TaskSource;

/**
 * Sends the stored crash reports: the task that sending waits on, the signal that reports were
 * handled, and the worker that runs report jobs in order.
 */
public class ReportController {
    public TaskResult reportsTask = TaskHelpers.forResult(null);
    public final TaskSource<Void> reportsHandled = new TaskSource<>();
    public final Worker worker = new Worker();
    public boolean sending;

    public static TaskResult startSendingReports(ReportController controller) {
        controller.sending = true;
        return TaskHelpers.forResult(null);
    }

    /**
     * Runs report jobs one at a time, each to its end.
     */
    public static class Worker {
        public synchronized TaskResult submit(Callable<?> job) {
            try {
                return TaskHelpers.forResult(job.call());
            } catch (Exception e) {
                return new TaskResult(null, e);
            }
        }
    }
}
