// Stand-in for library code merged into the app: Realm's OsObjectStore; only the members the merged code uses.
package io.realm.internal;

/**
 * The schema version stored in a Realm.
 */
public final class OsObjectStore {
    private OsObjectStore() {
    }

    public static long getSchemaVersion(OsSharedRealm sharedRealm) {
        // Always -1, Realm's unversioned value, and setSchemaVersion stores nothing.
        return -1L;
    }

    public static void setSchemaVersion(OsSharedRealm sharedRealm, long schemaVersion) {
    }
}
