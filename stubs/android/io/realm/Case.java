// Stand-in for io.realm.Case (Realm Java 10.18.0).
package io.realm;

/**
 * Whether RealmQuery.contains compares letters with their case.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
