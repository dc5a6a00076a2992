package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm's RealmSchema: the class schemas of a store, by class name.
 */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmObjectSchema get(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null) {
            schema = new RealmObjectSchema(className);
            classes.put(className, schema);
        }
        return schema;
    }
}
