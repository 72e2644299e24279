package com.tencent.mtt.browser.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.task.TaskExecutor;
import com.tencent.common.utils.DBUtils;
import com.tencent.common.utils.Md5Utils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.utils.CommonUtils;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.browser.bookmark.engine.Bookmark;
import com.tencent.mtt.browser.bookmark.engine.BookmarkManager;
import com.tencent.mtt.browser.bookmark.engine.BookmarkUtils;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.HistoryBean;
import com.tencent.mtt.browser.db.pub.HistoryBeanDao;
import com.tencent.mtt.browser.db.pub.RecentHistoryBeanDao;
import com.tencent.mtt.browser.db.pub.RecentHistoryBean;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;
import com.tencent.mtt.browser.homepage.appdata.facade.IAppDataService;
import com.tencent.mtt.common.dao.query.QueryBuilder;
import com.tencent.mtt.common.dao.query.WhereCondition;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import qb.basebusiness.R;

public class RecentHistoryManager {
    /**
     * Wall-clock milliseconds taken when the manager is built; rows whose DATETIME is at or after
     * it are what clearSinceStart and deleteSinceStart remove.
     */
    private long startTime;
    /**
     * Created on first use by getRecentDao; isDaoReady only reports whether this is non-null.
     */
    private RecentHistoryDao recentDao;
    /**
     * Set once by ensureInitialized; saveHistory checks it before touching the table.
     */
    private boolean initialized;

    public RecentHistoryManager() {
        this.startTime = 0L;
        this.initialized = false;
        this.startTime = System.currentTimeMillis();
    }

