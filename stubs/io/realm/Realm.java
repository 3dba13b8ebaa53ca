package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm (realm-android needs its native library, which does not load on the JVM): an
 * in-memory store shared by every instance and thread. Rows are keyed by the class's @PrimaryKey
 * field; an object stored by copyToRealmOrUpdate is the managed row, so later changes to it are
 * seen by every query. Writes need a transaction, and one thread writes at a time; a cancelled
 * transaction puts back the rows and values that stood when it began.
 */
public class Realm {

    static final Map<Class<?>, Map<Object, Object>> store = new HashMap<>();
    private static final ReentrantLock writeLock = new ReentrantLock();
    private static RealmConfiguration defaultConfiguration;
    private static final Map<Class<?>, Map<Object, Object>> storeBefore = new HashMap<>();
    private static final Map<Object, Map<Field, Object>> valuesBefore = new IdentityHashMap<>();
    private boolean closed;

    /**
     * Does nothing here, while real Realm.init sets up the library with the context.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init and setDefaultConfiguration first");
        }
        // A new instance on every call, while real Realm reuses one per thread and counts
        // references.
        return new Realm();
    }

    public void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        synchronized (store) {
            storeBefore.clear();
            valuesBefore.clear();
            for (Map.Entry<Class<?>, Map<Object, Object>> rows : store.entrySet()) {
                storeBefore.put(rows.getKey(), new LinkedHashMap<>(rows.getValue()));
                for (Object row : rows.getValue().values()) {
                    valuesBefore.put(row, values(row));
                }
            }
        }
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    public void cancelTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.clear();
            store.putAll(storeBefore);
            try {
                for (Map.Entry<Object, Map<Field, Object>> row : valuesBefore.entrySet()) {
                    for (Map.Entry<Field, Object> value : row.getValue().entrySet()) {
                        value.getKey().set(row.getKey(), value.getValue());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            } finally {
                writeLock.unlock();
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        writeLock.unlock();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** Stores the object under its primary key; an existing row takes the object's values. */
    @SuppressWarnings("unchecked")
    public <E> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        try {
            Object key = primaryKey(object.getClass()).get(object);
            synchronized (store) {
                Map<Object, Object> rows = store.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
                Object row = rows.get(key);
                if (row == null) {
                    // Stores the passed object itself; real Realm returns a managed copy and
                    // leaves the argument unmanaged.
                    rows.put(key, object);
                    return object;
                }
                for (Field field : object.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.set(row, field.get(object));
                    }
                }
                return (E) row;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** The row's field values, kept so that a cancelled transaction can put them back. */
    private static Map<Field, Object> values(Object row) {
        Map<Field, Object> values = new HashMap<>();
        try {
            for (Field field : row.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    values.put(field, field.get(row));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return values;
    }

    static void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no primary key");
    }
}
