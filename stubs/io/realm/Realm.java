// Stand-in for the Realm library (io.realm:realm-android 0.80.x is not served by Maven Central).
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A store of tables kept in one file under the app's files folder. All open instances for a path
 * share its tables; a commit writes them to the file. Tables are made, checked and indexed through
 * the generated io.realm.&lt;Model&gt;RealmProxy classes.
 */
public class Realm {

    private static final String TABLE_PREFIX = "class_";

    /** Model name to field name to column index, filled from the proxies' getFieldNames. */
    public static final Map<String, Map<String, Long>> columnIndices = new HashMap<>();

    private static final Map<String, Store> stores = new HashMap<>();

    private static class Store {
        final File file;
        final HashMap<String, Table> tables;
        int openCount;

        Store(File file, HashMap<String, Table> tables) {
            this.file = file;
            this.tables = tables;
        }
    }

    private final Store store;
    private final ImplicitTransaction transaction;
    private boolean closed;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
        this.transaction = new ImplicitTransaction(store.tables);
    }

    /**
     * Opens the store in the file fileName; throws RealmMigrationNeededException when a stored
     * table is rejected by its proxy's validateTable.
     */
    public static Realm getInstance(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        Store store = stores.get(file.getPath());
        if (store == null) {
            store = new Store(file, read(file));
        }
        Realm realm = new Realm(store);
        for (String tableName : new ArrayList<>(store.tables.keySet())) {
            String className = tableName.substring(TABLE_PREFIX.length());
            try {
                callProxy(className, "validateTable", realm.transaction);
            } catch (IllegalStateException e) {
                throw new RealmMigrationNeededException(file.getPath(), e);
            }
            index(className, store.tables.get(tableName));
        }
        store.openCount++;
        stores.put(file.getPath(), store);
        return realm;
    }

    public static boolean deleteRealmFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        stores.remove(file.getPath());
        return file.delete();
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Table> read(File file) {
        if (!file.exists()) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, Table>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RealmException("Could not read " + file + ": " + e);
        }
    }

    private static Class<?> proxyClass(String className) {
        try {
            return Class.forName("io.realm." + className + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new RealmException("Could not find the generated proxy class for " + className);
        }
    }

    private static Object callProxy(String className, String method, ImplicitTransaction transaction) {
        try {
            Class<?> proxy = proxyClass(className);
            return transaction == null ? proxy.getMethod(method).invoke(null)
                    : proxy.getMethod(method, ImplicitTransaction.class).invoke(null, transaction);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RealmException(e.toString());
        } catch (ReflectiveOperationException e) {
            throw new RealmException(e.toString());
        }
    }

    private static void index(String className, Table table) {
        Map<String, Long> indices = new HashMap<>();
        for (Object fieldName : (List<?>) callProxy(className, "getFieldNames", null)) {
            indices.put((String) fieldName, table.getColumnIndex((String) fieldName));
        }
        columnIndices.put(className, indices);
    }

    private Table getTable(Class<? extends RealmObject> clazz) {
        String className = clazz.getSimpleName();
        Table table = (Table) callProxy(className, "initTable", transaction);
        index(className, table);
        return table;
    }

    public String getPath() {
        return store.file.getPath();
    }

    boolean isClosed() {
        return closed;
    }

    /**
     * Checks only for closing, unlike Realm, which also throws IllegalStateException when an
     * instance is used from a thread other than the one that opened it.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    public void close() {
        if (!closed) {
            closed = true;
            if (--store.openCount == 0 && stores.get(getPath()) == store) {
                stores.remove(getPath());
            }
        }
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed");
        }
        inTransaction = true;
    }

    /**
     * Changes reach the shared tables as they are made and a commit only writes the file, so other
     * open instances see them before the commit, unlike Realm, where they become visible only
     * after commitTransaction.
     */
    public void commitTransaction() {
        checkInTransaction();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store.file))) {
            out.writeObject(store.tables);
        } catch (IOException e) {
            throw new RealmException("Could not write " + store.file + ": " + e);
        }
        inTransaction = false;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz, getTable(clazz));
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        return get(clazz, getTable(clazz).addEmptyRow().getIndex());
    }

    /**
     * The proxy over the row at rowIndex of the model's table.
     */
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        checkIfValid();
        return get(clazz, getTable(clazz).getRow(rowIndex));
    }

    /**
     * The proxy over a row already read from the model's table.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E get(Class<E> clazz, Row row) {
        try {
            E object = (E) proxyClass(clazz.getSimpleName()).getDeclaredConstructor().newInstance();
            object.realm = this;
            object.row = row;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RealmException(e.toString());
        }
    }
}
