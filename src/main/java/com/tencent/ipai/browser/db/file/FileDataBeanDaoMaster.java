package com.tencent.ipai.browser.db.file;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDaoMaster;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;

/**
 * Registers the single DAO for this schema and hands out sessions on the same helper.
 */
public class FileDataBeanDaoMaster extends AbstractDaoMaster
{
    public FileDataBeanDaoMaster(SQLiteOpenHelper paramSQLiteOpenHelper)
    {
        // 9 is the schema version passed to the base master; it must change when the table layout
        // changes.
        super(paramSQLiteOpenHelper, 9);

        registerDaoClass(FileDataBeanDao.class);
    }

    public static void createAllTables(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        FileDataBeanDao.createTable(paramSQLiteDatabase, paramBoolean);
    }

    public static void dropAllTables(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        FileDataBeanDao.dropTable(paramSQLiteDatabase, paramBoolean);
    }

    public FileDataBeanDaoSession openSession() {
        // The default session uses Session identity scope, so the same key within one session
        // yields the same bean instance.
        return new FileDataBeanDaoSession( dbhelp, IdentityScopeType.Session, daoConfigMap);
    }

    public FileDataBeanDaoSession openSessionWithScope(IdentityScopeType paramIdentityScopeType) {
        return new FileDataBeanDaoSession( dbhelp, paramIdentityScopeType, daoConfigMap);
    }

    public AbstractDaoSession newSession() {
        return openSession();
    }

    public AbstractDaoSession newSession(IdentityScopeType paramIdentityScopeType) {
        return openSessionWithScope(paramIdentityScopeType);
    }
}
