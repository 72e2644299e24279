/*
 * Registers the history table with the DAO extension mechanism under the "pub" filter, with
 * HistoryBeanDao as the only DAO it serves. It builds that DAO on a PubDaoSession, creates and
 * drops its table, and maps the DAO class to HistoryBean. An upgrade rebuilds the "history" table
 * through DBUpgradeUtil, and also drops and recreates one index whose SQL comes from the
 * HistoryService singleton.
 */
package com.tencent.mtt.browser.db.bmhis;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.HistoryService;
import com.tencent.mtt.browser.db.pub.HistoryBean;
import com.tencent.mtt.browser.db.pub.HistoryBeanDao;
import com.tencent.mtt.browser.db.pub.PubDaoSession;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IDaoExtension.class, filters = {"pub"})
public class HistoryBeanDaoExt implements IDaoExtension {
    @Override
    public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses() {
        return new Class[] {HistoryBeanDao.class};
    }

    @Override
    public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> aClass, DaoConfig daoConfig, AbstractDaoSession daoSession) {
        // Any DAO class other than HistoryBeanDao yields null. The cast requires a PubDaoSession,
        // or a ClassCastException is thrown.
        return HistoryBeanDao.class.equals(aClass) ? new HistoryBeanDao(daoConfig, (PubDaoSession)daoSession) : null;
    }

    @Override
    public void createTables(SQLiteDatabase db, boolean ifNotExists) {
        HistoryBeanDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(SQLiteDatabase db, boolean ifExists) {
        HistoryBeanDao.dropTable(db, ifExists);
    }

    @Override
    public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> aClass) {
        // Any other DAO class yields null, matching createBeanDao.
        return HistoryBeanDao.class.equals(aClass) ? HistoryBean.class : null;
    }

    @Override
    public int schemaVersion() {
        return 0;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The index SQL is fetched from HistoryService at upgrade time, so that singleton must be
        // usable while the database is opening. Each array holds exactly one statement, and the
        // version arguments are not passed on.
        DBUpgradeUtil.upgrade(db, "history", DBUpgradeUtil.toColumnPropertys(HistoryBeanDao.getAllProperties()),
                HistoryBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("history"), new String[] {HistoryService.getInstance().newCreateIndexSQL()},
                new String[] {HistoryService.getInstance().newDropIndexSQL()});
    }
}
