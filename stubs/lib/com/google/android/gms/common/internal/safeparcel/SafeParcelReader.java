// Stand-in for com.google.android.gms.common.internal.safeparcel.SafeParcelReader (play-services-basement),
// which no registry here serves; bc.AppUtils throws its ParseException.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Holds only the exception the parcel readers in bc.AppUtils throw.
 */
public class SafeParcelReader {
    /**
     * A parcel whose field headers or sizes do not match what the reader expects.
     */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message);
        }
    }
}
