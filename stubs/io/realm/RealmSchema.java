package io.realm;

/**
 * Stand-in for Realm's RealmSchema: the class schemas of a store, by class name (see {@link RealmObjectSchema}).
 */
public class RealmSchema {

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema();
    }
}
