// Stand-in for library code merged into the app: a data source interface merged under this name; only the members the merged code uses.
package z2;

/**
 * A source of items.
 */
public interface c_2 {
}
