// Stand-in for io.realm.Realm (Realm Java 10.18.0), whose native library loads only on Android devices.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory object store, one per configuration name, kept for the life of the process. It
 * stores the objects themselves: a query returns the stored instances, so changing a found object
 * inside a transaction changes the stored data. A failed transaction is not rolled back.
 */
public class Realm {
    private static final Map<String, Realm> instances = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    /** Rows per model class, keyed by primary key value (or by a new key when there is none). */
    private final Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();
    private Thread writer;

    private Realm() {
    }

    /**
     * There is no native library to load; the store needs nothing from the context.
     */
    public static void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Returns the store for the configuration's name, the same one on every call.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        // One instance serves every thread here, while Realm gives each thread its own instance
        // and throws when one is used on another thread.
        Realm realm = instances.get(configuration.name);
        if (realm == null) {
            realm = new Realm();
            instances.put(configuration.name, realm);
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction; writes from other threads wait until it ends.
     */
    public synchronized void executeTransaction(Transaction transaction) {
        writer = Thread.currentThread();
        try {
            transaction.execute(this);
        } finally {
            writer = null;
        }
    }

    public boolean isInTransaction() {
        return writer == Thread.currentThread();
    }

    /**
     * Replaces the stored object with the same @PrimaryKey value, or adds the object.
     */
    public synchronized void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        Object key = new Object();
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = RealmQuery.read(field, object);
                }
            }
        }
        LinkedHashMap<Object, Object> table = tables.get(object.getClass());
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(object.getClass(), table);
        }
        // The caller's instance itself is stored, so later edits to it change the stored data even
        // outside a transaction. Realm copies the data instead and leaves the caller's object
        // unmanaged.
        table.put(key, object);
    }

    public synchronized void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    public synchronized void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        tables.remove(clazz);
    }

    public synchronized void deleteAll() {
        checkInTransaction();
        tables.clear();
    }

    /** A copy of the stored objects of one class, in insertion order. */
    synchronized List<Object> rows(Class<?> clazz) {
        LinkedHashMap<Object, Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * The work run by executeTransaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }
}
