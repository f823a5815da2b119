// Stand-in for library code merged into the app: Realm's BaseRealm; only the members the merged code uses.
package io.realm;

import io.realm.internal.OsSharedRealm;

/**
 * A Realm with its native side.
 */
public class BaseRealm {
    public OsSharedRealm sharedRealm;
}
