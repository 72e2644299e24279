/*
 * Registered as an IDaoExtension under the "user" filter. It tells the DAO layer which DAO class
 * it owns, builds that DAO on request, and creates, drops and upgrades its table. Every method
 * answers only for FavNewBeanDao.
 */
package com.tencent.mtt.favnew.base.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.db.user.FavNewBeanDao;
import com.tencent.mtt.browser.db.user.UserDaoSession;
import com.tencent.mtt.browser.db.user.FavNewBean;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * Puts the favourites table "favnew" into the "user" database.
 */
@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IDaoExtension.class, filters = {"user"})
public class FavNewUserDaoExt implements IDaoExtension {
    @Override
    public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses() {
        return new Class[] {FavNewBeanDao.class};
    }

    @Override
    public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> aClass, DaoConfig daoConfig, AbstractDaoSession daoSession) {
        // Any other DAO class gets null; the session must be a UserDaoSession or the cast throws.
        return FavNewBeanDao.class.equals(aClass) ? new FavNewBeanDao(daoConfig, (UserDaoSession) daoSession) : null;
    }

    @Override
    public void createTables(SQLiteDatabase db, boolean ifNotExists) {
        FavNewBeanDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(SQLiteDatabase db, boolean ifExists) {
        FavNewBeanDao.dropTable(db, ifExists);
    }

    @Override
    public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> aClass) {
        // Pairs FavNewBeanDao with FavNewBean, and gives null for any class it does not own.
        return FavNewBeanDao.class.equals(aClass) ? FavNewBean.class : null;
    }

    @Override
    public int schemaVersion() {
        return 0;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Hands DBUpgradeUtil the table name, the current columns taken from the DAO's properties,
        // the create statement and the drop statement, and leaves the last two arguments null. The
        // old and new version numbers are not used.
        DBUpgradeUtil.upgrade(db, FavNewBeanDao.TABLENAME, DBUpgradeUtil.toColumnPropertys(FavNewBeanDao.getAllProperties()),
                FavNewBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString(FavNewBeanDao.TABLENAME), null, null);
    }
}
