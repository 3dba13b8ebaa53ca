package io.realm;

/** Stand-in for Realm's model base class (see Realm); it adds no fields. */
public abstract class RealmObject {
}
