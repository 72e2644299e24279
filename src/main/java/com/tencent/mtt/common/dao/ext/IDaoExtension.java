package com.tencent.mtt.common.dao.ext;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.Extension;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * 数据库 DAO 以及 SQL operations的扩展点
 */
@Extension
public interface IDaoExtension {

    /**
     * 新创建的DAO的schema的schemaVersion
     */
    int schemaVersion();

    /**
     * dao一般伴随着schema的更新而变化，通知其更新schema
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * 通知模块创建table
     * @param db
     * @param ifNotExists
     */
    void createTables(SQLiteDatabase db, boolean ifNotExists);

    /**
     * 要求删除所有的Table
     * @param db
     * @param ifExists
     */
    void dropTables(SQLiteDatabase db, boolean ifExists);

    /**
     * 用于获取此扩展提供的Dao类
     */
     Class<? extends AbstractDao<?, ?>>[] beanDaoClasses();

     /**
      * ExtensibleDaoSession registers the created DAO under this class and logs its name. It must
      * therefore return a non-null class for every entry of beanDaoClasses. createBeanDao receives
      * a config whose identity scope is already initialised.
      */
     Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> daoClass);


    /**
     * 要求创建bean对应的Dao
     * @param daoClass
     * @param config
     * @param daoSession
     */
     AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> daoClass,
                                     DaoConfig config, AbstractDaoSession daoSession);

}
