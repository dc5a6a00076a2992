// Stand-in for the outside library class com.youngmanster.collectionlibrary.config.Config (not served).
package com.youngmanster.collectionlibrary.config;

import android.content.Context;

import io.realm.RealmMigration;

/**
 * The settings the application hands to the library at start (FreeBookApplication.config()).
 */
public class Config {
    /** Turns LogUtils output on. */
    public static boolean DEBUG;
    public static Context CONTEXT;
    /** Folder of the HTTP cache used by requests of the default type. */
    public static String URL_CACHE;
    /** The answer wrapper every body is read into, parameterized by the request's transform class. */
    public static Class MClASS;
    /** Base url of every relative request url. */
    public static String URL_DOMAIN;
    /** Name of the SharedPreferences file. */
    public static String USER_CONFIG;
    /** With realmMigration, set by the app and read by nothing: DataManager's JSON store has no schema. */
    public static long realmVersion;
    /** Name of the file in the files folder where DataManager keeps the stored objects. */
    public static String realmName;
    public static RealmMigration realmMigration;
}
