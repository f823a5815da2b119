// Stand-in for Firebase Crashlytics' CrashlyticsCore (Firebase is not served).
package crashlytics;

/**
 * The crash reporter; its controller sends the reports.
 */
public class CrashReporter {
    public final ReportController controller;

    public CrashReporter(ReportController controller) {
        this.controller = controller;
    }
}
