/*
 * Builds the data-access setup for the file_information table. The constructor passes the helper
 * and the constant 11 to the base class and registers FileDataBeanDao, whose config entry each
 * FileDaoSession later clones. The static helpers create or drop the table and its indexes on a
 * given database, apart from any session.
 */
package com.tencent.mtt.browser.db.file;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDaoMaster;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;

public class FileDaoMaster extends AbstractDaoMaster
{
    public FileDaoMaster(SQLiteOpenHelper helper)
    {
        super(helper, 11);
        registerDaoClass(FileDataBeanDao.class);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists)
    {
        FileDataBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists)
    {
        FileDataBeanDao.dropTable(db, ifExists);
    }

    /**
     * Uses IdentityScopeType.Session as the default scope. The master's helper and config map are
     * shared with every session it creates.
     */
    public FileDaoSession createSession()
    {
        return new FileDaoSession(this.dbhelp, IdentityScopeType.Session, this.daoConfigMap);
    }

    public FileDaoSession createSession(IdentityScopeType type)
    {
        return new FileDaoSession(this.dbhelp, type, this.daoConfigMap);
    }

    /**
     * The base-type overrides only delegate, so callers holding an AbstractDaoMaster still get a
     * FileDaoSession.
     */
    @Override
    public AbstractDaoSession newSession()
    {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type)
    {
        return createSession(type);
    }
}
