/*
 * Registers the bookmark-action table with the DAO extension mechanism under the "user" filter,
 * with BookmarkActionBeanDao as the only DAO it serves. It builds that DAO on a UserDaoSession,
 * creates and drops its table, and maps the DAO class to BookmarkActionBean. An upgrade rebuilds
 * the "bookmark_action" table through DBUpgradeUtil from the DAO's current properties and
 * create-table SQL.
 */
package com.tencent.mtt.browser.db.bmhis;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.db.user.BookmarkActionBean;
import com.tencent.mtt.browser.db.user.BookmarkActionBeanDao;
import com.tencent.mtt.browser.db.user.UserDaoSession;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IDaoExtension.class, filters = {"user"})
public class BookmarkActionBeanDaoExt implements IDaoExtension {
    @Override
    public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses() {
        return new Class[] {BookmarkActionBeanDao.class};
    }

    @Override
    public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> aClass, DaoConfig daoConfig, AbstractDaoSession daoSession) {
        // Any DAO class other than BookmarkActionBeanDao yields null. The cast requires the caller
        // to pass a UserDaoSession, or a ClassCastException is thrown.
        return BookmarkActionBeanDao.class.equals(aClass) ? new BookmarkActionBeanDao(daoConfig, (UserDaoSession)daoSession) : null;
    }

    @Override
    public void createTables(SQLiteDatabase db, boolean ifNotExists) {
        BookmarkActionBeanDao.createTable(db, ifNotExists);
    }

    @Override
    public void dropTables(SQLiteDatabase db, boolean ifExists) {
        BookmarkActionBeanDao.dropTable(db, ifExists);
    }

    @Override
    public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> aClass) {
        // Any other DAO class yields null, matching createBeanDao.
        return BookmarkActionBeanDao.class.equals(aClass) ? BookmarkActionBean.class : null;
    }

    @Override
    public int schemaVersion() {
        return 0;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The create SQL is built without IF NOT EXISTS, and the version numbers are not passed
        // on. The two trailing nulls leave out the index create and drop arrays that
        // HistoryBeanDaoExt supplies.
        DBUpgradeUtil.upgrade(db, "bookmark_action", DBUpgradeUtil.toColumnPropertys(BookmarkActionBeanDao.getAllProperties()),
                BookmarkActionBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("bookmark_action"), null, null);
    }
}
