// Stand-in for library code merged into the app: Firebase components' Component; only the members the merged code uses.
package components;

/**
 * A component with the factory that builds it.
 */
public class Component {
    public ComponentFactory factory;
}
