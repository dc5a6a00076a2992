package io.realm;

/**
 * Stand-in for Realm's RealmMigration: the step that brings a store written at oldVersion up to newVersion.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
