package com.tencent.mtt.browser;

import android.content.ContentValues;

import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.HistoryBeanDao;
import com.tencent.mtt.browser.db.pub.RecentHistoryBeanDao;

/**
 * Browsing history kept in the "history" table of the pub database.
 */
public class HistoryService {
    private static final String INDEX_NAME = "history_index_datetime";
    private static HistoryService sInstance;

    public static synchronized HistoryService getInstance() {
        if (sInstance == null) {
            sInstance = new HistoryService();
        }
        return sInstance;
    }

    /**
     * History is listed newest first, so the table is indexed on DATETIME.
     */
    public String newCreateIndexSQL() {
        return "CREATE INDEX IF NOT EXISTS " + INDEX_NAME + " ON " + HistoryBeanDao.TABLENAME + " (\""
                + HistoryBeanDao.Properties.DATETIME.columnName + "\");";
    }

    public String newDropIndexSQL() {
        return "DROP INDEX IF EXISTS " + INDEX_NAME + ";";
    }

    public void clearHistorys() {
        BrowserDbHelper.getDao(HistoryBeanDao.class).deleteAll();
    }

    /**
     * Deletes the recent rows the user added (FROMWHERE 0). Unless forever is set, rows marked
     * deleted (EXTENDINT 1) stay so they keep blocking being added again; rows from another source
     * stay with TIME reset to 0.
     */
    public void clearRecent(boolean forever) {
        RecentHistoryBeanDao dao = BrowserDbHelper.getPubDaoSession().getRecentHistoryBeanDao();
        String fromWhere = RecentHistoryBeanDao.Properties.FROMWHERE.columnName;
        String extendInt = RecentHistoryBeanDao.Properties.EXTENDINT.columnName;
        String where = forever ? fromWhere + "=0"
                : "(" + extendInt + " IS NULL OR " + extendInt + "<>1) AND " + fromWhere + "=0";
        dao.getDatabase().delete(RecentHistoryBeanDao.TABLENAME, where, null);
        ContentValues cv = new ContentValues();
        cv.put(RecentHistoryBeanDao.Properties.TIME.columnName, 0);
        dao.getDatabase().update(RecentHistoryBeanDao.TABLENAME, cv, fromWhere + "<>0", null);
    }
}
