/*
 * Registers the pushmessage table with the "pub" database through the IDaoExtension hooks: it
 * names PushBeanDao as its only DAO, builds it on request, maps it to PushBean, and forwards table
 * creation, dropping and upgrading to PushBeanDao's static helpers.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

@ExtensionImpl(extension=IDaoExtension.class, filters={"pub"}, createMethod=CreateMethod.NEW)
public class PushPublicDaoExt implements IDaoExtension {
    @Override
    public int schemaVersion() {
        return 0;
    }

    @Override
    public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses() {
        return new Class[]{
                PushBeanDao.class,
        };
    }

    @Override
    public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> entityClass, DaoConfig daoConfig, AbstractDaoSession session) {
        // Classes are compared by identity, so any other DAO class gets null; the session must be
        // a PubDaoSession or the cast throws.
        if (entityClass == PushBeanDao.class) {
            return new PushBeanDao(daoConfig, (PubDaoSession)session);
        }
        return null;
    }

    @Override
    public void createTables(SQLiteDatabase db, boolean ifNotExists) {
        PushBeanDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(SQLiteDatabase db, boolean ifExists) {
        PushBeanDao.dropTable(db,ifExists);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both version numbers are ignored; the table is handed to DBUpgradeUtil with its column
        // list, the plain CREATE statement and the DROP statement, so getAllProperties and
        // createTableSql must agree, and the two trailing arguments stay null.
        DBUpgradeUtil.upgrade(db,
                PushBeanDao.TABLENAME,
                DBUpgradeUtil.toColumnPropertys(PushBeanDao.getAllProperties()),
                PushBeanDao.createTableSql(false),
                DBUpgradeUtil.getDropTableSqlString(PushBeanDao.TABLENAME),
                null,
                null);

    }

    @Override
    public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        if (daoClass == PushBeanDao.class) {
            // PushBeanDao stores PushBean entities, matching its AbstractDao type argument.
            return PushBean.class;
        } else {
            return null;
        }
    }
}
