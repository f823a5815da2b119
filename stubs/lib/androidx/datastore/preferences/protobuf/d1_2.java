// Stand-in for library code merged into the app: Google Play services' SafeParcelReader.ParseException (merged under this name); only the members the merged code uses.
package androidx.datastore.preferences.protobuf;

import android.os.Parcel;

/**
 * A parcel could not be read.
 */
public class d1_2 extends RuntimeException {
    public d1_2(String message, Parcel parcel) {
        super(message);
    }
}
