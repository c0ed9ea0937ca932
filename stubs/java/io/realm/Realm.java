/*
 * Stand-in for Realm (served, but its only native libraries are Android-ABI builds that cannot
 * load here): an in-memory object store shared by every instance and thread. Writes need an open
 * transaction, as in Realm; stored objects are the app's own, so their setters write through. A
 * closed instance can no longer be queried or written through; the store stays.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

public class Realm {

    private static final Map<Class<?>, List<Object>> store = new LinkedHashMap<>();
    private boolean inTransaction;
    private boolean closed;

    private Realm() {
    }

    /**
     * Does nothing here, whereas Realm.init loads Realm's native library and sets the default
     * configuration; this static store needs no setup.
     */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void beginTransaction() {
        checkOpen();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            synchronized (store) {
                objects(clazz).add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Adds each object, replacing a stored one of the same class with the same @PrimaryKey value. */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        // Returns the caller's own objects rather than managed copies as Realm does, so later
        // setter calls on them change the store even outside a transaction.
        checkInTransaction();
        List<E> copied = new ArrayList<>();
        synchronized (store) {
            for (E object : objects) {
                List<Object> stored = objects(object.getClass());
                Field key = primaryKey(object.getClass());
                Object value = fieldValue(object, key.getName());
                for (int i = 0; i < stored.size(); i++) {
                    if (value != null && value.equals(fieldValue(stored.get(i), key.getName()))) {
                        stored.remove(i);
                        break;
                    }
                }
                stored.add(object);
                copied.add(object);
            }
        }
        return copied;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        synchronized (store) {
            // Copies the list when the query is made, so results are a snapshot here, while
            // Realm's results update live as the store changes.
            return new RealmQuery<>(new ArrayList<>((List<E>) (List<?>) objects(clazz)));
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (store) {
            store.remove(clazz);
        }
    }

    public boolean isEmpty() {
        synchronized (store) {
            for (List<Object> objects : store.values()) {
                if (!objects.isEmpty()) {
                    return false;
                }
            }
            return true;
        }
    }

    private static List<Object> objects(Class<?> clazz) {
        List<Object> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return objects;
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a transaction");
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
    }

    static Object fieldValue(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
