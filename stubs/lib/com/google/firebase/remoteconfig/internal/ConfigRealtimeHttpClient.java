// Stand-in for Firebase Remote Config's ConfigRealtimeHttpClient (Firebase is not served).
package com.google.firebase.remoteconfig.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Date;

/**
 * The state of the realtime config connection: whether one runs, how many retries are left, and
 * the backoff after failed connections (one minute more for each failure in a row).
 */
public class ConfigRealtimeHttpClient {
    public final ConfigMetadataClient metadata;
    public int retriesRemaining = 8;
    public boolean connectionRunning;
    public int failedConnections;
    public boolean retryPending;
    public Exception reportedError;

    public ConfigRealtimeHttpClient(ConfigMetadataClient metadata) {
        this.metadata = metadata;
    }

    public synchronized void setConnectionRunning(boolean running) {
        connectionRunning = running;
    }

    public ConfigAutoFetch startAutoFetch(HttpURLConnection connection) {
        return new ConfigAutoFetch(connection);
    }

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Timeouts, too many requests and the gateway errors are worth another try.
     */
    public static boolean isRetryableStatus(int statusCode) {
        return statusCode == 408 || statusCode == 429 || statusCode == 502 || statusCode == 503 || statusCode == 504;
    }

    public synchronized void recordFailedConnection(Date time) {
        failedConnections++;
        // Adds one minute per failure in a row, unlike Firebase's client, which picks a randomized
        // backoff that grows with each failure.
        metadata.setRealtimeBackoff(new Date(time.getTime() + 60000L * failedConnections), failedConnections);
    }

    /**
     * The first line of the error body, or a plain message when there is none.
     */
    public static String parseForbiddenMessage(InputStream errorStream) {
        if (errorStream != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream))) {
                String line = reader.readLine();
                if (line != null) {
                    return line;
                }
            } catch (IOException ignored) {
            }
        }
        return "Unable to connect to the server.";
    }

    public synchronized void reportConnectionError(Exception error) {
        reportedError = error;
    }

    /**
     * Marks another attempt as pending while retries are left.
     */
    public synchronized void retryWhenBackoffEnds() {
        if (retriesRemaining > 0) {
            retriesRemaining--;
            // Only sets the flag, unlike Firebase, which schedules a new connection attempt for
            // when the backoff ends.
            retryPending = true;
        }
    }
}
