// Stand-in for Firebase Remote Config's FirebaseRemoteConfigServerException (Firebase is not served).
package com.google.firebase.remoteconfig;

/**
 * The realtime config server refused a connection with an HTTP status that is not retried.
 */
public class FirebaseRemoteConfigServerException extends Exception {
    public final int httpStatusCode;
    public final int code;

    public FirebaseRemoteConfigServerException(String message, int httpStatusCode, int code) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
