package io.realm;

/**
 * Stand-in for Realm's RealmObject (Realm has no native library for this JVM). A plain base class for the app's
 * models: the library stand-in's DataManager keeps the objects itself.
 */
public abstract class RealmObject {
}
