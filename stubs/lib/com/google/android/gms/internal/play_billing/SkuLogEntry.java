// Stand-in for library code merged into the app: Play Billing's internal SKU log entry; only the members the merged code uses.
package com.google.android.gms.internal.play_billing;

/**
 * A SKU log entry.
 */
public class SkuLogEntry {
}
