// Stand-in for library code merged into the app: Firebase components' ComponentContainer; only the members the merged code uses.
package app.callbacks2;

/**
 * Gives the components a factory depends on.
 */
public interface InstanceContainer {
}
