package io.realm;

/**
 * Stand-in for Realm's RealmObjectSchema: the fields of one stored class. The DataManager stand-in keeps objects as
 * JSON, which has no schema, so an added field changes nothing.
 */
public class RealmObjectSchema {

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }
}
