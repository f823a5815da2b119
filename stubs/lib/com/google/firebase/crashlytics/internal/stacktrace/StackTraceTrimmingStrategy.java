// Stand-in for Firebase Crashlytics' StackTraceTrimmingStrategy (Firebase is not served).
package com.google.firebase.crashlytics.internal.stacktrace;

/**
 * Shortens a stack trace that is too long to report.
 */
public interface StackTraceTrimmingStrategy {
    StackTraceElement[] trimStackTrace(StackTraceElement[] elements);
}
