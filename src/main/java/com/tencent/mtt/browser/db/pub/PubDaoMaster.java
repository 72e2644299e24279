/*
 * PubDaoMaster sets up the "pub" database schema at version 61 for three tables: skins, plugins
 * and recent history. It registers one DAO class per table so that their configs land in the
 * inherited daoConfigMap. It then hands that map and the helper to each new PubDaoSession. The
 * overridden newSession methods simply delegate to the typed factory methods, so generic callers
 * get the same sessions.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.ExtensibleDaoMaster;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.setting.SettingManager2;

public class PubDaoMaster extends ExtensibleDaoMaster {
    
    /** Current version of database schema. */
    public static final int SCHEMA_VERSION = 61;
    
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO's createTable receives the same ifNotExists flag, so a single call either
        // tolerates existing tables everywhere or fails on the first table that already exists.
        SkinBeanDao.createTable(db, ifNotExists);
        PluginBeanDao.createTable(db, ifNotExists);
        RecentHistoryBeanDao.createTable(db, ifNotExists);
    }
    
    public PubDaoMaster(SQLiteOpenHelper helper) {
        // The settings instance is passed to the base class together with the name and version;
        // what the base class does with it is not visible here.
        super(helper, "pub", SCHEMA_VERSION, SettingManager2.getInstance());
        // Registration has to happen here in the constructor, because PubDaoSession later looks up
        // these three classes in daoConfigMap and cannot work without them.
        registerDaoClass(SkinBeanDao.class);
        registerDaoClass(PluginBeanDao.class);
        registerDaoClass(RecentHistoryBeanDao.class);
    }
    
    public PubDaoSession createDaoSession()
    {
        // The no-argument form always uses a session-wide identity scope.
        return new PubDaoSession(dbhelp, IdentityScopeType.Session, daoConfigMap);
    }
    
    public PubDaoSession createDaoSessionWithScope(IdentityScopeType type)
    {
        return new PubDaoSession(dbhelp, type, daoConfigMap);
    }

    /** @inheritdoc */
    @Override
    public AbstractDaoSession newSession() {
        return createDaoSession();
    }

    /** @inheritdoc */
    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createDaoSessionWithScope(type);
    }
}
