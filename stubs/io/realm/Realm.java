/*
 * Stand-in for Realm 0.7x's io.realm.Realm (the Realm library is not here): an object store kept in
 * the named file under the app's files dir. Its tables are read from that file when the realm is
 * opened and when a write transaction begins, and written back on commitTransaction. For each
 * model class it calls the committed io.realm.<Model>RealmProxy's static initTable, validateTable
 * and getFieldNames itself, and fills columnIndices. A realm is used on the thread that opened it,
 * until it is closed.
 */
package io.realm;

import android.content.Context;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    /**
     * Column index by model class name ("RealmSong") and field name, read by the proxies.
     */
    public static Map<String, Map<String, Long>> columnIndices = new ConcurrentHashMap<>();

    private static final Map<String, ReentrantLock> sWriteLocks = new HashMap<>();

    private final File mFile;
    private final Thread mThread = Thread.currentThread();
    private final ReentrantLock mWriteLock;
    private Map<String, Table> mTables;
    private boolean mClosed;

    private Realm(File file) {
        mFile = file;
        synchronized (sWriteLocks) {
            ReentrantLock lock = sWriteLocks.get(file.getAbsolutePath());
            if (lock == null) {
                lock = new ReentrantLock();
                sWriteLocks.put(file.getAbsolutePath(), lock);
            }
            mWriteLock = lock;
        }
        mTables = load();
    }

    public static Realm getInstance(Context context, String fileName) {
        return new Realm(new File(context.getFilesDir(), fileName));
    }

    public String getPath() {
        return mFile.getAbsolutePath();
    }

    public void checkIfValid() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
        if (Thread.currentThread() != mThread) {
            throw new IllegalStateException("Realm access from incorrect thread.");
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Reads the file again, so the transaction starts from what other instances committed.
     */
    public void beginTransaction() {
        checkIfValid();
        mWriteLock.lock();
        mTables = load();
    }

    public void commitTransaction() {
        checkIfValid();
        try {
            File tmp = new File(mFile.getPath() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(mTables);
            }
            if (!tmp.renameTo(mFile)) {
                throw new IOException("cannot write " + mFile);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            mWriteLock.unlock();
        }
    }

    /**
     * Drops the transaction's changes: the tables are read from the file again.
     */
    public void cancelTransaction() {
        checkIfValid();
        try {
            mTables = load();
        } finally {
            mWriteLock.unlock();
        }
    }

    /**
     * Ends this instance: it and the objects read through it may no longer be used.
     */
    public void close() {
        checkIfValid();
        mClosed = true;
    }

    /**
     * No write transaction is needed here, unlike Realm, which throws when data is changed outside
     * one.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return bind(clazz, getTable(clazz).addEmptyRow());
    }

    public void clear(Class<? extends RealmObject> clazz) {
        checkIfValid();
        getTable(clazz).clear();
    }

    /**
     * The class's table, made and checked by its proxy; its column indices go to columnIndices.
     */
    Table getTable(Class<? extends RealmObject> clazz) {
        ImplicitTransaction transaction = new ImplicitTransaction(mTables);
        try {
            Class<?> proxy = proxyClass(clazz);
            Table table = (Table) proxy.getMethod("initTable", ImplicitTransaction.class).invoke(null, transaction);
            proxy.getMethod("validateTable", ImplicitTransaction.class).invoke(null, transaction);
            @SuppressWarnings("unchecked")
            List<String> fieldNames = (List<String>) proxy.getMethod("getFieldNames").invoke(null);
            Map<String, Long> indices = new HashMap<>();
            for (long i = 0; i < table.getColumnCount(); i++) {
                if (fieldNames.contains(table.getColumnName(i))) {
                    indices.put(table.getColumnName(i), i);
                }
            }
            columnIndices.put(clazz.getSimpleName(), indices);
            return table;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    <E extends RealmObject> E bind(Class<E> clazz, Row row) {
        try {
            @SuppressWarnings("unchecked")
            E object = (E) proxyClass(clazz).newInstance();
            object.realm = this;
            object.row = row;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Table> load() {
        if (!mFile.exists()) {
            return new LinkedHashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(mFile))) {
            return (Map<String, Table>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
