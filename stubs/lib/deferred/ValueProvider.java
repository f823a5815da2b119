// Stand-in for Firebase components' Provider (Firebase is not served).
package deferred;

/**
 * Gives a component once it is available.
 */
public interface ValueProvider {
    Object get();
}
