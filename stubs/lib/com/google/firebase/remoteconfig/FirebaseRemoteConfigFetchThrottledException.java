// Stand-in for Firebase Remote Config's FirebaseRemoteConfigFetchThrottledException (Firebase is not served).
package com.google.firebase.remoteconfig;

/**
 * A config fetch refused because fetches came too often.
 */
public class FirebaseRemoteConfigFetchThrottledException extends Exception {
    /**
     * No throttle end time is kept; Firebase's exception carries one.
     */
    public FirebaseRemoteConfigFetchThrottledException(String message) {
        super(message);
    }
}
