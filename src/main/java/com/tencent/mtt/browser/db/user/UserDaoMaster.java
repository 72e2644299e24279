/*
 * Sets up the "user" database for five Weiyun entity tables and hands out sessions bound to it.
 * The constructor registers each DAO class, createAllTables issues their CREATE TABLE statements,
 * and each session factory builds a UserDaoSession from the shared helper and config map. The DAO
 * list must therefore be kept the same in the constructor, in createAllTables and in
 * UserDaoSession.
 */
package com.tencent.mtt.browser.db.user;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.ExtensibleDaoMaster;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;

public class UserDaoMaster extends ExtensibleDaoMaster {
    //数据库版本号
    public static final int VERSION = 19;

    public UserDaoMaster(SQLiteOpenHelper helper) {
        // The database name, version and settings manager go to the base class before any DAO
        // class is registered.
        super(helper, "user", VERSION, UserSettingManager.getInstance());
        registerDaoClass(WeiyunCategoryBeanDao.class);
        registerDaoClass(WeiyunCacheBeanDao.class);
        registerDaoClass(WeiyunUploadBeanDao.class);
        registerDaoClass(WeiyunOfflineTypeBeanDao.class);
        registerDaoClass(WeiyunOfflineTaskBeanDao.class);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Tables are created in registration order. With ifNotExists true, each statement gains IF
        // NOT EXISTS and is skipped when its table already exists.
        WeiyunCategoryBeanDao.createTable(db, ifNotExists);
        WeiyunCacheBeanDao.createTable(db, ifNotExists);
        WeiyunUploadBeanDao.createTable(db, ifNotExists);
        WeiyunOfflineTypeBeanDao.createTable(db, ifNotExists);
        WeiyunOfflineTaskBeanDao.createTable(db, ifNotExists);
    }

    public UserDaoSession createSession() {
        // Defaults to the Session identity scope.
        return new UserDaoSession(dbhelp, IdentityScopeType.Session, daoConfigMap);
    }

    public UserDaoSession createSession(IdentityScopeType type) {
        return new UserDaoSession(dbhelp, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

}
