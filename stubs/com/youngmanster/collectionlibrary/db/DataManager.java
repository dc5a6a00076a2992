// Stand-in for the outside library class com.youngmanster.collectionlibrary.db.DataManager (not served).
package com.youngmanster.collectionlibrary.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youngmanster.collectionlibrary.config.Config;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.RetrofitManager;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import java.io.File;
import java.lang.reflect.Field;

import io.reactivex.observers.DisposableObserver;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One door to the app's data: HTTP requests (RETROFIT), settings in the SharedPreferences file Config.USER_CONFIG
 * (SHAREPREFERENCE) and stored objects (REALM). Realm has no engine on this JVM, so the objects are kept as Gson
 * JSON in the file Config.realmName of the app's files folder, one list per class, one entry per primary key.
 */
public class DataManager {

    public enum DataType {
        RETROFIT, SHAREPREFERENCE, REALM
    }

    private static final DataManager INSTANCE = new DataManager();
    private final Gson gson = new Gson();

    /** Every type is served by the same object; the type only names the store the caller means. */
    public static DataManager getInstance(DataType type) {
        return INSTANCE;
    }

    public <T> DisposableObserver<T> httpRequest(RequestBuilder<T> builder) {
        return RetrofitManager.request(builder);
    }

    private SharedPreferences preferences() {
        return Config.CONTEXT.getSharedPreferences(Config.USER_CONFIG, Context.MODE_PRIVATE);
    }

    public void saveByKeyWithSP(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** The value under key, or the default when the key is absent or holds another type. */
    public <T> T queryByKeyWithSP(String key, Class<T> type, T defaultValue) {
        Object value = preferences().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    private File storeFile() {
        return new File(Config.CONTEXT.getFilesDir(), Config.realmName);
    }

    private JsonObject readStore() {
        String text = FileUtils.ReadTxtFile(storeFile().getPath());
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private void writeStore(JsonObject store) {
        File file = storeFile();
        FileUtils.WriterTxtFile(file.getParent(), file.getName(), store.toString(), false);
    }

    /** Adds the object, replacing the stored one of its class with the same @PrimaryKey value. */
    public synchronized void saveOrUpdateWithPKByRealm(RealmObject object) {
        JsonObject store = readStore();
        String name = object.getClass().getName();
        JsonArray rows = store.has(name) ? store.getAsJsonArray(name) : new JsonArray();
        Object key = primaryKey(object);
        JsonArray kept = new JsonArray();
        for (JsonElement row : rows) {
            Object rowKey = primaryKey(gson.fromJson(row, object.getClass()));
            if (key == null || !key.equals(rowKey)) {
                kept.add(row);
            }
        }
        kept.add(gson.toJsonTree(object));
        store.add(name, kept);
        writeStore(store);
    }

    /** The first stored object of the class, or null. */
    public synchronized <T extends RealmObject> T queryFirstByRealm(Class<T> type) {
        JsonArray rows = readStore().getAsJsonArray(type.getName());
        return rows == null || rows.size() == 0 ? null : gson.fromJson(rows.get(0), type);
    }

    public synchronized void deleteAllByRealm(Class<? extends RealmObject> type) {
        JsonObject store = readStore();
        store.remove(type.getName());
        writeStore(store);
    }

    private static Object primaryKey(Object object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    try {
                        field.setAccessible(true);
                        return field.get(object);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }
}
