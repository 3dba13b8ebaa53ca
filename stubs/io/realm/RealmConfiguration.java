package io.realm;

/** Stand-in for Realm's configuration (see Realm): the in-memory store has no schema to migrate. */
public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        /**
         * Ignores the version even when negative, which Realm's builder rejects with
         * IllegalArgumentException.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
