/*
 * Reads and writes visits through the greenDAO HistoryBeanDao that BrowserDbHelper provides.
 */
package com.tencent.mtt.browser.history;

import android.text.TextUtils;

import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.HistoryBean;
import com.tencent.mtt.browser.db.pub.HistoryBeanDao;

import java.util.List;

/**
 * The visits kept in the "history" table of the pub database, newest first.
 */
public class RecentHistoryDao {

    private HistoryBeanDao dao() {
        return BrowserDbHelper.getDao(HistoryBeanDao.class);
    }

    @SuppressWarnings("unchecked")
    public List<HistoryBean> query(int count) {
        // Returns at most count rows, ordered by visit time, newest first.
        return dao().queryBuilder().orderDesc(HistoryBeanDao.Properties.DATETIME).limit(count).list();
    }

    @SuppressWarnings("unchecked")
    public long insert(HistoryBean bean) {
        return dao().insert(bean);
    }

    @SuppressWarnings("unchecked")
    public void insertAll(List<HistoryBean> beans) {
        dao().insertInTx(beans);
    }

    public int getCount() {
        // The row count is narrowed from long to int.
        return (int) dao().count();
    }

    /**
     * Deletes the rows that meet every one of the conditions.
     */
    public int delete(String[] conditions) {
        // The conditions are raw SQL fragments joined into one where clause with no bound
        // arguments, so {"a=1","b=2"} becomes "a=1 AND b=2". Returns how many rows were deleted.
        return dao().getDatabase().delete(HistoryBeanDao.TABLENAME, TextUtils.join(" AND ", conditions), null);
    }
}
