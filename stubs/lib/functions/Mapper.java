// Stand-in for library code merged into the app: a library function interface; only the members the merged code uses.
package functions;

/**
 * Maps one value to another.
 */
public interface Mapper {
    Object apply(Object value);
}
