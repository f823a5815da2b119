// Stand-in for io.realm.RealmResults (Realm Java 10.18.0).
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query found, in query order. The list itself is fixed when the query runs; its
 * elements are the stored objects, so later changes to them show through.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    /**
     * Unlike Realm's live results, this list never changes after the query.
     */
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
