// Stand-in for library code merged into the app: Firebase components' ComponentFactory; only the members the merged code uses.
package app.callbacks2;

/**
 * Builds a component from the container.
 */
public interface InstanceFactory {
    Object create(InstanceContainer container);
}
