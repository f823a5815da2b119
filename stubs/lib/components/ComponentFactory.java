// Stand-in for library code merged into the app: Firebase components' ComponentFactory; only the members the merged code uses.
package components;

/**
 * Builds a component from the container.
 */
public interface ComponentFactory {
    Object create(SearchTextWatcher container);
}
