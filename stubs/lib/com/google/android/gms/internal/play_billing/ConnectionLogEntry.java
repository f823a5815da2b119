// Stand-in for library code merged into the app: Play Billing's internal connection log entry; only the members the merged code uses.
package com.google.android.gms.internal.play_billing;

/**
 * A connection log entry.
 */
public class ConnectionLogEntry {
}
