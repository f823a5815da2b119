// Stand-in for io.realm.OrderedRealmCollection (Realm Java 10.18.0).
package io.realm;

import java.util.List;

/**
 * An ordered list of stored objects, as RealmResults.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
