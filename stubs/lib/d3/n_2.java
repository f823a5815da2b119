// Stand-in for library code merged into the app: ExoPlayer's DefaultAnalyticsCollector; only the members the merged code uses.
package d3;

import c5.o_2;

/**
 * Collects player events for the analytics listeners.
 */
public class n_2 {
    public o_2 k;

    public a_2 K() {
        return null;
    }

    public void P(a_2 eventTime, int eventFlag, f_2 event) {
    }
}
