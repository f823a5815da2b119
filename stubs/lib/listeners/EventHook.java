// Stand-in for library code merged into the app: a library callback interface of unknown contract (no members are called); only the members the merged code uses.
package listeners;

/**
 * A hook with no members.
 */
public interface EventHook {
}
