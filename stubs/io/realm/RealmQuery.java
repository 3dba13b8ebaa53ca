/*
 * Copies the rows that match every equalTo condition into a list once, when findAll runs, unlike
 * Realm, whose results are live and follow later changes to the data.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Stand-in for Realm's query (see Realm): equality conditions on public fields, joined by AND. */
public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(clazz);
        try {
            synchronized (Realm.store) {
                Map<Object, Object> rows = Realm.store.get(clazz);
                if (rows != null) {
                    for (Object row : rows.values()) {
                        if (matches(row)) {
                            results.add(clazz.cast(row));
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(Object row) throws ReflectiveOperationException {
        for (Object[] condition : conditions) {
            if (!Objects.equals(clazz.getField((String) condition[0]).get(row), condition[1])) {
                return false;
            }
        }
        return true;
    }
}
