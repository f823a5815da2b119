// Stand-in for library code merged into the app: Realm's OsSharedRealm; only the members the merged code uses.
package io.realm.internal;

/**
 * The native side of a Realm; its transactions.
 */
public class OsSharedRealm {
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }
}
