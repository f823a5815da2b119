// Stand-in for a report job of Firebase Crashlytics' CrashlyticsController (Firebase is not served).
package crashlytics;

import java.util.concurrent.Callable;

/**
 * Decides the fate of the stored reports: sent when send is true, kept back otherwise. owner is
 * what asked for the job.
 */
public class ReportCallable implements Callable<Boolean> {
    public final int kind;
    public final Object owner;
    public final Boolean send;

    public ReportCallable(int kind, Object owner, Boolean send) {
        this.kind = kind;
        this.owner = owner;
        this.send = send;
    }

    @Override
    public Boolean call() {
        // Only reports the choice, unlike Crashlytics, which sends or deletes the stored reports
        // here.
        return Boolean.TRUE.equals(send);
    }
}