    // 更新记录中指定列
    private int updateColumn(String whereClause, String[] whereArgs, String column, String newValue) {
        // Stays -1 when the column name is empty or the update throws; otherwise it becomes the
        // row count reported by SQLiteDatabase.update.
        int count = -1;

        if (TextUtils.isEmpty(column)) {
            return count;
        }

        // A null value is written as an empty string, so the column is never set to SQL NULL
        // through this method.
        if (newValue == null) {
            newValue = "";
        }

        ContentValues cv = new ContentValues();
        cv.put(column, newValue);

        try {
            // The where clause and its arguments come from the caller unchanged, as
            // buildMatchClause produces them for markDeleted; any exception is swallowed and
            // leaves count at -1.
            count = BrowserDbHelper.getPubDaoSession().getDatabase().update("recent", cv, whereClause, whereArgs);
        } catch (Exception e) {

        }

        return count;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 从查询结果读取历史记录
    private History readHistoryAt(Cursor result, int position) throws Exception {
        // Always reads the full record, destination url included, since fetchMin is false.
        return readHistory(result, position, false);
    }

    private History readHistory(Cursor result, int position, boolean fetchMin) throws Exception {
        History history = null;

        // Returns null when the cursor is null, the position is past the last row or the move
        // fails, so callers must skip null entries.
        if ((result != null) && (position < result.getCount()) && (result.moveToPosition(position))) {
            history = new History();

            history.id = result.getInt(result.getColumnIndexOrThrow(RecentHistoryBeanDao.Properties.ID.columnName));
            history.name = result.getString(result.getColumnIndexOrThrow(RecentHistoryBeanDao.Properties.NAME.columnName));
            history.url = result.getString(result.getColumnIndexOrThrow(RecentHistoryBeanDao.Properties.URL.columnName));
            history.time = result.getInt(result.getColumnIndexOrThrow(RecentHistoryBeanDao.Properties.TIME.columnName));
            history.dateTime = result.getLong(result.getColumnIndexOrThrow(RecentHistoryBeanDao.Properties.DATETIME.columnName));

            // extendInt holds one state: 1 sets isDeleted, 2 sets isFutureFrequent, any other
            // value sets neither, so the two flags are never both true.
            int extInt = result.getInt(result.getColumnIndexOrThrow(RecentHistoryBeanDao.Properties.EXTENDINT.columnName));

            history.isDeleted = extInt == 1;
            history.isFutureFrequent = extInt == 2;
            history.fromWhere = result.getInt(result.getColumnIndexOrThrow(RecentHistoryBeanDao.Properties.FROMWHERE.columnName));
            history.appid = result.getInt(result.getColumnIndexOrThrow(RecentHistoryBeanDao.Properties.APPID.columnName));

            // With fetchMin the destination url is not read, so extStr stays unset and the md5
            // fallback below can only use the url.
            if (!fetchMin) {
                history.extStr = result.getString(result.getColumnIndexOrThrow(RecentHistoryBeanDao.Properties.DSTURL.columnName));
            }
            history.urlMd5 = result.getString(result.getColumnIndexOrThrow(RecentHistoryBeanDao.Properties.URLMD5.columnName));

            // Rows stored without an md5 get one computed from the destination url, or from the
            // url when that is empty; isModified records that the object now differs from the
            // stored row.
            if (TextUtils.isEmpty(history.urlMd5)) {
                if (!TextUtils.isEmpty(history.extStr)) {
                    history.urlMd5 = Md5Utils.getMD5(history.extStr);
                    history.isModified = true;
                } else if (!TextUtils.isEmpty(history.url)) {
                    history.urlMd5 = Md5Utils.getMD5(history.url);
                    history.isModified = true;
                }
            }
        }

        return history;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 表项转化为History
    private History fromEntry(HistoryBean entry) {
        History bean = null;

        // A null entry yields null.
        if (entry == null) {

        } else {
            bean = new History(entry.name, entry.url, entry.datetime.longValue());
            // The id is copied only when the entry has one; otherwise the History keeps its own
            // default.
            if (entry.id != null) {
                bean.id = entry.id.intValue();
            }
        }

        return bean;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private History fromRecentBean(RecentHistoryBean value, boolean fetchProfile) {
        History bean = null;

        if (value != null) {
            bean = new History();

            // Each boxed column that is null becomes 0, so a row with no time count reads as 0 and
            // a row with no app id reads as 0, not -1.
            bean.id = (value.id != null) ? value.id.intValue() : 0;
            bean.name = value.title;
            bean.url = value.url;
            bean.time = (value.time != null) ? value.time.intValue() : 0;
            bean.dateTime = (value.dateTime != null) ? value.dateTime.longValue() : 0L;

            // Same extendInt decoding as readHistory: 1 is deleted, 2 is future frequent.
            int extInt = (value.extendInt != null) ? value.extendInt.intValue() : 0;

            bean.isDeleted = (extInt == 1);
            bean.isFutureFrequent = (extInt == 2);
            bean.fromWhere = (value.fromWhere != null) ? value.fromWhere.intValue() : 0;
            bean.appid = (value.appId != null) ? value.appId.intValue() : 0;

            // fetchProfile leaves extStr unset; runQuery passes false, so its results carry the
            // destination url.
            if (!fetchProfile) {
                bean.extStr = value.dstUrl;
            }
            bean.urlMd5 = value.urlMd5;

            // Missing md5 is derived the same way as in readHistory, destination url first, then
            // url.
            if (TextUtils.isEmpty(bean.urlMd5)) {
                if (!TextUtils.isEmpty(bean.extStr)) {
                    bean.urlMd5 = Md5Utils.getMD5(bean.extStr);
                    bean.isModified = true;
                } else if (!TextUtils.isEmpty(bean.url)) {
                    bean.urlMd5 = Md5Utils.getMD5(bean.url);
                    bean.isModified = true;
                }
            }
        }

        return bean;
    }

    // 两条记录间的合并
    public static History mergeHistories(History oldBean, History newBean) {
        // With both records present a new merged object is built; with only one present that same
        // object is returned; with neither, null.
        if ((oldBean != null) && (newBean != null)) {
            History res = new History();

            // When both dateTimes are equal, oldBean counts as the newer one and newBean as the
            // older one.
            History newByTime = (newBean.dateTime > oldBean.dateTime) ? newBean : oldBean;
            History oldByTime = (newBean.dateTime > oldBean.dateTime) ? oldBean : newBean;

            res.dateTime = newByTime.dateTime;
            // Time counts add up, for example 3 and 2 give 5; isDeleted and id are not set on the
            // result.
            res.time = newByTime.time + oldByTime.time;
            // The future-frequent mark survives if either record had it.
            res.isFutureFrequent = oldBean.isFutureFrequent | newBean.isFutureFrequent;
            // 来源优先选择较早的记录
            res.fromWhere = (oldByTime.fromWhere != 0) ? oldByTime.fromWhere : newByTime.fromWhere;
            // 如果最早不为默认选择最早
            res.appid = (oldByTime.appid != -1) ? oldByTime.appid : newByTime.appid;

            String tmpname = newByTime.getName();
            String tmpurl = newByTime.url;
            String tmpDstUrl = newByTime.extStr;

            // The newer name wins unless it is empty or equals, ignoring case, the title
            // QBUrlUtils derives from the newer url; in those cases the older non-empty name is
            // taken.
            if (TextUtils.isEmpty(tmpname)) {
                if (!TextUtils.isEmpty(oldByTime.getName())) {
                    res.name = oldByTime.getName();
                } else {
                    res.name = QBUrlUtils.getTitleFromUrl(newByTime.url);
                }
            } else {
                // If the newer name is only the derived title and the older name is empty,
                // res.name stays unset here and is filled by the fallback at the end.
                if (tmpname.equalsIgnoreCase(QBUrlUtils.getTitleFromUrl(tmpurl))) {
                    if (!TextUtils.isEmpty(oldByTime.getName())) {
                        res.name = oldByTime.getName();
                    }
                } else {
                    res.name = newByTime.getName();
                }
            }

            // The newer url is kept unless empty, in which case the older url is used.
            if (!TextUtils.isEmpty(tmpurl)) {
                res.url = tmpurl;
            } else {
                res.url = oldByTime.url;
            }

            if (TextUtils.isEmpty(tmpDstUrl) || tmpDstUrl.equalsIgnoreCase("http://" + tmpurl)) {
                if (!TextUtils.isEmpty(oldByTime.extStr)) {
                    res.extStr = oldByTime.extStr;
                } else {
                    res.extStr = tmpDstUrl;
                }
            } else {
                res.extStr = tmpDstUrl;
            }

            // Last resort for the name is the title derived from the merged url, which may itself
            // be empty.
            if (TextUtils.isEmpty(res.getName())) {
                res.name = QBUrlUtils.getTitleFromUrl(res.url);
            }

            return res;
        } else if (oldBean != null) {
            return oldBean;
        }

        return newBean;
    }

    private List<History> queryRecords(int limit, WhereCondition condition) {
        // Rows come back with the highest time count first, cut to limit rows; the condition is
        // optional.
        QueryBuilder<RecentHistoryBean> qb = BrowserDbHelper.getPubDaoSession().getRecentHistoryBeanDao().queryBuilder().orderDesc(RecentHistoryBeanDao.Properties.TIME).limit(limit);
        if (condition != null) {
            qb.where(condition);
        }

        List<History> result = runQuery(qb);
        return result;
    }

    private List<History> runQuery(QueryBuilder<RecentHistoryBean> qb) {
        // Never returns null; an empty list means no rows or a failure.
        List<History> list = new ArrayList();

        if (qb != null) {
            try {
                // Any exception while listing or converting ends the loop and returns whatever was
                // gathered, usually nothing.
                List<RecentHistoryBean> rv = qb.list();
                List<RecentHistoryBean> tmplist = rv;
                if ((tmplist != null) && (tmplist.size() > 0)) {
                    for (RecentHistoryBean item : tmplist) {
                        // Full conversion, so extStr carries the destination url.
                        History bean = fromRecentBean(item, false);
                        if (bean != null) {
                            list.add(bean);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return list;
    }

    /**
     * sameHistories comes from queryByKeys, ordered by dateTime ascending; the first entry's row
     * is reused for the merged record and every other matching row is deleted.
     */
    private void mergeDuplicates(ArrayList<History> sameHistories, History newsHistory) {
        System.currentTimeMillis();
        if ((sameHistories != null) && (sameHistories.size() > 0) && (newsHistory != null)) {
            // totalTime starts with the incoming count and adds each duplicate's; with incoming 1
            // and duplicates 3 and 2 the stored count is 6. It replaces the sum built by
            // mergeHistories at the end.
            int totalTime = newsHistory.time;
            History mergeKey = newsHistory;

            for (History tempHistory : sameHistories) {
                if (tempHistory != null) {
                    // The incoming record is folded into each duplicate in turn, so later
                    // duplicates merge with the running result.
                    mergeKey = mergeHistories(tempHistory, mergeKey);
                    totalTime += tempHistory.time;
                }
            }

            // Nothing is written when the merge has no url, or no name can be derived for it.
            if ((mergeKey == null) || (TextUtils.isEmpty(mergeKey.url))) return;
            if (TextUtils.isEmpty(mergeKey.getName())) {
                String name = QBUrlUtils.getTitleFromUrl(mergeKey.url);
                if (TextUtils.isEmpty(name)) return;
                mergeKey.name = name;
            }
            mergeKey.time = totalTime;
            // A merge counts as a fresh visit, so dateTime is set to now rather than kept from
            // either record.
            mergeKey.dateTime = System.currentTimeMillis();
            // Taking the id of the first duplicate makes the DAO update overwrite that row instead
            // of inserting.
            mergeKey.id = sameHistories.get(0).id;
            mergeKey.urlMd5 = HistoryMd5Utils.getUrlMd5(mergeKey);

            SQLiteDatabase db = null;
            try {
                RecentHistoryBean merge = toRecentBean(mergeKey);

                // The merged row is updated by id first; the removal of the remaining duplicates
                // follows in its own transaction.
                BrowserDbHelper.getPubDaoSession().getRecentHistoryBeanDao().update(merge);

                db = BrowserDbHelper.getPubDaoSession().getDatabase();
                db.beginTransaction();
                // Starts at 1 because index 0 is the row just overwritten.
                for (int i = 1; i < sameHistories.size(); i++) {
                    History t = sameHistories.get(i);
                    // The id is embedded in the where clause as a quoted literal rather than
                    // passed as an argument.
                    String where = RecentHistoryBeanDao.Properties.ID.columnName + "='" + t.id + "'";
                    db.delete("recent", where, null);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                // Ending without setTransactionSuccessful rolls the deletes back when an exception
                // was thrown above.
                try {
                    if (db != null) {
                        db.endTransaction();
                    }
                } catch (Exception e1) {
                }
            }
        }
    }

    private static History mergeAll(List<History> items) {
        History temp = null;

        // Folding starts from null, so the first non-null item is returned as-is by mergeHistories
        // and becomes the accumulator.
        if ((items != null) && (items.size() > 0) && (items != null)) {
            temp = null;
            int countTime = 0;
            for (History tempHistory : items) {
                if (tempHistory != null) {
                    temp = mergeHistories(temp, tempHistory);
                    // Counts are summed separately and written back below, so the result holds the
                    // total of all items even if the list has one entry.
                    countTime += tempHistory.time;
                }
            }
            // Returns null when the merge has no url.
            if ((temp != null) && (!TextUtils.isEmpty(temp.url))) {
                temp.time = countTime;
                return temp;
            }
        }
        return null;
    }

    private int parseId(String str) {
        // -1 is returned for an empty string or one Integer.parseInt rejects.
        int id = -1;

        if (!TextUtils.isEmpty(str)) {
            try {
                id = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }

        return id;
    }

    /**
     * Each item is deleted by key match and then saved again, all inside one transaction when none
     * is already open. Items matching a row marked deleted are skipped. Trimming to 50 rows happens
     * after the commit.
     */
    private void rewriteHistories(List<History> items) {
        System.currentTimeMillis();

        // started is true only when this call opened the transaction, so a transaction already
        // open elsewhere is not committed here.
        boolean started = beginTransaction(false);
        for (History bean : items) {
            if (isMarkedDeleted(bean)) {
                continue;
            }
            // Deleting first removes every row matching the item's keys, so saveHistory then finds
            // no duplicates and inserts the item as a new row.
            deleteHistory(bean);
            saveHistory(bean, false);
        }

        if (started) {
            endTransaction(false);
        }

        // Runs after the commit because saveHistory only evicts one row per insert, and the
        // rewritten batch can still leave more than 50.
        trimToLimit();
    }

    private boolean isMarkedDeleted(History bean) {
        // A null bean or one without url is never treated as deleted.
        if ((bean == null) || (bean.url == null)) {
            return false;
        }
        // Matches use the same url variants, title and destination url as saveHistory, so one
        // flagged row blocks the whole item.
        ArrayList<History> matches = queryByKeys(bean.url, bean.getName(), bean.extStr, false);
        if (matches != null) {
            for (History tmp : matches) {
                if (tmp.isDeleted) {
                    return true;
                }
            }
        }
        return false;
    }

    // 标记是否已添加至主页书签
    // qb应用链接按 mttappid 比较，小说书架和 qb://market/ 特殊处理，其他按url比较
    private void markAddedToHomeBook(List<History> items) {

        if (items == null) {
            return;
        }

        // When the bookmark list is unavailable no item is marked.
        List bookmarks = BookmarkUtils.toBookmarkList(BookmarkManager.getInstance().getBookmarks(0));
        if (bookmarks == null) {
            return;
        }

        int size = items.size();
        for (int i = 0; i < size; i++) {
            History bean = items.get(i);
            if ((bean == null) || TextUtils.isEmpty(bean.url)) {
                continue;
            }

            // For qb app links the app id comes from the mttappid parameter; links without it get
            // a fixed id for one prefix, or -1 otherwise, and the app data manager decides whether
            // the app is present.
            if (QBUrlUtils.isQbAppUrl(bean.url)) {
                String mttAppid = UrlUtils.getDataFromQbUrl(bean.url, "mttappid");

                int nAppId = -1;
                if (!TextUtils.isEmpty(mttAppid)) {
                    nAppId = parseId(mttAppid);
                } else {
                    if (bean.url.startsWith("qb://ext/read/portal")) {
                        nAppId = 13872;
                    }
                }

                boolean model = QBContext.getInstance().getService(IAppDataService.class).getAppDataManager().hasApp(nAppId);
                bean.isAlreadyAdd2HomeBook = model;
            } else if (bean.url.startsWith("qb://ext/novel/shelf")) {
                bean.isAlreadyAdd2HomeBook = QBContext.getInstance().getService(IAppDataService.class).getAppDataManager().hasApp(11028);
            } else if (bean.url.startsWith("qb://market/")) {
                bean.isAlreadyAdd2HomeBook = QBContext.getInstance().getService(IAppDataService.class).getAppDataManager().hasApp(9206);
            } else {

                // Other urls are compared with each bookmark url against the url variants the app
                // data manager returns for the history url; the first match marks the item and
                // stops the scan.
                boolean confirm = false;
                for (int c = 0, cc = bookmarks.size(); c < cc; c++) {
                    Bookmark bkm = (Bookmark) bookmarks.get(c);

                    if ((bkm != null) && (!TextUtils.isEmpty(bkm.url))) {
                        String tmpurl = bkm.url;

                        String[] versionUrls = QBContext.getInstance().getService(IAppDataService.class).getAppDataManager().getAppUrls(bean.url);
                        if (versionUrls != null) {
                            for (int jj = 0; jj < versionUrls.length; jj++) {
                                if (versionUrls[jj].equals(tmpurl)) {
                                    // The flag is only ever set to true here; an item with no
                                    // match keeps whatever value it had.
                                    bean.isAlreadyAdd2HomeBook = true;
                                    confirm = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (confirm) break;
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private HistoryBean toEntry(History bean) {
        HistoryBean entry = null;

        if (bean != null) {
            // An id of 0 means not yet stored, so a null id lets the store assign one.
            if (bean.id == 0) {
                entry = new HistoryBean(null, bean.name, bean.url, Long.valueOf(bean.dateTime));
            } else {
                entry = new HistoryBean(Integer.valueOf(bean.id), bean.name, bean.url, Long.valueOf(bean.dateTime));
            }
        }

        return entry;
    }

    private List<HistoryDayGroup> groupByDay(List<History> items) {
        List<HistoryDayGroup> rt = new ArrayList<HistoryDayGroup>();

        if (items != null) {
            int c = items.size();

            for (int i = 0; i < c; i++) {
                History item = items.get(i);
                if (item != null) {
                    // Items dated after the end of today join a today group that must be first in
                    // the list, or start one when the list is still empty.
                    if (item.dateTime > CommonUtils.getTodayLastTimeMillis()) {
                        Calendar today = CommonUtils.getDateCalender(System.currentTimeMillis());

                        if (rt.size() > 0) {
                            HistoryDayGroup g = rt.get(0);
                            if (g.compareDay(today) == 0) {
                                g.add(item);
                            }
                        } else {
                            HistoryDayGroup g = new HistoryDayGroup(today);
                            g.add(item);

                            if (!rt.contains(g)) {
                                rt.add(g);
                            }
                        }
                    } else {
                        // Past items are placed by calendar day; a linear scan finds an existing
                        // group for that day, otherwise a new group is appended, so group order
                        // follows the first appearance of each day in the input.
                        Calendar itemDay = CommonUtils.getDateCalender(item.dateTime);

                        int size = rt.size();
                        boolean found = false;
                        if (size > 0) {
                            for (int j = 0; j < size; j++) {
                                HistoryDayGroup tmp = rt.get(j);

                                if (tmp.compareDay(itemDay) == 0) {
                                    tmp.add(item);

                                    found = true;
                                    break;
                                }
                            }
                        }

                        if (!found) {
                            HistoryDayGroup g = new HistoryDayGroup(itemDay);
                            g.add(item);

                            if (!rt.contains(g)) {
                                rt.add(g);
                            }
                        }
                    }
                }
            }
        }

        return rt;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void insertHistory(History history) {
        // A record without url or name converts to null and is not inserted.
        RecentHistoryBean bean = toRecentBean(history);

        if (bean != null)
            try {
                long result = BrowserDbHelper.getPubDaoSession().getRecentHistoryBeanDao().insert(bean);
                // The new row id is written back into the caller's History so later updates by id
                // hit this row.
                if (result != -1L)
                    history.id = ((int) result);
            } catch (Exception e) {
            }
    }

    /**
     * Returns a two-element array: the where string and its String[] arguments.
     */
    private Object[] buildMatchClause(History history) {
        Object[] result = new Object[2];

        String url = history.url;
        String title = history.getName();
        String dsturl = history.extStr;

        String where = "";

        List<String> values = new ArrayList();
        if (!TextUtils.isEmpty(url)) {
            where = where + RecentHistoryBeanDao.Properties.URL.columnName + "=? or " + RecentHistoryBeanDao.Properties.URL.columnName + "=? or " + RecentHistoryBeanDao.Properties.URL.columnName + "=?";

            values.add(url);
            values.add("http://" + url);

            values.add("webkit://http://" + url);
        }

        if (!TextUtils.isEmpty(title)) {
            where = where + " or " + RecentHistoryBeanDao.Properties.NAME.columnName + "=?";

            values.add(title);
        }

        // A destination url adds one more alternative; when url, title and destination url are all
        // empty the clause is empty and callers skip the statement.
        if (!TextUtils.isEmpty(dsturl)) {
            where = where + " or " + RecentHistoryBeanDao.Properties.DSTURL.columnName + "=?";
            values.add(dsturl);
        }

        result[0] = where;
        result[1] = values.toArray(new String[values.size()]);

        return result;
    }

    private RecentHistoryBean toRecentBean(History history) {
        RecentHistoryBean data = new RecentHistoryBean();

        if (history != null) {
            // Both url and name are required; without either the method returns null, which
            // insertHistory and updateHistory treat as nothing to write.
            if ((TextUtils.isEmpty(history.url)) || (TextUtils.isEmpty(history.getName()))) {
                data = null;
            } else {
                // Only positive ids are carried over, so a new record gets its id from the
                // database.
                if (history.id > 0) {
                    data.id = history.id;
                }

                data.title = history.name;
                data.url = history.url;
                data.time = history.time;
                data.dateTime = history.dateTime;

                data.dstUrl = history.extStr;

                data.fromWhere = history.fromWhere;
                data.appId = history.appid;

                // Encodes the flags back into extendInt; a record both deleted and future frequent
                // is stored as deleted.
                int res = 0;
                if (history.isDeleted) {
                    res = 1;
                } else if (history.isFutureFrequent) {
                    res = 2;
                }
                data.extendInt = res;

                // An empty md5 on the History leaves the bean's value untouched.
                if (!TextUtils.isEmpty(history.urlMd5)) {
                    data.urlMd5 = history.urlMd5;
                }

            }
        }

        return data;
    }

    private void removeOldest() {
        try {
            // Picks the single row with the lowest time count, and among ties the oldest dateTime.
            List<History> record = runQuery(BrowserDbHelper.getPubDaoSession().getRecentHistoryBeanDao().queryBuilder()
                    .orderAsc(RecentHistoryBeanDao.Properties.TIME, RecentHistoryBeanDao.Properties.DATETIME).limit(1));
            if ((record != null) && (record.size() > 0)) {
                History tmp = record.get(0);
                if (tmp != null) {
                    // For a row tied to an app that is no longer present, app info is loaded for
                    // that id before the row goes.
                    if ((tmp.appid != -1) && (!(QBContext.getInstance().getService(IAppDataService.class)).getAppDataManager().hasApp(tmp.appid))) {
                        AppItem appItem = new AppItem();
                        appItem.uuid = tmp.appid;
                        (QBContext.getInstance().getService(IAppDataService.class)).getAppInfoLoader().loadAppInfo(appItem);
                    }
                    // deleteHistory removes by url variants, title and destination url, so every
                    // row sharing those keys goes, not just this one.
                    deleteHistory(tmp);
                }
            }
        } catch (Exception e) {
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 添加历史记录，DAO未就绪时在后台写入
    public History addHistory(final History ht) {
        if (ht == null) {
            return null;
        }

        // Writes go through RecentHistoryDao with no duplicate lookup or merge, unlike
        // saveHistory.
        final HistoryBean bean = toEntry(ht);

        // Once the DAO exists the insert is synchronous; before that the insert is queued on
        // TaskExecutor, whose getRecentDao call creates the DAO.
        if (this.isDaoReady()) {
            getRecentDao().insert(bean);
        } else {
            TaskExecutor.callAsync(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    getRecentDao().insert(bean);
                    return null;
                }
            }, 0);
        }

        // The same object is returned at once, so its id is not filled in by this path.
        return ht;
    }

    /**
     * Returns rows matching the url variants, title or destination url, ordered by dateTime
     * ascending; null, not an empty list, means no match or an error.
     */
    public ArrayList<History> queryByKeys(String url, String title, String dataUrl, boolean not40ver) {
        ArrayList<History> records = null;

        Cursor result = null;

        System.currentTimeMillis();
        try {
            String where = "";
            List<String> values = new ArrayList();
            if (!TextUtils.isEmpty(url)) {
                where = RecentHistoryBeanDao.Properties.URL.columnName + "=? or " + RecentHistoryBeanDao.Properties.URL.columnName + "=? or " + RecentHistoryBeanDao.Properties.URL.columnName + "=?";
                values.add(url);
                values.add("http://" + url);

                values.add("webkit://http://" + url);
            }
            if (!TextUtils.isEmpty(title)) {
                where = where + " or " + RecentHistoryBeanDao.Properties.NAME.columnName + "=?";
                values.add(title);
            }
            if (!TextUtils.isEmpty(dataUrl)) {
                where = where + " or " + RecentHistoryBeanDao.Properties.DSTURL.columnName + "=?";
                values.add(dataUrl);
            }

            // The ascending order puts the earliest-visited match first, which mergeDuplicates
            // relies on when it reuses that row's id.
            String order = RecentHistoryBeanDao.Properties.DATETIME.columnName + " ASC";
            if (not40ver) {
                // With not40ver the search covers only the lowest-ranked rows beyond the first 30:
                // with 45 rows, diff is 15 and only the 15 rows with the smallest time and oldest
                // dateTime may match; with 30 or fewer rows, null is returned.
                int totalCount = countRecent();

                int diff = totalCount - 30;

                if (diff <= 0) {
                    return null;
                }

                where = "(" + where + ")" + " and " + RecentHistoryBeanDao.Properties.ID.columnName + " in (" + "select " + RecentHistoryBeanDao.Properties.ID.columnName + " from " + "recent" + " order by " + RecentHistoryBeanDao.Properties.TIME.columnName + " ASC, " + RecentHistoryBeanDao.Properties.DATETIME.columnName + " ASC" + " limit " + diff + ")" + "";
            }
            // All columns are selected so readHistoryAt can read every field it needs.
            result = BrowserDbHelper.getPubDaoSession().getDatabase().query(
                    "recent",
                    new String[]{"*"}, where, values.toArray(new String[values.size()]), null, null, order
            );

            int cnt = result != null ? result.getCount() : 0;

            if (cnt > 0) {
                records = new ArrayList<History>();

                for (int c = 0; c < cnt; c++) {
                    History item = readHistoryAt(result, c);

                    if (item != null) {
                        records.add(item);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed on every path, including the early return and exceptions.
            if (result != null) {
                result.close();
            }
        }

        return records;
    }

    public List<History> queryVisibleSince(int count, int lastTime) {
        QueryBuilder<RecentHistoryBean> qb = BrowserDbHelper.getPubDaoSession().getRecentHistoryBeanDao().queryBuilder();

        // Rows need a time count of at least lastTime and an extendInt of null, 0 or 2, which
        // leaves out rows flagged deleted.
        WhereCondition timeCondition = RecentHistoryBeanDao.Properties.TIME.ge(Integer.valueOf(lastTime));
        WhereCondition extendCondition = qb.or(
                RecentHistoryBeanDao.Properties.EXTENDINT.isNull(),
                RecentHistoryBeanDao.Properties.EXTENDINT.eq(Integer.valueOf(0)),
                RecentHistoryBeanDao.Properties.EXTENDINT.eq(Integer.valueOf(2))
        );

        WhereCondition condition = qb.and(timeCondition, extendCondition);

        // Results come highest time count first, at most count rows.
        return queryRecords(count, condition);
    }

    public List<History> queryLatest(int count) {
        List<History> items = null;

        // Reads through RecentHistoryDao; null is returned when it yields nothing.
        List<HistoryBean> list = getRecentDao().query(count);

        if ((list != null) && (list.size() > 0)) {
            int c = list.size();

            items = new ArrayList<History>(c);

            for (int i = 0; i < c; i++) {
                History item = fromEntry(list.get(i));
                if (item != null) {
                    items.add(item);
                }
            }
        }

        return items;
    }

    public List<HistoryDayGroup> groupRecent(int count, boolean addtoHome) {
        List<History> records = queryLatest(count);

        if (addtoHome) {

            // Marking runs before grouping so each grouped History already carries its home-book
            // flag.
            markAddedToHomeBook(records);
        }

        List<HistoryDayGroup> rt = groupByDay(records);

        return rt;
    }

    /**
     * synchronized so concurrent first callers create the DAO only once.
     */
    public synchronized void ensureInitialized() {
        if (!this.initialized) {
            initDao();
            this.initialized = true;
        }
    }

    public void saveHistory(History history, boolean textSearch) {
        System.currentTimeMillis();

        // A record without url is ignored.
        if ((history == null) || (history.url == null)) {
            return;
        }

        if (!this.initialized) {
            ensureInitialized();
        }

        // Matching by any of the keys means pages that share a title or destination url with an
        // existing row are merged into it.
        ArrayList<History> duplicates = queryByKeys(history.url, history.getName(), history.extStr, false);
        if ((duplicates != null) && (duplicates.size() > 0)) {

            for (History tmp : duplicates) {
                // If any matching row is flagged deleted, the save is dropped, so markDeleted
                // keeps a page out until the flag is cleared.
                if (tmp.isDeleted) {
                    return;
                }
            }

            // For text searches the incoming record adds no visit to the merged count.
            if (textSearch) {
                history.time = 0;
            }

            mergeDuplicates(duplicates, history);
            return;
        }

        // The cap of 50 is kept by evicting one row before inserting; rewriteHistories trims again
        // afterwards for batches.
        if (countRecent() >= 50) {
            removeOldest();
        }
        // The md5 is computed before insert so stored rows always carry one from this path.
        history.urlMd5 = HistoryMd5Utils.getUrlMd5(history);

        insertHistory(history);
    }

    public void decayTime(String url) {
        if (!TextUtils.isEmpty(url)) {
            ArrayList<History> list = queryByKeys(url, null, null, false);

            if ((list != null) && (list.size() > 0)) {
                for (History item : list) {
                    // Each matching row loses one from its time count; a row at 1 or less is
                    // removed instead, for example 3 becomes 2 and 1 is deleted.
                    if (item.time <= 1) {
                        deleteHistory(item);
                    } else {
                        item.time -= 1;
                        // Updates by id, so the row read by queryByKeys is the one rewritten.
                        updateHistory(item);
                    }
                }
            }
        }
    }

    // 将每条记录与库中排在后面的相同记录合并后重新写入
    void mergeRecords(List<History> records, String key) {
        if ((records != null) && (records.size() > 0)) {
            for (History item : records) {
                if (item != null) {
                    // not40ver restricts matches to the low-ranked rows beyond the top 30.
                    List<History> mlist = queryByKeys(item.url, item.getName(), item.extStr, true);

                    if (mlist != null) {
                        // The item is appended so mergeAll folds it in last, then removed again so
                        // mlist holds only the stored matches.
                        mlist.add(item);

                        History mbean = mergeAll(mlist);

                        mlist.remove(item);

                        if (mbean != null) {
                            // A null merge result (no url) leaves the item unchanged.
                            item.copy(mbean);
                        }
                    }
                }
            }

            // Each merged item replaces all rows matching its keys in one pass.
            rewriteHistories(records);
        }
    }

    // 异步时在后台线程合并写入，线程池不可用则新开线程
    public void addHistories(final List<History> items, boolean async) {
        if ((items != null) && (items.size() >= 1)) {
            if (async) {
                // The stack trace is captured on the caller's thread before the work moves to the
                // background.
                final String stack = Log.getStackTraceString(new Throwable());
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        mergeRecords(items, stack);
                    }
                };
                try {
                    // When submitting to the TaskExecutor throws, the merge runs on a new named
                    // thread instead.
                    TaskExecutor.getInstance().execute(task);
                } catch (Exception e) {
                    new Thread(task, "addRecentHistory").start();
                }
            } else {
                mergeRecords(items, null);
            }
        }
    }

    public boolean addAll(List<History> items) {
        // A non-null list returns true even when empty; items that convert to null are left out.
        if (items != null) {
            int c = items.size();

            if (c > 0) {
                List<HistoryBean> entryList = new ArrayList<HistoryBean>(c);

                for (int i = 0; i < c; i++) {
                    HistoryBean bean = toEntry(items.get(i));
                    if (bean != null) {
                        entryList.add(bean);
                    }
                }

                getRecentDao().insertAll(entryList);
            }

            return true;
        }

        return false;
    }

    public boolean deleteWhere(String tableName, String where) {
        boolean del = false;
        try {
            // where is raw SQL passed with no arguments; the result is true whenever no exception
            // is thrown.
            BrowserDbHelper.getPubDaoSession().getDatabase().delete(tableName, where, null);
            del = true;
        } catch (Exception e) {
            del = false;
        }

        return del;
    }

    public boolean clearUnpinned(boolean forever) {
        boolean clear = false;
        String where;
        // With forever every row with fromWhere 0 is deleted; otherwise rows flagged deleted
        // (extendInt 1) with fromWhere 0 are kept.
        if (forever) {
            where = RecentHistoryBeanDao.Properties.FROMWHERE.columnName + "=0";
        } else {
            where = "(" + RecentHistoryBeanDao.Properties.EXTENDINT.columnName + " IS NULL OR " + RecentHistoryBeanDao.Properties.EXTENDINT.columnName + "<>1) AND " + RecentHistoryBeanDao.Properties.FROMWHERE.columnName + "=0";
        }

        try {
            BrowserDbHelper.getPubDaoSession().getDatabase().delete("recent", where, null);

            // Rows with a non-zero fromWhere survive either way but have their time count reset to
            // 0.
            String vr = RecentHistoryBeanDao.Properties.FROMWHERE.columnName + "<>0";

            ContentValues cv = new ContentValues();
            cv.put(RecentHistoryBeanDao.Properties.TIME.columnName, Integer.valueOf(0));

            BrowserDbHelper.getPubDaoSession().getDatabase().update("recent", cv, vr, null);

            clear = true;
        } catch (Exception e) {
            clear = false;
        }

        return clear;
    }

    public synchronized RecentHistoryDao getRecentDao() {
        // synchronized, so only one DAO is ever created per manager.
        if (this.recentDao == null) {
            this.recentDao = new RecentHistoryDao();
        }
        return this.recentDao;
    }

    public ArrayList<HistoryListItem> buildListItems(int startLocation, boolean addHomeVersion) {
        ArrayList<HistoryListItem> list = new ArrayList();

        // startLocation is passed on as the row count for queryLatest.
        List<HistoryDayGroup> h_list = groupRecent(startLocation, addHomeVersion);

        int grouphHeight = ResourceUtils.getDimensionPixelSize(R.dimen.history_group_item_height);
        int itemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.history_item_height);

        // Produces a flat list: one header item per day group followed by that group's entries.
        int len1 = h_list.size();
        for (int j = 0; j < len1; j++) {
            HistoryDayGroup group = h_list.get(j);

            if (group != null) {
                HistoryListItem item = new HistoryListItem();
                item.isGroup = true;
                item.title = group.getTitle();
                item.height = grouphHeight;
                list.add(item);

                int len2 = group.histories.size();
                for (int k = 0; k < len2; k++) {
                    History history = group.histories.get(k);

                    if (history != null) {
                        HistoryListItem item_2 = new HistoryListItem();
                        item_2.history = history;
                        item_2.height = itemHeight;
                        // groupLastIndex is the group's list size minus one, so every entry in a
                        // group carries the same value.
                        item_2.groupLastIndex = (len2 - 1);

                        list.add(item_2);
                    }
                }
            }
        }

        return list;
    }

    public List<History> queryTop(int count) {
        // No condition, so rows flagged deleted are included.
        return queryRecords(count, null);
    }

    public boolean deleteHistory(History bean) {
        boolean del = false;
        try {
            if (bean != null) {
                Object[] ob = buildMatchClause(bean);

                String clause = (String) ob[0];

                if (!TextUtils.isEmpty(clause)) {
                    String[] values = (String[]) ob[1];
                    // SQLiteDatabase.delete returns a row count, so the result is true whenever
                    // the delete runs without an exception, even if no row matched.
                    del = BrowserDbHelper.getPubDaoSession().getDatabase().delete("recent", clause, values) != -1;
                }
            }
        } catch (Exception e) {
            del = false;
        }

        return del;
    }

    public boolean clearTable(String tableName) {
        boolean deleted = false;
        try {
            // True unless DBUtils.clearTable throws.
            DBUtils.clearTable(BrowserDbHelper.getPubDaoSession().getDatabase(), tableName);
            deleted = true;
        } catch (Exception e) {
        }

        return deleted;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean beginTransaction(boolean isDialog) {
        boolean opened = false;

        SQLiteDatabase db = null;
        try {
            // isDialog selects the user session's database; otherwise the public one holding
            // "recent" is used.
            if (isDialog) {
                db = BrowserDbHelper.getUserDaoSession().getDatabase();
            } else {
                db = BrowserDbHelper.getPubDaoSession().getDatabase();
            }

            // A transaction is opened only if none is open, and the return value tells the caller
            // whether it must call endTransaction.
            if (!db.inTransaction()) {
                db.beginTransaction();
                opened = true;
            }
        } catch (Exception e) {
            // After a failure an attempt is made to end whatever transaction is open.
            try {
                if (db != null)
                    db.endTransaction();
            } catch (Exception e1) {
            }
        }

        return opened;
    }

    public void endTransaction(boolean isDialog) {
        SQLiteDatabase db = null;
        try {
            if (isDialog) {
                db = BrowserDbHelper.getUserDaoSession().getDatabase();
            } else {
                db = BrowserDbHelper.getPubDaoSession().getDatabase();
            }

            // Any open transaction is marked successful and then ended, so this always commits.
            if (db.inTransaction())
                db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e1) {
            }
        }
    }

    public boolean updateHistory(History bean) {
        boolean del = false;

        // Only records with a non-zero id are written; the result is true even when toRecentBean
        // rejects the record and nothing is written.
        if ((bean != null) && (bean.id != 0)) {
            RecentHistoryBean entry = toRecentBean(bean);
            if (entry != null) {
                BrowserDbHelper.getPubDaoSession().getRecentHistoryBeanDao().update(entry);
            }
            del = true;
        }

        return del;
    }

    public int getCount() {
        int count = 0;

        // Counts through RecentHistoryDao, unlike countRecent, which counts through the DAO
        // session.
        count = getRecentDao().getCount();
        return count;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public List<History> queryVisible(int count) {
        // A lastTime of 1 returns only visible rows with at least one visit.
        return queryVisibleSince(count, 1);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 查询一共有多条历史记录
    public int countRecent() {
        int count = 0;

        try {
            // Errors leave the count at 0.
            count = (int) BrowserDbHelper.getPubDaoSession().getRecentHistoryBeanDao().count();
        } catch (Exception e) {
        }

        return count;
    }

    public boolean clearDeleted() {
        boolean clear = false;
        try {
            // Removes rows flagged deleted that have fromWhere 0; column names are written
            // literally here.
            BrowserDbHelper.getPubDaoSession().getDatabase().delete("recent", "EXTENDINT=1 AND FROMWHERE=0", null);
            clear = true;
        } catch (Exception e) {
            clear = false;
        }
        return clear;
    }

    public void trimToLimit() {
        System.currentTimeMillis();

        int count = countRecent();
        // Keeps the 50 rows with the highest time count, newest dateTime breaking ties, and
        // deletes the rest; with 53 rows, 3 go.
        if (count > 50) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT ");
                builder.append(RecentHistoryBeanDao.Properties.ID.columnName);
                builder.append(" FROM ");
                builder.append("recent");
                builder.append(" ORDER BY ");

                builder.append(RecentHistoryBeanDao.Properties.TIME.columnName);
                builder.append(" DESC, ");
                builder.append(RecentHistoryBeanDao.Properties.DATETIME.columnName);
                builder.append(" DESC");
                builder.append(" LIMIT ");
                builder.append(50);

                builder.append("");

                StringBuilder builder_2 = new StringBuilder();
                builder_2.append(RecentHistoryBeanDao.Properties.ID.columnName);
                builder_2.append(" NOT IN(");
                builder_2.append(builder);
                builder_2.append(")");

                builder = new StringBuilder();
                builder.append("DELETE FROM ");
                builder.append("recent");
                builder.append(" WHERE ");
                builder.append(builder_2);
                BrowserDbHelper.execSql(BrowserDbHelper.getPubDaoSession(), builder.toString());
            } catch (Exception e) {
            }
        }
    }

    public boolean isDaoReady() {
        // True once getRecentDao has run; no other readiness is checked.
        return this.recentDao != null;
    }

    public void initDao() {
        try {
            // Exceptions during creation are swallowed, leaving the DAO null.
            this.recentDao = getRecentDao();
        } catch (Exception e) {
        }
    }

    public boolean markDeleted(History bean) {
        boolean del = false;

        try {
            if (bean != null) {

                Object[] ob = buildMatchClause(bean);

                String clause = (String) ob[0];

                if (!TextUtils.isEmpty(clause)) {
                    String[] values = (String[]) ob[1];

                    // Flags every matching row with extendInt 1 instead of deleting it, so
                    // queryVisibleSince hides these rows and saveHistory refuses to store the page
                    // again.
                    int newValue = updateColumn(clause, values, RecentHistoryBeanDao.Properties.EXTENDINT.columnName, "1");

                    // Only a failed update, which returns -1, yields false; zero matching rows
                    // still counts as success.
                    del = newValue != -1;
                }
            }
        } catch (Exception e) {
            del = false;
        }

        return del;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void clearSinceStart() {
        // The start time is compared as a quoted literal against DATETIME through
        // RecentHistoryDao.
        getRecentDao().delete(
                new String[]{
                        HistoryBeanDao.Properties.DATETIME.columnName + ">=" + "'" + this.startTime + "'"
                }
        );
    }

    public boolean deleteSinceStart() {
        // Same bound as clearSinceStart, applied directly to the "recent" table through
        // deleteWhere.
        String where = RecentHistoryBeanDao.Properties.DATETIME.columnName + ">=" + "'" + this.startTime + "'";

        return deleteWhere("recent", where);
    }

    public long getStartTime() {
        return this.startTime;
    }

}
