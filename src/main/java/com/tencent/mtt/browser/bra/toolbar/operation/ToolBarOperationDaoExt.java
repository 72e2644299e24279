/*
 * Plugs ToolBarOperationDao into the DAO extension mechanism. The annotation files it under the
 * "pub" filter and asks for a new instance on each creation. Its methods answer the session's
 * questions for that one class only: which DAO classes exist, how to build one, its bean class,
 * and how to create, drop and upgrade its table.
 */
package com.tencent.mtt.browser.bra.toolbar.operation;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.db.pub.PubDaoSession;
import com.tencent.mtt.browser.db.pub.PubRecordBean;
import com.tencent.mtt.browser.db.pub.ToolBarOperationDao;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * Registers the toolbar operation DAO with the "pub" database session.
 */
@ExtensionImpl(extension = IDaoExtension.class, filters = "pub", createMethod = CreateMethod.NEW)
public class ToolBarOperationDaoExt implements IDaoExtension {

    @Override
    public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses() {
        return new Class[]{ToolBarOperationDao.class};
    }

    @Override
    public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> daoClass, DaoConfig config, AbstractDaoSession daoSession) {
        // Any other DAO class gets null; only the class listed in beanDaoClasses is built.
        if (ToolBarOperationDao.class.equals(daoClass))
            return new ToolBarOperationDao(config, (PubDaoSession) daoSession);
        return null;
    }

    @Override
    public void createTables(SQLiteDatabase db, boolean ifNotExists) {
        ToolBarOperationDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(SQLiteDatabase db, boolean ifExists) {
        ToolBarOperationDao.dropTable(db, ifExists);
    }

    @Override
    public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        if (ToolBarOperationDao.class.equals(daoClass))
            return PubRecordBean.class;
        return null;
    }

    @Override
    public int schemaVersion() {
        return 0;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades through DBUpgradeUtil using the table name, its column list, its create
        // statement without IF NOT EXISTS, and its drop statement; the last two arguments stay
        // null.
        DBUpgradeUtil.upgrade(
                db,
                ToolBarOperationDao.TABLENAME,
                DBUpgradeUtil.toColumnPropertys(ToolBarOperationDao.getAllProperties()),
                ToolBarOperationDao.createTableSql(false),
                DBUpgradeUtil.getDropTableSqlString(ToolBarOperationDao.TABLENAME),
                null,
                null);
    }
}
