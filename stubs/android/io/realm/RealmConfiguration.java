// Stand-in for io.realm.RealmConfiguration (Realm Java 10.18.0).
package io.realm;

/**
 * Names the in-memory store. Schema version, migration and UI-thread settings are accepted and
 * have no effect: nothing is kept on disk, and writes are allowed on every thread.
 */
public class RealmConfiguration {
    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    /**
     * Builds a configuration; the name defaults to "default.realm".
     */
    public static class Builder {
        private String name = "default.realm";

        /**
         * A null or empty name is kept here; Realm rejects either with IllegalArgumentException.
         */
        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
