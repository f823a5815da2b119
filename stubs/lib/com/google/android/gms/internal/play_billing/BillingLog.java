// Stand-in for library code merged into the app: Play Billing's internal logger; only the members the merged code uses.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * Log lines of the billing library.
 */
public final class BillingLog {
    private BillingLog() {
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
