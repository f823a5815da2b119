// Stand-in for library code merged into the app: a library service holder; only the members the merged code uses.
package service;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a reference to a service.
 */
public class ServiceHolder {
    public ServiceHolder ref;
    public final AtomicReference value = new AtomicReference();
}
