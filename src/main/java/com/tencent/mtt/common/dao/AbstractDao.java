/*
 * Builds SQL from the DaoConfig's table and column names on each call and runs it on the writable
 * database; the subclass supplies the mapping between rows and entities. Reads pass through
 * loadCurrent, which checks and fills the identity scope. Writes bind through bindValues, then put
 * the entity's key into the scope or remove it. Operations that need a single key column check
 * pkProperty first and throw DaoException without one. The InTx variants reuse one compiled
 * statement in one transaction, so a throw rolls back the whole batch.
 */
package com.tencent.mtt.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.identityscope.IdentityScope;
import com.tencent.mtt.common.dao.internal.DaoConfig;
import com.tencent.mtt.common.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of every entity DAO: loads, inserts, updates and deletes entities of one table through the
 * subclass's cursor reading and statement binding. The columns come from the DAO's Properties in
 * ordinal order, so cursor offsets and bind indexes (offset + 1) follow that order. With an
 * identity scope a key maps to one entity instance while the scope holds it.
 *
 * @param <T> entity type
 * @param <K> primary key type; Void for tables without one
 */
public abstract class AbstractDao<T, K> {
    protected final DaoConfig config;
    /**
     * Null when the config has no scope or the config itself is null; every scope step below is
     * then skipped.
     */
    protected final IdentityScope<K, T> identityScope;
    protected final AbstractDaoSession session;

    public AbstractDao(DaoConfig config) {
        this(config, null);
    }

