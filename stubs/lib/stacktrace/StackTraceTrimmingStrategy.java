// Stand-in for Firebase Crashlytics' StackTraceTrimmingStrategy (Firebase is not served).
package stacktrace;

/**
 * Shortens a stack trace that is too long to report.
 */
public interface StackTraceTrimmingStrategy {
    StackTraceElement[] trimStackTrace(StackTraceElement[] elements);
}
