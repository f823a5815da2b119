// Stand-in for library code merged into the app: Google datatransport's CctTransportBackend with its HttpRequest and HttpResponse (not public in transport-backend-cct); only the members the merged code uses.
package backend;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;

import encoders.DataEncoder;

import java.net.URL;

/**
 * The backend that posts batches of events.
 */
public class CctTransportBackend {
    public int readTimeoutMs;
    public DataEncoder encoder;

    /**
     * One upload: where it goes, the batch it carries and the API key.
     */
    public static final class HttpRequest {
        public final URL url;
        public final BatchedLogRequest requestBody;
        public final String apiKey;

        public HttpRequest(URL url, BatchedLogRequest requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    /**
     * The status, redirect and wait time of an upload.
     */
    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
