// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase is not served).
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Objects;

/**
 * Crash reporting without a server: the user id goes to the log, once per change.
 */
public class FirebaseCrashlytics {
    private String userId;

    /**
     * Made by FirebaseApp.initializeApp, which registers it.
     */
    public FirebaseCrashlytics() {
    }

    /**
     * The id is trimmed and cut to 1024 characters, as the reports would store it.
     */
    public synchronized void setUserId(String identifier) {
        String id = identifier == null ? null : identifier.trim();
        if (id != null && id.length() > 1024) {
            id = id.substring(0, 1024);
        }
        if (!Objects.equals(id, userId)) {
            userId = id;
            Log.i("FirebaseCrashlytics", "User id: " + id);
        }
    }
}
