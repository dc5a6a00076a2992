package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm's RealmObjectSchema: the fields of one stored class. As in Realm, a field is added once.
 */
public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> fields = new HashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        return this;
    }
}
