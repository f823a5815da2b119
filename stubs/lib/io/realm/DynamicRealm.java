// Stand-in for library code merged into the app: Realm's DynamicRealm; only the members the merged code uses.
package io.realm;

/**
 * A Realm read without model classes.
 */
public class DynamicRealm extends BaseRealm {
}
