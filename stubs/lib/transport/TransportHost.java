// Stand-in for library code merged into the app: Google datatransport's TransportRuntime; only the members the merged code uses.
package transport;

import android.content.Context;
import destinations.CctDestination;

/**
 * The runtime that hands out transports.
 */
public class TransportHost {
    public static void initialize(Context context) {
    }

    public static TransportHost getInstance() {
        return new TransportHost();
    }

    public TransportFactory newFactory(CctDestination destination) {
        return new TransportFactory();
    }
}
