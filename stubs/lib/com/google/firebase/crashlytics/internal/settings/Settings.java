// Stand-in for Firebase Crashlytics' Settings (Firebase is not served).
package com.google.firebase.crashlytics.internal.settings;

/**
 * The crash reporting settings fetched for the app; their arrival is what the callers wait for.
 */
public class Settings {
}
