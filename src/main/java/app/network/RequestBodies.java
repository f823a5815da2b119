/*
 * Pass-through helpers that leave each value as given, so the text built from a JSONObject is
 * exactly what is sent.
 */
package app.network;

import org.json.JSONObject;

/**
 * The app's request-body helpers: the backend bodies are sent as plain JSON, so each step passes
 * its text through as it is.
 */
public final class RequestBodies {

    /**
     * No instances; the class holds only static helpers.
     */
    private RequestBodies() {
    }

    /**
     * The device id as it is put into a request.
     */
    public static String deviceId(String deviceId) {
        return deviceId;
    }

    /**
     * The text of a request object.
     */
    public static String text(JSONObject json) {
        // JSONObject.toString gives compact JSON with no added whitespace.
        return json.toString();
    }

    /**
     * The body sent for the given request text; its toString() is what goes on the wire.
     */
    public static String body(String text) {
        return text;
    }
}
