// Stand-in for io.realm.RealmObject (Realm Java 10.18.0).
package io.realm;

/**
 * Base class of the stored models. Queries read the models' fields by name.
 */
public abstract class RealmObject {
}
