// Stand-in for Google Play services' Status (play-services-base is not served).
package com.google.android.gms.common.api;

/**
 * The result code and message of a Play services call; code 0 is success.
 */
public class Status {
    public final int statusCode;
    public final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }
}
