/*
 * Registers CirclePublisherBeanDao with the DAO extension framework for the "user" database,
 * building it with a UserDaoSession and mapping it to CirclePublisherBean. Unlike the topic
 * extension, which drops its table on upgrade, this one hands the table's columns and its create
 * and drop SQL to DBUpgradeUtil.
 */
package com.tencent.mtt.external.circle.publisher.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.db.user.UserDaoSession;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

@ExtensionImpl(extension = IDaoExtension.class, createMethod = CreateMethod.NEW, filters = "user")
public class CirclePublisherDaoExt implements IDaoExtension {

    @SuppressWarnings("unchecked")
    public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses() {
        return new Class[]{
                CirclePublisherBeanDao.class,
        };

    }

    /**
     * Any other DAO class gets null, and a session that is not a UserDaoSession makes the cast
     * throw.
     */
    public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> dao, DaoConfig config, AbstractDaoSession session) {
        if (CirclePublisherBeanDao.class.equals(dao)) {
            return new CirclePublisherBeanDao(config, (UserDaoSession) session);

        }
        return null;
    }

    public void createTables(SQLiteDatabase db, boolean ifNotExists) {
        CirclePublisherBeanDao.createTable(db, ifNotExists);
    }

    public void dropTables(SQLiteDatabase db, boolean ifExists) {
        CirclePublisherBeanDao.dropTable(db, ifExists);
    }

    public int schemaVersion() {
        return 1;
    }

    public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> dao) {
        if (CirclePublisherBeanDao.class.equals(dao)) {
            return CirclePublisherBean.class;
        }
        return null;
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The column list comes from getAllProperties, so it tracks the DAO's current columns; the
        // create SQL is built without IF NOT EXISTS.
        DBUpgradeUtil.upgrade(db, "circlepublisher", DBUpgradeUtil.toColumnPropertys(CirclePublisherBeanDao.getAllProperties()), CirclePublisherBeanDao.buildCreateTableSql(false), DBUpgradeUtil.getDropTableSqlString("circlepublisher"), null, null);
    }
}
