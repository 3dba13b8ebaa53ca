package io.realm;

import java.util.ArrayList;
import java.util.Map;

/** Stand-in for Realm's query results (see Realm): the matching rows when the query ran. */
public class RealmResults<E> extends ArrayList<E> {

    private final Class<E> clazz;

    RealmResults(Class<E> clazz) {
        this.clazz = clazz;
    }

    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction();
        synchronized (Realm.store) {
            Map<Object, Object> rows = Realm.store.get(clazz);
            boolean deleted = rows != null && rows.values().removeIf(this::contains);
            clear();
            return deleted;
        }
    }
}
