// Stand-in for library code merged into the app: the listener that Firebase Remote Config's ConfigGetParameterHandler calls with each key and config, Personalization's logArmActive as R8 merged it (Firebase is not served); only the members the merged code uses.
package configinternal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Logs the experiment arm of a read parameter through the analytics connector, when there is one.
 */
public class PersonalizationListener {
    public Personalization personalization;

    /**
     * Remote Config's Personalization: the analytics connector it logs to, once available.
     */
    public static class Personalization {
        public final AtomicReference analyticsConnector = new AtomicReference();
    }
}
