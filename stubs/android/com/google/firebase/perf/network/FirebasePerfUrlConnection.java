// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase is not served).
package com.google.firebase.perf.network;

/**
 * Network timing is not recorded here; connections pass through unchanged.
 */
public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
