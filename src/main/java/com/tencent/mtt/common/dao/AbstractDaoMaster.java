/*
 * Holds the open helper, the schema version and one DaoConfig per registered DAO class. Subclasses
 * register their DAO classes and build sessions from these configs, so registration has to happen
 * before newSession is called.
 */
package com.tencent.mtt.common.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows a database's schema version and the config of each registered DAO class; sessions are
 * created from those configs.
 */
public abstract class AbstractDaoMaster {
    protected final SQLiteOpenHelper dbhelp;
    protected final int schemaVersion;
    /**
     * Keyed by DAO class; registering the same class again replaces its config.
     */
    protected final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap;

    public AbstractDaoMaster(SQLiteOpenHelper dbhelp, int schemaVersion) {
        this.dbhelp = dbhelp;
        this.schemaVersion = schemaVersion;
        daoConfigMap = new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
    }

    @SuppressWarnings("unchecked")
    protected void registerDaoClass(Class<? extends AbstractDao> daoClass) {
        DaoConfig daoConfig = new DaoConfig(dbhelp, daoClass);
        // A raw class cannot be cast straight to the wildcard type, so the cast goes through
        // Class<?> first.
        daoConfigMap.put((Class<? extends AbstractDao<?, ?>>) (Class<?>) daoClass, daoConfig);
    }

    public int getSchemaVersion() {
        return schemaVersion;
    }

    public SQLiteDatabase getDatabase() {
        // Asks the helper on every call instead of caching the database.
        return dbhelp.getWritableDatabase();
    }

    public abstract AbstractDaoSession newSession();

    public abstract AbstractDaoSession newSession(IdentityScopeType type);
}
