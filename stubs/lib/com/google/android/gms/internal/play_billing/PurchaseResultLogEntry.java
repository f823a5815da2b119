// Stand-in for library code merged into the app: Play Billing's internal purchase result log entry; only the members the merged code uses.
package com.google.android.gms.internal.play_billing;

/**
 * A purchase result log entry.
 */
public class PurchaseResultLogEntry {
}
