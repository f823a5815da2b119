// Stand-in for library code merged into the app: Firebase Crashlytics' Settings; only the members the merged code uses.
package settings;

/**
 * Crash reporting settings at one moment.
 */
public class SettingsSnapshot {
}
