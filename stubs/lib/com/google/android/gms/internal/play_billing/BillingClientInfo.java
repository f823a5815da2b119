// Stand-in for library code merged into the app: Play Billing's internal client info; only the members the merged code uses.
package com.google.android.gms.internal.play_billing;

/**
 * The billing client's description sent with each log event.
 */
public class BillingClientInfo {
}
