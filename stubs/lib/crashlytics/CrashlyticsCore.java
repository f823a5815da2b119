// Stand-in for Firebase Crashlytics' CrashlyticsCore (Firebase is not served).
package crashlytics;

/**
 * The crash reporter; its controller sends the reports.
 */
public class CrashlyticsCore {
    public final CrashlyticsController controller;

    public CrashlyticsCore(CrashlyticsController controller) {
        this.controller = controller;
    }
}
