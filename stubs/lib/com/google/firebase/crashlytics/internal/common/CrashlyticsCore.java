// Stand-in for Firebase Crashlytics' CrashlyticsCore (Firebase is not served).
package com.google.firebase.crashlytics.internal.common;

/**
 * The crash reporter; its controller sends the reports.
 */
public class CrashlyticsCore {
    public final CrashlyticsController controller;

    public CrashlyticsCore(CrashlyticsController controller) {
        this.controller = controller;
    }
}
