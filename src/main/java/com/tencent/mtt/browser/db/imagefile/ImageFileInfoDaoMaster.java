package com.tencent.mtt.browser.db.imagefile;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDaoMaster;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
 */
public class ImageFileInfoDaoMaster extends AbstractDaoMaster {
    /**
     * Any change to createTableSql needs this number raised, so that the open helper can tell
     * existing databases have an older layout.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ImageFileInfoBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ImageFileInfoBeanDao.dropTable(db, ifExists);
    }



    public ImageFileInfoDaoMaster(SQLiteOpenHelper helper) {
        super(helper, SCHEMA_VERSION);
        // The DAO class must be registered here so that its DaoConfig is present in daoConfigMap
        // when sessions are built.
        registerDaoClass(ImageFileInfoBeanDao.class);
    }
 
 
    /**
     * Creates a new DaoSession instance with session identity scope.
     */
    public ImageFileInfoDaoSession createDefaultSession() {
        // With Session scope, each session keeps its own identity scope of loaded entities.
        return new ImageFileInfoDaoSession(dbhelp, IdentityScopeType.Session, daoConfigMap);
    }
 
    /**
     * Creates a new DaoSession instance with the given identity scope.
     */
    public ImageFileInfoDaoSession createSession(IdentityScopeType type) {
        return new ImageFileInfoDaoSession(dbhelp, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createDefaultSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }
}
