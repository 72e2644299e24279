/*
 * Registers the two file-cloud DAOs with the database framework as one extension at schema version
 * 3, answering each framework call by DAO class. beanDaoClasses lists the two DAO classes,
 * createBeanDao and getBeanClass map a DAO class to its instance or bean type, createTables and
 * dropTables run both tables' static DDL, and onUpgrade rebuilds both tables through DBUpgradeUtil
 * from their current column lists.
 */
package com.tencent.mtt.browser.db.user;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * 文件上传文件Dao
 */
@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IDaoExtension.class, filters = "user")
public class FileCloudUserDaoExt implements IDaoExtension {
    @Override
    public int schemaVersion() {
        return 3;
    }

    @Override
    public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses() {
        // The (Class) casts let the raw-typed DAO class literals fit the generic array; the order,
        // uploading table first, is the same one createTables and dropTables use.
        Class<? extends AbstractDao<?, ?>>[] classes = new Class[2];
        classes[0] = (Class) FileCloudUploadingBeanDao.class;
        classes[1] = (Class) FileCloudInfoBeanDao.class;
        return classes;
    }

    @Override
    public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> daoClass, DaoConfig config, AbstractDaoSession daoSession) {
        // Any class other than the two DAOs yields null; the session is cast to UserDaoSession, so
        // another session type throws ClassCastException.
        if (FileCloudUploadingBeanDao.class.equals(daoClass)) {
            FileCloudUploadingBeanDao dao = new FileCloudUploadingBeanDao(config, (UserDaoSession) daoSession);
            return dao;
        } else if (FileCloudInfoBeanDao.class.equals(daoClass)) {
            FileCloudInfoBeanDao dao = new FileCloudInfoBeanDao(config, (UserDaoSession) daoSession);
            return dao;
        }
        return null;
    }

    @Override
    public void createTables(SQLiteDatabase db, boolean ifNotExists) {
        FileCloudUploadingBeanDao.createTable(db, ifNotExists);
        FileCloudInfoBeanDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(SQLiteDatabase db, boolean ifExists) {
        FileCloudUploadingBeanDao.dropTable(db, ifExists);
        FileCloudInfoBeanDao.dropTable(db, ifExists);
    }

    @Override
    public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        if (FileCloudUploadingBeanDao.class.equals(daoClass)) {
            return FileCloudUploadingBean.class;
        } else if (FileCloudInfoBeanDao.class.equals(daoClass)) {
            return FileCloudInfoBean.class;
        }
        return null;
    }


    /**
     * oldVersion and newVersion are not read: every call runs DBUpgradeUtil.upgrade on both
     * tables, passing the current column list, the CREATE TABLE statement without IF NOT EXISTS
     * and the DROP statement.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DBUpgradeUtil.upgrade(db, FileCloudUploadingBeanDao.TABLENAME, DBUpgradeUtil.toColumnPropertys(FileCloudUploadingBeanDao.getAllProperties()),
                FileCloudUploadingBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString(FileCloudUploadingBeanDao.TABLENAME), null, null);
        DBUpgradeUtil.upgrade(db, FileCloudInfoBeanDao.TABLENAME, DBUpgradeUtil.toColumnPropertys(FileCloudInfoBeanDao.getAllProperties()),
                FileCloudInfoBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString(FileCloudInfoBeanDao.TABLENAME), null, null);
    }
}
