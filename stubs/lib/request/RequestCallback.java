// Stand-in for library code merged into the app: a network library callback; only the members the merged code uses.
package request;

/**
 * Told of a request's result.
 */
public interface RequestCallback {
}
