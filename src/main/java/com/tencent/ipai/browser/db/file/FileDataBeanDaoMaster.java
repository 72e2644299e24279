/*
 * Sets up the file database schema for the DAO base class. It passes the helper and 9 to the base
 * constructor and registers FileDataBeanDao, whose config the base keeps in daoConfigMap. The
 * static helpers create or drop the one table through the DAO's SQL. Sessions receive the helper
 * and that map. openSession uses the Session identity scope.
 */
package com.tencent.ipai.browser.db.file;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDaoMaster;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;

public class FileDataBeanDaoMaster extends AbstractDaoMaster
{
    public FileDataBeanDaoMaster(SQLiteOpenHelper helper)
    {
        super(helper, 9);

        // This must run before any session is opened, because the session constructor looks up
        // FileDataBeanDao's config in daoConfigMap.
        registerDaoClass(FileDataBeanDao.class);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FileDataBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FileDataBeanDao.dropTable(db, ifExists);
    }

    public FileDataBeanDaoSession openSession() {
        return new FileDataBeanDaoSession( dbhelp, IdentityScopeType.Session, daoConfigMap);
    }

    public FileDataBeanDaoSession openSessionWithScope(IdentityScopeType scopeType) {
        return new FileDataBeanDaoSession( dbhelp, scopeType, daoConfigMap);
    }

    /**
     * The base-class hooks return the same typed sessions as openSession and openSessionWithScope.
     */
    public AbstractDaoSession newSession() {
        return openSession();
    }

    public AbstractDaoSession newSession(IdentityScopeType scopeType) {
        return openSessionWithScope(scopeType);
    }
}
