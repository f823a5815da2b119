// Stand-in for io.realm.Sort (Realm Java 10.18.0).
package io.realm;

/**
 * Sort direction for RealmQuery.sort.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
