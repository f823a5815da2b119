// Stand-in for library code merged into the app: Firebase components' Provider; only the members the merged code uses.
package deferred;

/**
 * Gives a component once it is available.
 */
public interface InstanceSupplier {
    Object get();
}
