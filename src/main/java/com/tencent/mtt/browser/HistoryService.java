package com.tencent.mtt.browser;

import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.HistoryBeanDao;
import com.tencent.mtt.browser.history.RecentHistoryManager;

/**
 * Browsing history kept in the "history" table of the pub database.
 */
public class HistoryService {
    private static final String INDEX_NAME = "history_index_datetime";
    private static HistoryService sInstance;
    private final RecentHistoryManager recentHistoryManager = new RecentHistoryManager();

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
     * Clears the most used pages the user added; see RecentHistoryManager.clearUnpinned.
     */
    public void clearRecent(boolean forever) {
        recentHistoryManager.clearUnpinned(forever);
    }
}
