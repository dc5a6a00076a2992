package io.realm;

/**
 * Stand-in for Realm's DynamicRealm: the store as a migration sees it, here only its schema.
 */
public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