    @SuppressWarnings("unchecked")
    public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        this.config = config;
        this.session = daoSession;
        identityScope = config != null ? (IdentityScope<K, T>) config.getIdentityScope() : null;
    }

    public AbstractDaoSession getSession() {
        return session;
    }

    public String getTablename() {
        return config.tablename;
    }

    public Property[] getProperties() {
        return config.properties;
    }

    public Property getPkProperty() {
        return config.pkProperty;
    }

    public String[] getAllColumns() {
        return config.allColumns;
    }

    public String[] getPkColumns() {
        return config.pkColumns;
    }

    public String[] getNonPkColumns() {
        return config.nonPkColumns;
    }

    /**
     * Opens the database through the config's helper on first use.
     */
    public SQLiteDatabase getDatabase() {
        // Every operation calls this again instead of keeping a handle.
        return config.dbhelp.getWritableDatabase();
    }

    /**
     * Returns SELECT T."A",T."B" FROM "table" T, the columns in ordinal order.
     */
    public String getSelectAllSql() {
        // Callers append their WHERE clause after this, so it must refer to the table through the
        // alias T.
        StringBuilder builder = new StringBuilder("SELECT ");
        String[] columns = config.allColumns;
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append("T.\"").append(columns[i]).append('"');
        }
        builder.append(" FROM \"").append(config.tablename).append("\" T");
        return builder.toString();
    }

    private String pkWhereSql(String alias) {
        // Throws when the config has no single key column, so every key-based statement fails
        // before reaching SQLite.
        if (config.pkProperty == null) {
            throw new DaoException(config.tablename + " has no single primary key");
        }
        // With alias T this gives T."ID"=?; without one it gives "ID"=?, which UPDATE and DELETE
        // use since they have no alias.
        return (alias != null ? alias + "." : "") + "\"" + config.pkProperty.columnName + "\"=?";
    }

    private String insertSql(String verb) {
        // For example, verb INSERT and columns ID, NAME on table NOTE give INSERT INTO "NOTE"
        // ("ID","NAME") VALUES (?,?); there is one placeholder per column, as bindValues expects.
        StringBuilder builder = new StringBuilder(verb).append(" INTO \"").append(config.tablename).append("\" (");
        StringBuilder values = new StringBuilder();
        String[] columns = config.allColumns;
        for (int i = 0; i < columns.length; i++) {
            builder.append(i > 0 ? ",\"" : "\"").append(columns[i]).append('"');
            values.append(i > 0 ? ",?" : "?");
        }
        return builder.append(") VALUES (").append(values).append(')').toString();
    }

    private String updateSql() {
        StringBuilder builder = new StringBuilder("UPDATE \"").append(config.tablename).append("\" SET ");
        String[] columns = config.allColumns;
        for (int i = 0; i < columns.length; i++) {
            // Every column is set, the key included, and the key is bound once more after them, at
            // n + 1, for the WHERE clause.
            builder.append(i > 0 ? ",\"" : "\"").append(columns[i]).append("\"=?");
        }
        return builder.append(" WHERE ").append(pkWhereSql(null)).toString();
    }

    private String deleteSql() {
        return "DELETE FROM \"" + config.tablename + "\" WHERE " + pkWhereSql(null);
    }

    private static String[] keyArgs(Object key) {
        // rawQuery takes only string arguments, so any key is passed as its toString.
        return new String[] {key.toString()};
    }

    private static void bindKey(SQLiteStatement stmt, int index, Object key) {
        // Integral keys bind as numbers; anything else, such as a String or a Double, binds as its
        // text.
        if (key instanceof Long || key instanceof Integer || key instanceof Short || key instanceof Byte) {
            stmt.bindLong(index, ((Number) key).longValue());
        } else {
            stmt.bindString(index, key.toString());
        }
    }

    /**
     * A cached instance is returned without any query.
     */
    public T load(K key) {
        if (key == null) {
            return null;
        }
        if (identityScope != null) {
            T entity = identityScope.get(key);
            if (entity != null) {
                return entity;
            }
        }
        Cursor cursor = getDatabase().rawQuery(getSelectAllSql() + " WHERE " + pkWhereSql("T"), keyArgs(key));
        return loadUniqueAndCloseCursor(cursor);
    }

    public T loadByRowId(long rowId) {
        Cursor cursor = getDatabase().rawQuery(getSelectAllSql() + " WHERE T.ROWID=?", new String[] {Long.toString(rowId)});
        return loadUniqueAndCloseCursor(cursor);
    }

    public List<T> loadAll() {
        Cursor cursor = getDatabase().rawQuery(getSelectAllSql(), null);
        return loadAllAndCloseCursor(cursor);
    }

    protected T loadUniqueAndCloseCursor(Cursor cursor) {
        try {
            return loadUnique(cursor);
        } finally {
            cursor.close();
        }
    }

    protected T loadUnique(Cursor cursor) {
        // Zero rows give null; two or more throw, with the count in the message.
        if (!cursor.moveToFirst()) {
            return null;
        } else if (!cursor.isLast()) {
            throw new DaoException("Expected unique result, but count was " + cursor.getCount());
        }
        // lock is true because this single read does not already hold the scope's lock.
        return loadCurrent(cursor, 0, true);
    }

    protected List<T> loadAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads every row of the cursor, from the first, into entities.
     */
    public List<T> loadAllFromCursor(Cursor cursor) {
        List<T> list = new ArrayList<T>(cursor.getCount());
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop so each row can use the NoLock calls;
            // the finally unlocks it even if a read throws.
            if (identityScope != null) {
                identityScope.lock();
            }
            try {
                do {
                    list.add(loadCurrent(cursor, 0, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Reads the cursor's current row; an entity already in the identity scope under the row's key
     * is returned as it is.
     */
    protected final T loadCurrent(Cursor cursor, int offset, boolean lock) {
        if (identityScope != null) {
            // With a null key the scope is bypassed, and the new entity is not cached.
            K key = readKey(cursor, offset);
            if (key != null) {
                T entity = lock ? identityScope.get(key) : identityScope.getNoLock(key);
                if (entity != null) {
                    return entity;
                }
                entity = readEntity(cursor, offset);
                // lock must match the caller: false only when the caller already holds the scope's
                // lock, as loadAllFromCursor does.
                if (lock) {
                    identityScope.put(key, entity);
                } else {
                    identityScope.putNoLock(key, entity);
                }
                return entity;
            }
        }
        return readEntity(cursor, offset);
    }

    /**
     * Loads the entities matching the SQL after the FROM part, e.g. "WHERE T.\"NAME\"=?"; the
     * table's alias is T.
     */
    public List<T> queryRaw(String where, String... selectionArg) {
        // The text is appended with no separator after the alias T, so it must begin with a space.
        Cursor cursor = getDatabase().rawQuery(getSelectAllSql() + where, selectionArg);
        return loadAllAndCloseCursor(cursor);
    }

    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<T>(this);
    }

    public long insert(T entity) {
        return executeInsert(entity, insertSql("INSERT"), true);
    }

    /**
     * Leaves the entity's key unchanged, e.g. when the row id is not the key.
     */
    public long insertWithoutSettingPk(T entity) {
        return executeInsert(entity, insertSql("INSERT"), false);
    }

    public long insertOrReplace(T entity) {
        return executeInsert(entity, insertSql("INSERT OR REPLACE"), true);
    }

    private long executeInsert(T entity, String sql, boolean setKeyAndAttach) {
        // Each single insert compiles and closes its own statement; the key is set only after the
        // statement is closed.
        SQLiteStatement stmt = getDatabase().compileStatement(sql);
        long rowId;
        try {
            bindValues(stmt, entity);
            rowId = stmt.executeInsert();
        } finally {
            stmt.close();
        }
        if (setKeyAndAttach) {
            updateKeyAndAttach(entity, rowId, true);
        }
        return rowId;
    }

    public void insertInTx(Iterable<T> entities) {
        executeInsertInTx(insertSql("INSERT"), entities, true);
    }

    public void insertInTx(T... entities) {
        insertInTx(Arrays.asList(entities));
    }

    public void insertOrReplaceInTx(Iterable<T> entities) {
        executeInsertInTx(insertSql("INSERT OR REPLACE"), entities, true);
    }

    public void insertOrReplaceInTx(T... entities) {
        insertOrReplaceInTx(Arrays.asList(entities));
    }

    private void executeInsertInTx(String sql, Iterable<T> entities, boolean setPrimaryKey) {
        SQLiteDatabase db = getDatabase();
        // If any entity throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every insert of the batch.
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(sql);
        try {
            for (T entity : entities) {
                bindValues(stmt, entity);
                long rowId = stmt.executeInsert();
                if (setPrimaryKey) {
                    updateKeyAndAttach(entity, rowId, true);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            stmt.close();
            db.endTransaction();
        }
    }

    private void updateKeyAndAttach(T entity, long rowId, boolean lock) {
        // executeInsert returns -1 when no row was inserted; the entity then keeps its key and
        // stays out of the scope.
        if (rowId != -1) {
            K key = updateKeyAfterInsert(entity, rowId);
            attachEntity(key, entity, lock);
        }
    }

    protected final void attachEntity(K key, T entity, boolean lock) {
        if (identityScope != null && key != null) {
            if (lock) {
                identityScope.put(key, entity);
            } else {
                identityScope.putNoLock(key, entity);
            }
        }
    }

    public void update(T entity) {
        // Checked before compiling, so a table without a single key throws before any SQL runs.
        assertSinglePk();
        SQLiteStatement stmt = getDatabase().compileStatement(updateSql());
        try {
            updateInsideSynchronized(entity, stmt, true);
        } finally {
            stmt.close();
        }
    }

    public void updateInTx(Iterable<T> entities) {
        assertSinglePk();
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(updateSql());
        try {
            for (T entity : entities) {
                updateInsideSynchronized(entity, stmt, true);
            }
            db.setTransactionSuccessful();
        } finally {
            stmt.close();
            db.endTransaction();
        }
    }

    public void updateInTx(T... entities) {
        updateInTx(Arrays.asList(entities));
    }

    private void updateInsideSynchronized(T entity, SQLiteStatement stmt, boolean lock) {
        bindValues(stmt, entity);
        K key = getKeyVerified(entity);
        // For example, with 3 columns bindValues fills indexes 1 to 3 and the key goes to 4, the
        // WHERE placeholder.
        bindKey(stmt, config.allColumns.length + 1, key);
        stmt.execute();
        // The updated instance becomes the cached one for its key.
        attachEntity(key, entity, lock);
    }

    private void assertSinglePk() {
        if (config.pkProperty == null) {
            throw new DaoException(config.tablename + " (" + getClass().getSimpleName() + ") has no single primary key");
        }
    }

    protected K getKeyVerified(T entity) {
        K key = getKey(entity);
        if (key == null) {
            // A null entity is reported as a NullPointerException rather than as a missing key.
            if (entity == null) {
                throw new NullPointerException("Entity may not be null");
            }
            throw new DaoException("Entity has no key");
        }
        return key;
    }

    public void delete(T entity) {
        deleteByKey(getKeyVerified(entity));
    }

    public void deleteByKey(K key) {
        assertSinglePk();
        SQLiteStatement stmt = getDatabase().compileStatement(deleteSql());
        try {
            bindKey(stmt, 1, key);
            stmt.execute();
        } finally {
            stmt.close();
        }
        // The key leaves the scope even when no row matched.
        if (identityScope != null) {
            identityScope.remove(key);
        }
    }

    public void deleteAll() {
        getDatabase().execSQL("DELETE FROM \"" + config.tablename + "\"");
        // The scope is emptied as well, so no cached instance outlives its rows.
        if (identityScope != null) {
            identityScope.clear();
        }
    }

    public void deleteInTx(Iterable<T> entities) {
        // All keys are gathered first, so an entity without a key throws before anything is
        // deleted.
        List<K> keys = new ArrayList<K>();
        for (T entity : entities) {
            keys.add(getKeyVerified(entity));
        }
        deleteByKeyInTx(keys);
    }

    public void deleteInTx(T... entities) {
        deleteInTx(Arrays.asList(entities));
    }

    public void deleteByKeyInTx(Iterable<K> keys) {
        assertSinglePk();
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(deleteSql());
        try {
            for (K key : keys) {
                bindKey(stmt, 1, key);
                stmt.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            stmt.close();
            db.endTransaction();
        }
        if (identityScope != null) {
            // The scope changes only after the transaction has ended; if the batch throws, no key
            // is removed.
            identityScope.remove(keys);
        }
    }

    public void deleteByKeyInTx(K... keys) {
        deleteByKeyInTx(Arrays.asList(keys));
    }

    /**
     * Reads the entity's row again into the same instance.
     */
    public void refresh(T entity) {
        K key = getKeyVerified(entity);
        Cursor cursor = getDatabase().rawQuery(getSelectAllSql() + " WHERE " + pkWhereSql("T"), keyArgs(key));
        try {
            if (!cursor.moveToFirst()) {
                // A vanished row throws instead of leaving the entity unchanged.
                throw new DaoException("Entity does not exist in the database anymore: " + entity.getClass() + " with key " + key);
            }
            // Fields are overwritten in place, and the instance is then cached under its key.
            readEntity(cursor, entity, 0);
            attachEntity(key, entity, true);
        } finally {
            cursor.close();
        }
    }

    /**
     * Takes the entity out of the identity scope, so later loads build a new instance.
     */
    public boolean detach(T entity) {
        if (identityScope != null) {
            K key = getKeyVerified(entity);
            return identityScope.detach(key, entity);
        }
        return false;
    }

    public long count() {
        SQLiteStatement stmt = getDatabase().compileStatement("SELECT COUNT(*) FROM \"" + config.tablename + "\"");
        try {
            return stmt.simpleQueryForLong();
        } finally {
            stmt.close();
        }
    }

    /** Reads the key of the entity at the cursor's offset; null when the row has none. */
    protected abstract K readKey(Cursor cursor, int offset);

    /**
     * Builds a new entity from the row's columns starting at offset.
     */
    protected abstract T readEntity(Cursor cursor, int offset);

    /**
     * Fills an existing entity instead; refresh uses this to keep the same instance.
     */
    protected abstract void readEntity(Cursor cursor, T entity, int offset);

    /** Binds every column, in ordinal order, at indexes 1 to n. */
    protected abstract void bindValues(SQLiteStatement stmt, T entity);

    /** Sets the key from the insert's row id where the key is the row id, and returns the key. */
    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    /**
     * May return null for an unsaved entity; getKeyVerified turns that into an exception wherever
     * a key is required.
     */
    protected abstract K getKey(T entity);

    protected abstract boolean isEntityUpdateable();
}
