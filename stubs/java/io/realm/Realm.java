// Stand-in for Realm's io.realm.Realm: a small object store kept in a file in the app's files folder; only the members this app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects are kept per class, keyed by their @PrimaryKey field. The whole store is written to
 * "default.realm" in the files folder on each commitTransaction (Java serialization of the
 * objects' field values) and read back when the default instance is first opened.
 */
public class Realm {

    private static File storeFile;
    private static Realm defaultInstance;

    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new LinkedHashMap<>();
    private boolean inTransaction;

    private Realm() {
    }

    /** Sets the files folder; an open default instance reloads from that folder's store. */
    public static synchronized void init(Context context) {
        storeFile = new File(context.getApplicationContext().getFilesDir(), "default.realm");
        if (defaultInstance != null) {
            defaultInstance.load();
        }
    }

    /**
     * One shared instance serves every thread and is never closed, unlike Realm, which gives each
     * thread its own reference-counted instance.
     */
    public static synchronized Realm getDefaultInstance() {
        if (storeFile == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        if (defaultInstance == null) {
            defaultInstance = new Realm();
            defaultInstance.load();
        }
        return defaultInstance;
    }

    public synchronized void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already in progress");
        }
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        // Each commit writes the whole store to disk by Java serialization, unlike Realm's own
        // database file; a field holding a value that cannot be serialized makes the commit throw
        // IllegalStateException.
        save();
    }

    /** Stores a copy of the object, replacing one with the same primary key; returns the stored copy. */
    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Class<?> type = object.getClass();
        Field key = primaryKey(type);
        if (key == null) {
            throw new IllegalArgumentException(type.getName() + " has no @PrimaryKey field");
        }
        // Field values are copied shallowly, so referenced objects are shared rather than copied
        // into the store as Realm does.
        E copy = (E) newInstance(type);
        for (Field field : fields(type)) {
            writeField(copy, field, readField(object, field));
        }
        copy.realm = this;
        RealmObject old = table(type).put(readField(copy, key), copy);
        if (old != null && old != copy) {
            old.realm = null;
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    public synchronized <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // The query works on a snapshot of the objects taken now, unlike Realm, whose results
        // follow later writes.
        return new RealmQuery<>(new ArrayList<>((Collection<E>) table(clazz).values()));
    }

    public synchronized void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        for (RealmObject object : table(clazz).values()) {
            object.realm = null;
        }
        table(clazz).clear();
    }

    synchronized void remove(RealmObject object) {
        checkInTransaction();
        LinkedHashMap<Object, RealmObject> table = table(object.getClass());
        table.values().remove(object);
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify the Realm outside a transaction");
        }
    }

    private LinkedHashMap<Object, RealmObject> table(Class<?> type) {
        LinkedHashMap<Object, RealmObject> table = tables.get(type);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(type, table);
        }
        return table;
    }

    // ---- file ----

    private void save() {
        // class name -> list of (field name -> value)
        HashMap<String, ArrayList<HashMap<String, Object>>> data = new HashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : tables.entrySet()) {
            ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
            for (RealmObject object : table.getValue().values()) {
                HashMap<String, Object> row = new HashMap<>();
                for (Field field : fields(table.getKey())) {
                    row.put(field.getName(), readField(object, field));
                }
                rows.add(row);
            }
            data.put(table.getKey().getName(), rows);
        }
        File temp = new File(storeFile.getPath() + ".tmp");
        try {
            storeFile.getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp));
            try {
                out.writeObject(data);
            } finally {
                out.close();
            }
            if (!temp.renameTo(storeFile)) {
                throw new IOException("Cannot rename " + temp + " to " + storeFile);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + storeFile, e);
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        tables.clear();
        inTransaction = false;
        if (!storeFile.isFile()) {
            return;
        }
        Map<String, List<Map<String, Object>>> data;
        // A store that cannot be read or cast is dropped and the store starts empty, unlike Realm,
        // which throws when it cannot open its file.
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(storeFile));
            try {
                data = (Map<String, List<Map<String, Object>>>) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return; // an unreadable store starts empty
        }
        for (Map.Entry<String, List<Map<String, Object>>> entry : data.entrySet()) {
            Class<?> type;
            try {
                type = Class.forName(entry.getKey(), true, Realm.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            Field key = primaryKey(type);
            for (Map<String, Object> row : entry.getValue()) {
                RealmObject object = newInstance(type);
                for (Field field : fields(type)) {
                    if (row.containsKey(field.getName())) {
                        writeField(object, field, row.get(field.getName()));
                    }
                }
                object.realm = this;
                table(type).put(readField(object, key), object);
            }
        }
    }

    // ---- reflection ----

    /** The stored fields: the instance fields declared below RealmObject. */
    private static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static RealmObject newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    static Object readField(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                return readField(object, field);
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no field " + name);
    }

    private static Object readField(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeField(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new IllegalStateException("Cannot set " + field, e);
        }
    }
}
