// Stand-in for library code merged into the app: Google datatransport's CctTransportBackend; only the members the merged code uses.
package backend;

import encoders.DataEncoder;

/**
 * The backend that posts batches of events.
 */
public class TransportBackend {
    public int readTimeoutMs;
    public DataEncoder encoder;
}
