// Stand-in for Google Play services' ApiException (play-services-base is not served).
package apierrors;

import com.google.android.gms.common.api.Status;

/**
 * A Play services call that ended with a failed status.
 */
public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.statusCode + ": " + status.statusMessage);
        this.status = status;
    }
}
