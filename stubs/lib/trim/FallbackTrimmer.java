// Stand-in for the last-resort stack trace trimmer of Firebase Crashlytics (Firebase is not served).
package trim;

import java.util.Arrays;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

/**
 * Keeps the top maxFrames frames of a trace.
 */
public class FallbackTrimmer implements StackTraceTrimmingStrategy {
    public final int maxFrames;

    public FallbackTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        // Keeps only the top frames; Crashlytics' fallback trims from the middle, keeping both
        // ends.
        return elements.length <= maxFrames ? elements : Arrays.copyOf(elements, maxFrames);
    }
}
