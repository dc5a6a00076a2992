/*
 * Upgrades the stored Realm schema one version at a time, adding fields to User.
 */
package com.ralnelin.free.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class CustomMigration implements RealmMigration {

    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();


        // Each step increments oldVersion so the next check also runs: from version 0 both age and
        // isVistor are added, from version 1 only isVistor.
        if (oldVersion == 0) {
            schema.get("User")
                    .addField("age", int.class);

            oldVersion++;
        }

        if (oldVersion == 1) {
            schema.get("User")
                    .addField("isVistor", String.class);
            oldVersion++;
        }

    }
}
