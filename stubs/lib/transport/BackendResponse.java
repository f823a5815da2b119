// Stand-in for library code merged into the app: Google datatransport's BackendResponse as CctTransportBackend builds it; only the members the merged code uses.
package transport;

import java.net.URL;

/**
 * The status, redirect and wait time of an upload.
 */
public class BackendResponse {
    public final int statusCode;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public BackendResponse(int statusCode, URL redirectUrl, long nextRequestMillis) {
        this.statusCode = statusCode;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
