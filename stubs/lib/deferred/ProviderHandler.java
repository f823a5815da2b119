// Stand-in for Firebase components' Deferred.DeferredHandler (Firebase is not served).
package deferred;

/**
 * Told when a deferred component becomes available.
 */
public interface ProviderHandler {
    void handle(ValueProvider provider);
}
