// Stand-in for Google datatransport's SQLiteEventStore.Function (not public in transport-runtime).
package eventstore;

/**
 * Work done with the store's database, given as the argument.
 */
public interface StoreFunction {
    Object apply(Object database);
}
