// Stand-in for library code merged into the app: Play Billing's internal purchase log entry; only the members the merged code uses.
package com.google.android.gms.internal.play_billing;

/**
 * A purchase log entry.
 */
public class PurchaseLogEntry {
}
