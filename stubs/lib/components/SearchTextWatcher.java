// Stand-in for library code merged into the app: Firebase components' ComponentContainer; only the members the merged code uses.
package components;

/**
 * Gives the components a factory depends on.
 */
public interface SearchTextWatcher {
    Object get(Class type);
}
