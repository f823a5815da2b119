// Stand-in for library code merged into the app: Google datatransport's TransportFactory; only the members the merged code uses.
package transport;

import encodings.PayloadEncoding;
import transformers.ProtoTransformer;

/**
 * Builds transports for one destination.
 */
public class TransportFactory {
    public Object getTransport(String name, PayloadEncoding encoding, ProtoTransformer transformer) {
        return null;
    }
}
