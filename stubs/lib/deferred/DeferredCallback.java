// Stand-in for library code merged into the app: Firebase components' Deferred.DeferredHandler; only the members the merged code uses.
package deferred;

/**
 * Called once a deferred component is available.
 */
public interface DeferredCallback {
    void onSubscribe(InstanceSupplier supplier);
}
