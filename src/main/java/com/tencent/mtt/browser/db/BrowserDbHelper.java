/*
 * Lazily builds the pub and user DAO sessions, each over a CategoryDbHelper with its own category,
 * file name, settings store and base version. Both getters lock on the class, so two threads never
 * build two sessions. getDao tries pub first, so a DAO class known to both databases always comes
 * from pub. execSql runs raw SQL on any session's database.
 */
package com.tencent.mtt.browser.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.basesupport.setting.IPrefSetting;
import com.tencent.mtt.browser.db.pub.PubDaoMaster;
import com.tencent.mtt.browser.db.pub.PubDaoSession;
import com.tencent.mtt.browser.db.user.UserDaoMaster;
import com.tencent.mtt.browser.db.user.UserDaoSession;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.ExtensibleDaoHelper;
import com.tencent.mtt.setting.SettingManager2;

/**
 * Opens the "pub" and "user" databases on first use and hands out their sessions and DAOs. Each
 * database holds the tables of its master and of the DAO extensions filed under its category.
 */
public class BrowserDbHelper {
    private static PubDaoSession sPubDaoSession;
    private static UserDaoSession sUserDaoSession;

    public static synchronized PubDaoSession getPubDaoSession() {
        if (sPubDaoSession == null) {
            // The anonymous subclass supplies the pub master's tables. The "pub" category picks
            // the extensions filed under it, such as ToolBarOperationDaoExt.
            CategoryDbHelper helper = new CategoryDbHelper("pub", "pub.db", SettingManager2.getInstance(), PubDaoMaster.SCHEMA_VERSION) {
                @Override
                void createMasterTables(SQLiteDatabase db) {
                    PubDaoMaster.createAllTables(db, true);
                }
            };
            sPubDaoSession = new PubDaoMaster(helper).createDaoSession();
        }
        return sPubDaoSession;
    }

    public static synchronized UserDaoSession getUserDaoSession() {
        if (sUserDaoSession == null) {
            // Same shape as pub, but with the user settings store and UserDaoMaster.VERSION as the
            // base version.
            CategoryDbHelper helper = new CategoryDbHelper("user", "user.db", UserSettingManager.getInstance(), UserDaoMaster.VERSION) {
                @Override
                void createMasterTables(SQLiteDatabase db) {
                    UserDaoMaster.createAllTables(db, true);
                }
            };
            sUserDaoSession = new UserDaoMaster(helper).createSession();
        }
        return sUserDaoSession;
    }

    /**
     * Returns the DAO of that class from the pub database, or else from the user database; null
     * when neither has it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractDao> T getDao(Class<T> daoClass) {
        // The raw class lets any DAO class through the session's lookup. The result is checked
        // against T only where the caller stores it.
        T dao = (T) getPubDaoSession().getBeanDao((Class) daoClass);
        // A null from pub sends the lookup to the user database, which is opened at this point if
        // nothing has opened it yet.
        if (dao == null) {
            dao = (T) getUserDaoSession().getBeanDao((Class) daoClass);
        }
        return dao;
    }

    public static void execSql(AbstractDaoSession session, String sql) {
        session.getDatabase().execSQL(sql);
    }

    /**
     * Creates the master's own tables next to the extensions' ones; IF NOT EXISTS lets this run
     * again on every upgrade, for tables added since.
     */
    abstract static class CategoryDbHelper extends ExtensibleDaoHelper {
        CategoryDbHelper(String catagory, String name, IPrefSetting setting, int baseVersion) {
            super(catagory, name, setting, baseVersion);
        }

        abstract void createMasterTables(SQLiteDatabase db);

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The master tables are made before the base class's onCreate runs.
            createMasterTables(db);
            super.onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createMasterTables(db);
            super.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
