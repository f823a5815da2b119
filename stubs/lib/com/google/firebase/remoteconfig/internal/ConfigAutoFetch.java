// Stand-in for Firebase Remote Config's ConfigAutoFetch (Firebase is not served).
package com.google.firebase.remoteconfig.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Reads the realtime config stream of an open connection until the server ends it.
 */
public class ConfigAutoFetch {
    public final HttpURLConnection connection;
    public int messagesRead;

    public ConfigAutoFetch(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void listen() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            // Only counts lines, unlike Firebase's ConfigAutoFetch, which parses each message and
            // fetches newer config templates.
            while (reader.readLine() != null) {
                messagesRead++;
            }
        }
    }
}
