// Stand-in for Google datatransport's SQLiteEventStore.Function (transport-runtime is not on the class path).
package eventstore;

/**
 * Work done with the store's database, given as the argument.
 */
public interface StoreFunction {
    Object apply(Object database);
}
