/*
 * Routes entity calls to the DAO registered for the entity's exact runtime class, and runs work
 * inside a transaction on the helper's writable database. Subclasses fill the class-to-DAO map
 * through registerDao before any call is made.
 */
package com.tencent.mtt.common.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.async.AsyncSession;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Holds a session's DAOs by entity class and passes entity-typed calls on to the DAO registered
 * for the entity's class.
 */
public class AbstractDaoSession {
    private final SQLiteOpenHelper dbhelp;
    /**
     * Lookup uses the exact class, so an instance of a subclass of a registered entity class finds
     * no DAO unless that subclass is registered too.
     */
    private final Map<Class<?>, AbstractDao<?, ?>> entityToDao = new HashMap<Class<?>, AbstractDao<?, ?>>();

    public AbstractDaoSession(SQLiteOpenHelper dbhelp) {
        this.dbhelp = dbhelp;
    }

    /**
     * A second registration for the same entity class replaces the first.
     */
    protected void registerDao(Class<?> entityClass, AbstractDao<?, ?> dao) {
        entityToDao.put(entityClass, dao);
    }

    @SuppressWarnings("unchecked")
    public <T> long insert(T entity) {
        // A null entity fails here with NullPointerException from getClass before any DAO is
        // reached.
        return ((AbstractDao<T, ?>) getDao(entity.getClass())).insert(entity);
    }

    @SuppressWarnings("unchecked")
    public <T> long insertOrReplace(T entity) {
        return ((AbstractDao<T, ?>) getDao(entity.getClass())).insertOrReplace(entity);
    }

    @SuppressWarnings("unchecked")
    public <T> void refresh(T entity) {
        ((AbstractDao<T, ?>) getDao(entity.getClass())).refresh(entity);
    }

    @SuppressWarnings("unchecked")
    public <T> void update(T entity) {
        ((AbstractDao<T, ?>) getDao(entity.getClass())).update(entity);
    }

    @SuppressWarnings("unchecked")
    public <T> void delete(T entity) {
        ((AbstractDao<T, ?>) getDao(entity.getClass())).delete(entity);
    }

    @SuppressWarnings("unchecked")
    public <T> void deleteAll(Class<T> entityClass) {
        ((AbstractDao<T, ?>) getDao(entityClass)).deleteAll();
    }

    @SuppressWarnings("unchecked")
    public <T, K> T load(Class<T> entityClass, K key) {
        return ((AbstractDao<T, K>) getDao(entityClass)).load(key);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> loadAll(Class<T> entityClass) {
        return ((AbstractDao<T, ?>) getDao(entityClass)).loadAll();
    }

    public AbstractDao<?, ?> getDao(Class<?> entityClass) {
        AbstractDao<?, ?> dao = entityToDao.get(entityClass);
        if (dao == null) {
            // Unchecked, since DaoException extends the Android SQLException, which is a runtime
            // exception.
            throw new DaoException("No DAO registered for " + entityClass);
        }
        return dao;
    }

    public Collection<AbstractDao<?, ?>> getAllDaos() {
        // A read-only view, so DAOs registered later also show up in it.
        return Collections.unmodifiableCollection(entityToDao.values());
    }

    public SQLiteDatabase getDatabase() {
        return dbhelp.getWritableDatabase();
    }

    public void runInTx(Runnable runnable) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            runnable.run();
            // Reached only when the runnable returns normally. If it throws, endTransaction runs
            // without the success mark, the transaction rolls back and the exception goes on to
            // the caller.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <V> V callInTx(Callable<V> callable) throws Exception {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            V result = callable.call();
            db.setTransactionSuccessful();
            // The result is computed before endTransaction commits, but it is handed back only
            // after the finally block has run.
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Operations of the returned session run one after another off the calling thread.
     */
    public AsyncSession startAsyncSession() {
        return new AsyncSession(this);
    }
}
