// Stand-in for library code merged into the app: Play Billing's internal request log entry; only the members the merged code uses.
package com.google.android.gms.internal.play_billing;

/**
 * A request log entry.
 */
public class RequestLogEntry {
}
