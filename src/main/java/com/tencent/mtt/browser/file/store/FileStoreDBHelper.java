/*
 * Keeps a file index in the SQLite table file_information and serves it to the rest of the
 * browser; each row holds a path, a parent id, a type, a source, dates and image details.
 * getInstance builds one shared helper, which makes sure the root row exists and seeds the static
 * id counter that nextId hands out. Reads run on the calling thread, through either the DAO query
 * builder or raw SQL, and most of them return an empty result or zero on failure. Writes go
 * through postWrite to one lazily started background thread and run in posting order, and
 * waitForPendingWrites lets a caller block until earlier writes have finished.
 */
package com.tencent.mtt.browser.file.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.file.FileDaoRegistry;
import com.tencent.mtt.browser.db.file.FileDataBean;
import com.tencent.mtt.browser.db.file.FileDataBeanDao;
import com.tencent.mtt.browser.db.file.FileDataBeanDao.Properties;
import com.tencent.mtt.browser.db.user.FileCloudInfoBean;
import com.tencent.mtt.browser.db.user.FileCloudInfoBeanDao;
import com.tencent.mtt.browser.file.export.FileExportHelper;
import com.tencent.mtt.common.dao.DBEnvManager;
import com.tencent.mtt.common.dao.query.Query;
import com.tencent.mtt.common.dao.query.QueryBuilder;
import com.tencent.mtt.common.dao.query.WhereCondition;
import com.tencent.mtt.external.imagefileinfo.model.ImageClassifyInfo;
import com.tencent.mtt.file.core.lock.FileLockManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The constructor is private, so the helper is built only through getInstance. Every query finds
 * its DAO session or database through dbName.
 */
public class FileStoreDBHelper {
    /**
     * Written once by getInstance under the class lock. While the constructor is running the field
     * is still null, so the log lines in initDatabase print null for the first instance.
     */
    private static FileStoreDBHelper instance = null;
    /**
     * Each DAO session and database lookup passes this name to FileDaoRegistry. postWrite also
     * puts it in the write thread's name.
     */
    public String dbName;
    /**
     * Static, so it would be shared by every instance. A value below zero means it has not yet
     * been seeded from the table; the constructor and nextId both seed it from getMaxFileId.
     */
    public static AtomicInteger idCounter = new AtomicInteger(-1);
    /**
     * Stays null until the first postWrite call starts it. Every queued write runs on this one
     * thread.
     */
    HandlerThread handlerThread = null;
    /**
     * postWrite tests this field, not handlerThread, to decide whether to create the thread and
     * the handler.
     */
    Handler handler = null;

    private FileStoreDBHelper() {
        // Must be set before initDatabase, because every session lookup in it uses this name.
        this.dbName = "filebaseV16";
        // Runs on whichever thread first calls getInstance. That includes a count query and
        // possibly a synchronous insert of the root row.
        initDatabase();
        // Ids continue after the largest stored id. With a stored maximum of 41, the first
        // nextId() returns 42. initDatabase has already ensured the root row with id 0, so the
        // maximum is at least 0 when the query succeeds.
        // When the database cannot be opened yet, the counter stays unset and nextId reads the
        // maximum later.
        if (openDatabase() != null) {
            // getMaxFileId returns 0 when its query fails, so in that case the counter starts at
            // 1, one above the root id.
            idCounter.set(getMaxFileId() + 1);
        }
    }

    // Makes sure the root entry (id 0) exists.
    void initDatabase() {
        // The start time is used only for the duration written to the second log line.
        long start = System.currentTimeMillis();
        FileLog.log("File.FileStoreDBHelper", "开始初始化数据库:" + start + ",instance:" + instance);
        try {
            // Any exception from the session or DAO lookup reaches the Throwable catch at the end.
            // A failed initialization is therefore only logged, and construction carries on.
            FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
            if (dao != null) {
                // The root row with id 0 is created only when it is missing, so repeated
                // initialization does not insert it twice.
                if (dao.queryBuilder().where(Properties.FILE_ID.eq(0)).limit(1).count() <= 0) {
                    // Only id, path and type are set here. The other fields keep whatever the
                    // no-argument FileItem constructor leaves in them.
                    FileItem fileData = new FileItem();
                    fileData.fileId = 0;
                    // The root path is the platform separator on its own, which is "/" on Android.
                    fileData.filePath = File.separator;
                    // Type -1 marks the root, which is separate from every stored file type.
                    fileData.fileType = (byte) -1;
                    // Inserted synchronously rather than through postWrite, so the row is already
                    // stored when the constructor reads the largest id right after.
                    insertFileItem(fileData);
                }
                FileLog.log("File.FileStoreDBHelper", "数据库初始化完毕 mIsInit true ,instance:" + instance + ", time:" + (System.currentTimeMillis() - start));
            }
        } catch (Throwable e) {
            FileLog.log("File.FileStoreDBHelper", e);
        }
    }

    /**
     * Hands out ids for new rows. If the counter is unset and the database is unavailable, it
     * returns -1 and leaves the counter at -1, so a later call tries to seed it again.
     */
    public int nextId() {
        int result;
        // The get and the increment run under one lock, so two nextId callers cannot read the same
        // value. This holds only between callers that also lock idCounter.
        synchronized (idCounter) {
            // Seeds the counter on first use when the constructor could not, for example because
            // the database could not be opened then.
            if (idCounter.get() < 0 && openDatabase() != null) {
                idCounter.set(getMaxFileId() + 1);
            }
            result = idCounter.get();
            // A negative result means seeding failed. The counter is left alone in that case, so
            // -1 is never turned into 0 and handed out.
            if (result >= 0) {
                idCounter.incrementAndGet();
            }
        }
        // Returns the value from before the increment. With the counter at 5, this returns 5 and
        // leaves the counter at 6.
        return result;
    }

    /**
     * Appends one FileItem per cursor row to fileDatas and does not clear the list first. The
     * cursor must contain all six columns read below, or getColumnIndexOrThrow throws;
     * getOrphanFiles requests exactly these six.
     */
    private void readFileItems(Cursor cursor, List<FileItem> fileDatas) {
        // A null or empty cursor adds nothing, and the list stays as it was passed in.
        if (cursor != null && cursor.getCount() > 0) {
            int indexOfFileId = cursor.getColumnIndexOrThrow(Properties.FILE_ID.columnName);
            int indexOfFilePath = cursor.getColumnIndexOrThrow(Properties.FILE_PATH.columnName);
            int indexOfModifiedDate = cursor.getColumnIndexOrThrow(Properties.MODIFIED_DATE.columnName);
            int indexOfParentId = cursor.getColumnIndexOrThrow(Properties.PARENT_ID.columnName);
            int indexOfAccessTime = cursor.getColumnIndexOrThrow(Properties.ACCESS_TIME.columnName);
            int indexOfFileType = cursor.getColumnIndexOrThrow(Properties.FILE_TYPE.columnName);
            // The loop relies on the cursor still sitting before its first row, as a fresh query
            // result does. moveToNext then visits each row once.
            while (cursor.moveToNext()) {
                FileItem fileData = new FileItem();
                fileData.fileId = cursor.getInt(indexOfFileId);
                fileData.filePath = cursor.getString(indexOfFilePath);
                fileData.modifiedDate = cursor.getLong(indexOfModifiedDate);
                fileData.parentId = cursor.getInt(indexOfParentId);
                fileData.accessTime = cursor.getLong(indexOfAccessTime);
                // The stored int is narrowed to a byte, so only values from -128 to 127 come back
                // unchanged.
                fileData.fileType = (byte) cursor.getInt(indexOfFileType);
                fileDatas.add(fileData);
            }
        }
    }

    /**
     * Sets FLAG to 0 on the rows whose FILE_ID is in dirIdList. Exceptions are logged and
     * swallowed, so the caller cannot tell whether the update ran.
     */
    private void clearFlagByIds(SQLiteDatabase db, List<Integer> dirIdList) {
        try {
            // For ids [3, 8, 12] the joined text is "3,8,12", which fills the %s of the IN list.
            String parentIds = TextUtils.join(",", dirIdList);
            db.execSQL(String.format("update  file_information set " + Properties.FLAG.columnName + " = 0" + " WHERE " + Properties.FILE_ID.columnName + " IN (%s);", parentIds));
        } catch (Exception e) {
            FileLog.log("File.FileStoreDBHelper", e);
        }
    }

    /**
     * The first call constructs the helper on the calling thread, and that work queries and may
     * write the database. This first call can therefore take much longer than later ones.
     */
    public static FileStoreDBHelper getInstance() {
        // The outer null check skips the lock once the instance exists. The inner check, inside
        // the lock, keeps two racing first callers from building two helpers.
        if (instance == null) {
            synchronized (FileStoreDBHelper.class) {
                if (instance == null) {
                    instance = new FileStoreDBHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the rows whose PARENT_ID is in dirIdList, which are the direct children of those
     * folders. Rows further down the tree keep their parent ids and stay in the table. Exceptions
     * are logged and swallowed.
     */
    private void deleteByParentIds(SQLiteDatabase db, List<Integer> dirIdList) {
        try {
            String parentIds = TextUtils.join(",", dirIdList);
            db.execSQL(String.format("DELETE FROM file_information WHERE " + Properties.PARENT_ID.columnName + " IN (%s);", parentIds));
        } catch (Exception e) {
            FileLog.log("File.FileStoreDBHelper", e);
        }
    }

    // Pages by modified date (descending), then by file id for entries with the same date.
    private QueryBuilder<FileDataBean> buildPagedQuery(long timestamp, int fileId, int count) {
        // Returns null when the session has no DAO; getFilesPaged and getImageSummary both check
        // for that.
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao == null) {
            return null;
        }
        QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
        // The base filter keeps only rows of type 2 from source 3. Paging and the limit below
        // narrow that set further.
        queryBuilder.where(queryBuilder.and(Properties.FILE_TYPE.eq(Byte.valueOf((byte) 2)), Properties.SOURCE.eq(Integer.valueOf(3))), new WhereCondition[0]);
        queryBuilder.orderDesc(Properties.MODIFIED_DATE);
        // Without this tie-breaker, rows with equal dates would come back in no defined order, and
        // a page boundary could cut a group of equal dates unpredictably.
        queryBuilder.orderAsc(Properties.FILE_ID);
        // A count of zero or less means no limit.
        queryBuilder.limit(count <= 0 ? Integer.MAX_VALUE : count);
        // Keyset paging. The caller passes the date and id of the last row it already has, and
        // both must be positive. Zero or less for either value means the first page. The condition
        // matches the sort order below: descending date, then ascending id.
        if (timestamp > 0 && fileId > 0) {
            WhereCondition timeCondition = Properties.MODIFIED_DATE.eq(Long.valueOf(timestamp));
            WhereCondition fileIdCondition = Properties.FILE_ID.gt(Integer.valueOf(fileId));
            // Example: if the last row seen has date 1000 and id 7, the next page starts with rows
            // dated before 1000, plus rows dated exactly 1000 with an id above 7. No row is
            // repeated or skipped, even when many rows share one date.
            queryBuilder.where(queryBuilder.or(Properties.MODIFIED_DATE.lt(Long.valueOf(timestamp)), queryBuilder.and(timeCondition, fileIdCondition), new WhereCondition[0]), new WhereCondition[0]);
        }
        // The builder is returned unbuilt, so getImageSummary can both count and list from it.
        return queryBuilder;
    }

    /**
     * Joins the ids with commas and no spaces for raw SQL IN lists: [1, 2, 3] gives "1,2,3", and
     * an empty list gives "". A null list throws NullPointerException from the loop.
     */
    public static String joinIds(List<Integer> list) {
        StringBuilder builder = new StringBuilder();
        for (Integer i : list) {
            // A comma goes before every element except the first, so there is no leading or
            // trailing separator.
            if (builder.length() != 0) {
                builder.append(',');
            }
            builder.append(i);
        }
        return builder.toString();
    }

    /**
     * Joins bytes the same way joinIds joins ints. Each byte prints as a signed decimal, so -1
     * gives "-1".
     */
    public static String joinTypes(List<Byte> list) {
        StringBuilder builder = new StringBuilder();
        for (Byte b : list) {
            if (builder.length() != 0) {
                builder.append(',');
            }
            builder.append(b);
        }
        return builder.toString();
    }

    /**
     * Within this class, the constructor, nextId and getMaxFileId open the database through this
     * wrapper. The other methods call getDatabase directly, so its exceptions reach their callers
     * or their own catch blocks.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            db = FileDaoRegistry.getSession(this.dbName).getDatabase();
        } catch (SQLiteFullException e) {
            // Reports a full disk to the environment manager. In every failure case this method
            // returns null.
            DBEnvManager.getInstance().onDiskFull();
        } catch (Exception e2) {
        }
        return db;
    }

    /**
     * Counts the rows of one file type with raw SQL. Returns 0 when there is no database, no
     * result row, or a query error.
     */
    public int getFileCountByType(byte fileType) {
        // No try surrounds this call, so an exception while opening the database reaches the
        // caller instead of becoming 0.
        SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
        if (db != null) {
            int count = 0;
            StringBuilder sb = new StringBuilder();
            // The type is written as a quoted literal; type 2 gives the condition column = '2'.
            String selection = Properties.FILE_TYPE.columnName + "=" + "'" + fileType + "'";
            // Type 8 also counts rows of type 0.
            if (fileType == 8) {
                selection = Properties.FILE_TYPE.columnName + "=" + "'" + fileType + "'" + " or " + Properties.FILE_TYPE.columnName + "=" + "'0'";
            }
            sb.append("select ").append("COUNT(").append(Properties.FILE_TYPE.columnName).append(") as FILE_COUNT").append(" from ").append("file_information").append(" where ").append(selection).append(";");
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sb.toString(), null);
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getInt(cursor.getColumnIndexOrThrow("FILE_COUNT"));
                }
                // Returning inside try still runs the finally block, so the cursor is closed on
                // the success path too.
                return count;
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return 0;
    }

    /**
     * Counts the rows of one source, type and sub type, narrowed further by either the JINGXUAN
     * value or the image identify id. A missing DAO or a failing query gives 0, the same as a real
     * count of zero.
     */
    public long getFileCountByFilter(int source, Byte fileType, int subType, int filterType, int imgIdentifyId) {
        FileLog.log("File.FileStoreDBHelper", "getFileCountByFilter start:" + source + "," + fileType + "," + subType + "," + filterType + "," + imgIdentifyId);
        long result = 0;
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
            // Successive where calls are combined with AND, so every condition must hold.
            queryBuilder.where(Properties.SOURCE.eq(Integer.valueOf(source)), new WhereCondition[0]);
            queryBuilder.where(Properties.FILE_TYPE.eq(fileType), new WhereCondition[0]);
            queryBuilder.where(Properties.SUB_FILE_TYPE.eq(Integer.valueOf(subType)), new WhereCondition[0]);
            // Filter 2 counts rows with JINGXUAN 2. Every other filter value counts rows with the
            // given imgIdentifyId.
            if (filterType == 2) {
                queryBuilder.where(Properties.JINGXUAN.eq(Integer.valueOf(2)), new WhereCondition[0]);
            } else {
                queryBuilder.where(Properties.IMG_IDENTIFY_ID.eq(Integer.valueOf(imgIdentifyId)), new WhereCondition[0]);
            }
            try {
                result = queryBuilder.count();
            } catch (Throwable e) {
                FileLog.log("File.FileStoreDBHelper", e);
            }
        }
        return result;
    }

    /**
     * Returns the newest row of one classify id, by modified date, converted through
     * FileInfoUtils, or null when there is none. No try surrounds the query, so its exceptions
     * reach the caller.
     */
    public FSFileInfo getLatestByClassify(int classifyId) {
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
            queryBuilder.where(Properties.Classifyid.eq(Integer.valueOf(classifyId)), new WhereCondition[0]).orderDesc(Properties.MODIFIED_DATE);
            // Only the first row after the descending sort is needed, so the query stops at one.
            queryBuilder.limit(1);
            Query<FileDataBean> query = queryBuilder.build();
            if (query != null) {
                List<FileDataBean> fileDataList = query.list();
                if (fileDataList != null && fileDataList.size() > 0) {
                    return FileInfoUtils.fromFileDataBean(fileDataList.get(0));
                }
            }
        }
        return null;
    }

    /**
     * Looks up a row by exact path. If several rows share the path, which removeDuplicatedPaths
     * shows can happen, the first one returned is used, and the query sets no order among them.
     */
    public FileItem getFileByPath(String path) {
        FileItem result = null;
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            Query<FileDataBean> query = fileDataBeanDao.queryBuilder().where(Properties.FILE_PATH.eq(path), new WhereCondition[0]).build();
            List<FileDataBean> fileDataList = null;
            try {
                // A failing query is logged and leaves result null, which the caller cannot tell
                // apart from a path that is not stored.
                fileDataList = query.list();
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            }
            if (fileDataList != null && fileDataList.size() > 0) {
                result = new FileItem(fileDataList.get(0));
            }
            FileLog.log("File.FileStoreDBHelper", "getFileData path:" + path + ", fileData:" + (result != null ? result.toString() : "is null"));
        }
        return result;
    }

    /**
     * Returns up to count rows, newest modified date first, converted to FSFileInfo. fileType2
     * matters only in the last branch below; the 12, 8 and 10 cases ignore it.
     */
    public ArrayList<FSFileInfo> getFilesByTypes(byte fileType, byte fileType2, int count) {
        ArrayList<FSFileInfo> fileDatas = new ArrayList<>();
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
            // Type 12 means every type except 9 (folders). Type 8 also includes type 0. Type 10
            // means no type filter. Any other value matches either of the two given types.
            if (fileType == 12) {
                queryBuilder.where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 9)), new WhereCondition[0]);
            } else if (fileType == 8) {
                queryBuilder.whereOr(Properties.FILE_TYPE.eq(Byte.valueOf(fileType)), Properties.FILE_TYPE.eq(Byte.valueOf((byte) 0)), new WhereCondition[0]);
            } else if (fileType != 10) {
                queryBuilder.where(queryBuilder.or(Properties.FILE_TYPE.eq(Byte.valueOf(fileType)), Properties.FILE_TYPE.eq(Byte.valueOf(fileType2)), new WhereCondition[0]), new WhereCondition[0]);
            }
            queryBuilder.orderDesc(Properties.MODIFIED_DATE);
            // Unlike in buildPagedQuery, count is passed through as given.
            queryBuilder.limit(count);
            Query<FileDataBean> query = queryBuilder.build();
            try {
                // If the query throws, the empty list created at the top is returned.
                fileDatas = FileInfoUtils.fromFileDataBeanList(query.list());
            } catch (Throwable e) {
                FileLog.log("File.FileStoreDBHelper", e);
            }
        }
        FileLog.log("File.FileStoreDBHelper", "getFiles start:" + fileType + "," + fileType2 + "," + count + ", fileDatas:" + fileDatas.size());
        return fileDatas;
    }

    /**
     * Lists the children of one folder, newest first, with an optional type filter and at most
     * count rows.
     */
    public ArrayList<FileItem> getFilesByParentAndLimit(int pid, byte fileType, int count, String sdcard) {
        // A flag of -1 means no SUB_FLAG filter.
        return getFilesByParentType(pid, fileType, count, -1, sdcard);
    }

    /**
     * Lists the direct children of parentId, newest modified date first, with optional type and
     * SUB_FLAG filters. A missing DAO or a failing query returns an empty list.
     */
    public ArrayList<FileItem> getFilesByParentType(int parentId, byte fileType, int count, int flag, String sdcard) {
        ArrayList<FileItem> result = new ArrayList<>();
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
            // Only direct children match, because rows deeper in the tree have other parent ids.
            queryBuilder.where(Properties.PARENT_ID.eq(Integer.valueOf(parentId)), new WhereCondition[0]);
            // Children of the root (parent 0) are also filtered by sdcard, because the root is
            // shared by every storage volume.
            if (parentId == 0) {
                queryBuilder.where(Properties.Sdcard.eq(sdcard), new WhereCondition[0]);
            }
            // Type 10 means no type filter.
            if (fileType != 10) {
                queryBuilder.where(Properties.FILE_TYPE.eq(Byte.valueOf(fileType)), new WhereCondition[0]);
            }
            // A flag of -1 means no SUB_FLAG filter.
            if (flag != -1) {
                queryBuilder.where(Properties.SUB_FLAG.eq(Integer.valueOf(flag)), new WhereCondition[0]);
            }
            queryBuilder.orderDesc(Properties.MODIFIED_DATE);
            queryBuilder.limit(count);
            try {
                // The query is built inside the try, so builder errors are logged as well as
                // listing errors.
                Query<FileDataBean> query = queryBuilder.build();
                List<FileDataBean> fileDataList = query.list();
                if (fileDataList != null && fileDataList.size() > 0) {
                    for (FileDataBean fileData : fileDataList) {
                        result.add(new FileItem(fileData));
                    }
                }
            } catch (Throwable e) {
                FileLog.log("File.FileStoreDBHelper", e);
            }
        }
        return result;
    }

    /**
     * Returns the folder rows (type 9) on one sdcard that carry the given FLAG value. There is no
     * limit, so every match is loaded.
     */
    public ArrayList<FileItem> getFilesBySdcardFlag(int flag, String sdcard) {
        ArrayList<FileItem> result = new ArrayList<>();
        try {
            FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
            if (fileDataBeanDao != null) {
                QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
                // The three conditions in this one where call are combined with AND.
                queryBuilder.where(Properties.FILE_TYPE.eq(Byte.valueOf((byte) 9)), Properties.FLAG.eq(Integer.valueOf(flag)), Properties.Sdcard.eq(sdcard));
                // nextId hands out increasing ids, so ascending id order lists the earliest
                // assigned ids first.
                queryBuilder.orderAsc(Properties.FILE_ID);
                Query<FileDataBean> query = queryBuilder.build();
                List<FileDataBean> fileDataList = query.list();
                if (fileDataList != null && fileDataList.size() > 0) {
                    for (FileDataBean fileData : fileDataList) {
                        result.add(new FileItem(fileData));
                    }
                }
            }
        } catch (Throwable e) {
            FileLog.log("File.FileStoreDBHelper", e);
        }
        return result;
    }

    /**
     * Returns one page of type-2, source-3 rows, or null when there is no DAO. A count of zero or
     * less returns every remaining row. Exceptions from the query reach the caller.
     */
    public ArrayList<FSFileInfo> getFilesPaged(long timestamp, int fileId, int count) {
        QueryBuilder<FileDataBean> queryBuilder = buildPagedQuery(timestamp, fileId, count);
        if (queryBuilder != null) {
            return FileInfoUtils.fromFileDataBeanList(queryBuilder.build().list());
        }
        return null;
    }

    /**
     * Finds rows whose path matches a SQL LIKE pattern; the caller supplies its own % or _
     * wildcards. Type 10 and flag -1 turn their filters off. The result is newest first, with at
     * most count rows.
     */
    public ArrayList<FileItem> getFilesByPathLike(String pathPattern, byte fileType, int count, int flag) {
        ArrayList<FileItem> result = new ArrayList<>();
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
            // By default SQLite's LIKE ignores case for ASCII letters, so "/Sdcard/%" and
            // "/sdcard/%" match the same paths.
            queryBuilder.where(Properties.FILE_PATH.like(pathPattern), new WhereCondition[0]);
            if (fileType != 10) {
                queryBuilder.where(Properties.FILE_TYPE.eq(Byte.valueOf(fileType)), new WhereCondition[0]);
            }
            if (flag != -1) {
                queryBuilder.where(Properties.SUB_FLAG.eq(Integer.valueOf(flag)), new WhereCondition[0]);
            }
            queryBuilder.orderDesc(Properties.MODIFIED_DATE);
            queryBuilder.limit(count);
            Query<FileDataBean> query = queryBuilder.build();
            try {
                List<FileDataBean> fileDataList = query.list();
                if (fileDataList != null && fileDataList.size() > 0) {
                    for (FileDataBean fileData : fileDataList) {
                        result.add(new FileItem(fileData));
                    }
                }
            } catch (Throwable e) {
                FileLog.log("File.FileStoreDBHelper", e);
            }
        }
        return result;
    }

    /**
     * Returns the rows whose ids are in resIds, in whatever order the query yields. Ids with no
     * stored row are simply absent, so the result can be shorter than the input.
     */
    public ArrayList<FileItem> getFilesByIds(List<Integer> resIds) {
        ArrayList<FileItem> fileDatas = new ArrayList<>();
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            // The IN list gets one bound value per id.
            Query<FileDataBean> query = fileDataBeanDao.queryBuilder().where(Properties.FILE_ID.in(resIds), new WhereCondition[0]).build();
            List<FileDataBean> fileDataList = null;
            try {
                fileDataList = query.list();
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            }
            if (fileDataList != null && fileDataList.size() > 0) {
                for (FileDataBean fileData : fileDataList) {
                    fileDatas.add(new FileItem(fileData));
                }
            }
            FileLog.log("File.FileStoreDBHelper", "getFileDataByIdList id:" + Arrays.toString(resIds.toArray()) + ", fileData size:" + fileDatas.size());
        }
        return fileDatas;
    }

    /**
     * Returns rows that match the optional type and source lists and the classify id, newest
     * first, with no limit. Rows are added only after the whole query succeeds, so if anything
     * throws the list comes back empty.
     */
    public ArrayList<FileItem> getFilesByTypesAndSources(List<Byte> fileTypes, int classifyId, List<Integer> sources) {
        ArrayList<FileItem> result = new ArrayList<>();
        try {
            FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
            if (fileDataBeanDao != null) {
                QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
                if (fileTypes != null && !fileTypes.isEmpty()) {
                    queryBuilder.where(Properties.FILE_TYPE.in(fileTypes), new WhereCondition[0]);
                }
                if (sources != null && !sources.isEmpty()) {
                    queryBuilder.where(Properties.SOURCE.in(sources), new WhereCondition[0]);
                }
                // Only rows with JINGXUAN 0 are returned, together with the given classify id. An
                // empty or null type list or source list adds no filter for that field.
                queryBuilder.where(Properties.JINGXUAN.eq(Integer.valueOf(0)), new WhereCondition[0]);
                queryBuilder.where(Properties.Classifyid.eq(Integer.valueOf(classifyId)), new WhereCondition[0]);
                queryBuilder.orderDesc(Properties.MODIFIED_DATE);
                Query<FileDataBean> query = queryBuilder.build();
                List<FileDataBean> fileDataList = query.list();
                if (fileDataList != null && fileDataList.size() > 0) {
                    for (FileDataBean fileData : fileDataList) {
                        result.add(new FileItem(fileData));
                    }
                }
            }
        } catch (Throwable e) {
            FileLog.log("File.FileStoreDBHelper", e);
        }
        return result;
    }

    /**
     * Returns one FileInfoItem per distinct (type, source) pair with its row count, optionally
     * narrowed by types, file-name suffixes and sources. On failure it returns what was read
     * before the error, which is empty unless the reading loop itself failed.
     */
    public ArrayList<FileInfoItem> getFileTypeCounts(List<Integer> fileTypes, List<String> fileFilters, List<Integer> sources) {
        Cursor cursor = null;
        ArrayList<FileInfoItem> result = new ArrayList<>();
        try {
            SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
            if (db != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("select ").append(Properties.FILE_TYPE.columnName).append(", ").append(Properties.SOURCE.columnName).append(", COUNT(1) as FILE_COUNT").append(" from ").append("file_information");
                StringBuilder conditionBuilder = new StringBuilder();
                if (fileTypes != null && !fileTypes.isEmpty()) {
                    // The first condition present opens the where clause. For types [2, 3] this
                    // writes " where <type column> in (2,3) ".
                    conditionBuilder.append(" where ").append(Properties.FILE_TYPE.columnName).append(" in (").append(joinIds(fileTypes)).append(") ");
                }
                if (fileFilters != null && !fileFilters.isEmpty()) {
                    StringBuilder orBuilder = new StringBuilder();
                    orBuilder.append("(");
                    for (int i = 0; i < fileFilters.size(); i++) {
                        if (i == 0) {
                            // Suffix filters are joined with OR and ignore case. They are ANDed
                            // with the type and source conditions.
                            orBuilder.append(" lower(").append(Properties.FILE_NAME.columnName).append(") ").append("like lower('%.").append(fileFilters.get(i)).append("') ");
                        } else {
                            // For suffixes ["jpg", "png"] the group becomes ( lower(name) like
                            // lower('%.jpg') or lower(name) like lower('%.png') ), so "A.JPG" and
                            // "b.png" both match.
                            orBuilder.append(" or ").append("lower(").append(Properties.FILE_NAME.columnName).append(") ").append("like lower('%.").append(fileFilters.get(i)).append("') ");
                        }
                    }
                    orBuilder.append(")");
                    // Whether anything was written yet decides between " where " and " and ". The
                    // clause therefore stays valid whichever of the three lists are empty.
                    if (conditionBuilder.toString().isEmpty()) {
                        conditionBuilder.append(" where ").append(orBuilder);
                    } else {
                        conditionBuilder.append(" and ").append(orBuilder);
                    }
                }
                if (sources != null && !sources.isEmpty()) {
                    if (conditionBuilder.toString().isEmpty()) {
                        conditionBuilder.append(" where ").append(Properties.SOURCE.columnName).append(" in (").append(joinIds(sources)).append(") ");
                    } else {
                        conditionBuilder.append(" and ").append(Properties.SOURCE.columnName).append(" in (").append(joinIds(sources)).append(") ");
                    }
                }
                if (!conditionBuilder.toString().isEmpty()) {
                    sb.append(conditionBuilder);
                }
                // Grouping by both columns yields one count per pair. For example, 4 rows of type
                // 2 from source 1 and 3 rows of type 2 from source 2 give two result rows.
                sb.append(" group by ").append(Properties.FILE_TYPE.columnName).append(", ").append(Properties.SOURCE.columnName).append(";");
                FileLog.log("FileStoreDBHelper", "SQL:" + sb.toString());
                cursor = db.rawQuery(sb.toString(), null);
                if (cursor != null && cursor.getCount() > 0) {
                    int indexOfFileType = cursor.getColumnIndexOrThrow(Properties.FILE_TYPE.columnName);
                    int indexOfSource = cursor.getColumnIndexOrThrow(Properties.SOURCE.columnName);
                    int indexOfFileCount = cursor.getColumnIndexOrThrow("FILE_COUNT");
                    while (cursor.moveToNext()) {
                        // The constructor takes the source first and the type second, the reverse
                        // of their order in the select.
                        result.add(new FileInfoItem(cursor.getInt(indexOfSource), cursor.getInt(indexOfFileType), cursor.getInt(indexOfFileCount)));
                    }
                }
            }
        } catch (Exception e) {
            FileLog.log("File.FileStoreDBHelper", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the rows whose path is in resPaths; with req true, only folder rows (type 9) match.
     * A failing query leaves the result empty.
     */
    public ArrayList<FileItem> getFilesByPaths(List<String> resPaths, boolean req) {
        FileLog.log("File.FileStoreDBHelper", "getFileDataByPathList:" + Arrays.toString(resPaths.toArray()) + ", " + req);
        ArrayList<FileItem> result = new ArrayList<>();
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
            queryBuilder.where(Properties.FILE_PATH.in(resPaths), new WhereCondition[0]);
            if (req) {
                queryBuilder.where(Properties.FILE_TYPE.eq(Byte.valueOf((byte) 9)), new WhereCondition[0]);
            }
            List<FileDataBean> fileDataList = null;
            try {
                fileDataList = queryBuilder.build().list();
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            }
            if (fileDataList != null && fileDataList.size() > 0) {
                for (FileDataBean fileData : fileDataList) {
                    result.add(new FileItem(fileData));
                }
            }
        }
        return result;
    }

    /**
     * Returns full FileDataBean rows for one type and source, newest first, with no limit. The
     * four branches below decide how 10, 12 and 101 widen the filter. A failure gives the empty
     * list.
     */
    public List<FileDataBean> getFilesByTypeOrSource(byte fileType, int source) {
        List<FileDataBean> fileDataList = new ArrayList<>();
        try {
            FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
            if (fileDataBeanDao != null) {
                QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
                // Source 101 means no source filter. Types 10 and 12 mean every type except 9.
                if (source == 101 && (fileType == 10 || fileType == 12)) {
                    // 2592000000 ms is 30 × 24 × 3600 × 1000, which is 30 days. With source 101
                    // and type 10 or 12, the query returns every entry that is not a folder (type
                    // 9) and was modified within the last 30 days, whatever its source.
                    queryBuilder.where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 9)), new WhereCondition[0]).where(Properties.MODIFIED_DATE.gt(Long.valueOf(System.currentTimeMillis() - 2592000000L)), new WhereCondition[0]);
                } else if (fileType == 10 || fileType == 12) {
                    // For a specific source, types 10 and 12 exclude type 9 and also the passed
                    // type value itself.
                    queryBuilder.where(Properties.FILE_TYPE.notEq(Byte.valueOf(fileType)), Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 9)), Properties.SOURCE.eq(Integer.valueOf(source)));
                } else if (source == 101) {
                    // Source 101 with any other type gives the exact type from every source.
                    queryBuilder.where(Properties.FILE_TYPE.eq(Byte.valueOf(fileType)), new WhereCondition[0]);
                } else {
                    // Exact type and exact source, combined with AND.
                    queryBuilder.where(Properties.FILE_TYPE.eq(Byte.valueOf(fileType)), Properties.SOURCE.eq(Integer.valueOf(source)));
                }
                queryBuilder.orderDesc(Properties.MODIFIED_DATE);
                fileDataList = queryBuilder.build().list();
            }
        } catch (Throwable e) {
            FileLog.log("File.FileStoreDBHelper", e);
        }
        return fileDataList;
    }

    /**
     * Pages rows by last access time, most recent access first, with ties ordered by ascending id.
     * The type rules match getFilesByTypes. A missing DAO or a failure gives an empty list.
     */
    public List<FileDataBean> getRecentAccessFiles(byte fileType, int limit, long accessTime, int fileId) {
        FileLog.log("File.FileStoreDBHelper", "getRecentAccessFiles:" + fileType + "," + limit + "," + accessTime + "," + fileId);
        List<FileDataBean> fileDataList = new ArrayList<>();
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
            // Same type rules as getFilesByTypes: 12 excludes 9, 8 includes 0, and 10 means any
            // type.
            if (fileType == 12) {
                queryBuilder.where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 9)), new WhereCondition[0]);
            } else if (fileType == 8) {
                queryBuilder.whereOr(Properties.FILE_TYPE.eq(Byte.valueOf(fileType)), Properties.FILE_TYPE.eq(Byte.valueOf((byte) 0)), new WhereCondition[0]);
            } else if (fileType != 10) {
                queryBuilder.where(Properties.FILE_TYPE.eq(Byte.valueOf(fileType)), new WhereCondition[0]);
            }
            // Keyset paging on access time. A positive time and id continue after that row, in the
            // same order as the sort below.
            if (accessTime > 0 && fileId > 0) {
                WhereCondition timeCondition = Properties.ACCESS_TIME.eq(Long.valueOf(accessTime));
                WhereCondition fileIdCondition = Properties.FILE_ID.gt(Integer.valueOf(fileId));
                queryBuilder.where(queryBuilder.or(Properties.ACCESS_TIME.lt(Long.valueOf(accessTime)), queryBuilder.and(timeCondition, fileIdCondition), new WhereCondition[0]), new WhereCondition[0]);
            }
            queryBuilder.orderDesc(Properties.ACCESS_TIME);
            // The id tie-breaker must stay ascending, because the paging condition above continues
            // with ids greater than the last one seen.
            queryBuilder.orderAsc(Properties.FILE_ID);
            // A limit of zero or less returns every match.
            if (limit > 0) {
                queryBuilder.limit(limit);
            }
            Query<FileDataBean> query = queryBuilder.build();
            try {
                fileDataList = query.list();
            } catch (Throwable e) {
                FileLog.log("File.FileStoreDBHelper", e);
            }
        }
        return fileDataList;
    }

    /**
     * Pages rows with optional sub type, filter, source and type rules, sorted by the chosen date
     * column. Returns the query result directly, or an empty list when the DAO is missing or
     * anything throws.
     */
    public List<FileDataBean> getFilesByFilter(int subFileType, int filterType, byte fileType, int source, long lastSortTimeStamp, int limit, boolean forceUseDateAdded, int fileId) {
        List<FileDataBean> fileDataList = new ArrayList<>();
        try {
            FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
            if (fileDataBeanDao != null) {
                QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
                // Sub type 101 means any sub type.
                if (subFileType != 101) {
                    queryBuilder.where(Properties.SUB_FILE_TYPE.eq(Integer.valueOf(subFileType)), new WhereCondition[0]);
                }
                // Filter 2 keeps rows with IMG_IDENTIFY_ID 1. Filter 3 keeps rows with JINGXUAN 2.
                // Filter 4 keeps rows that match neither. Any other value adds no filter.
                if (filterType == 2) {
                    queryBuilder.where(Properties.IMG_IDENTIFY_ID.eq(Integer.valueOf(1)), new WhereCondition[0]);
                } else if (filterType == 3) {
                    queryBuilder.where(Properties.JINGXUAN.eq(Integer.valueOf(2)), new WhereCondition[0]);
                } else if (filterType == 4) {
                    // Both conditions go into one where call and are combined with AND. A row must
                    // have an IMG_IDENTIFY_ID other than 1 and a JINGXUAN other than 2.
                    queryBuilder.where(Properties.IMG_IDENTIFY_ID.notEq(Integer.valueOf(1)), Properties.JINGXUAN.notEq(Integer.valueOf(2)));
                }
                // Paging follows whichever column is used for sorting below. With
                // forceUseDateAdded set, that is ACCESS_TIME, otherwise MODIFIED_DATE.
                if (lastSortTimeStamp > 0 && fileId > 0) {
                    WhereCondition timeCondition = forceUseDateAdded ? Properties.ACCESS_TIME.eq(Long.valueOf(lastSortTimeStamp)) : Properties.MODIFIED_DATE.eq(Long.valueOf(lastSortTimeStamp));
                    WhereCondition fileIdCondition = Properties.FILE_ID.gt(Integer.valueOf(fileId));
                    queryBuilder.where(queryBuilder.or(forceUseDateAdded ? Properties.ACCESS_TIME.lt(Long.valueOf(lastSortTimeStamp)) : Properties.MODIFIED_DATE.lt(Long.valueOf(lastSortTimeStamp)), queryBuilder.and(timeCondition, fileIdCondition), new WhereCondition[0]), new WhereCondition[0]);
                }
                // Source 101 means any source.
                if (source != 101) {
                    queryBuilder.where(Properties.SOURCE.eq(Integer.valueOf(source)), new WhereCondition[0]);
                }
                // Type 8 has a meaning that depends on the source. For source 1, it is everything
                // except types 2, 3, 5, 14 and 9. For source 2, it is the same without excluding
                // 14. For source 101, it is types 0 and 8. Otherwise only the exact type matches.
                if (fileType == 8 && source == 1) {
                    // Example for source 1: rows of type 0, 1 or 8 are kept, while types 2, 3, 5,
                    // 9 and 14 are dropped.
                    queryBuilder.where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 2)), new WhereCondition[0]).where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 3)), new WhereCondition[0]).where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 5)), new WhereCondition[0]).where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 14)), new WhereCondition[0]).where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 9)), new WhereCondition[0]);
                } else {
                    if (fileType == 8 && source == 2) {
                        queryBuilder.where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 2)), new WhereCondition[0]).where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 3)), new WhereCondition[0]).where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 5)), new WhereCondition[0]).where(Properties.FILE_TYPE.notEq(Byte.valueOf((byte) 9)), new WhereCondition[0]);
                    } else if (fileType == 8 && source == 101) {
                        // The type filter here is an OR of 0 and 8, and the source filter above
                        // was skipped because the source is 101.
                        queryBuilder.whereOr(Properties.FILE_TYPE.eq((byte) 0), Properties.FILE_TYPE.eq((byte) 8), new WhereCondition[0]);
                    } else {
                        queryBuilder.where(Properties.FILE_TYPE.eq(Byte.valueOf(fileType)), new WhereCondition[0]);
                    }
                }
                queryBuilder.orderDesc(forceUseDateAdded ? Properties.ACCESS_TIME : Properties.MODIFIED_DATE);
                queryBuilder.orderAsc(Properties.FILE_ID);
                // A limit of zero or less returns every matching row.
                if (limit > 0) {
                    queryBuilder.limit(limit);
                }
                return queryBuilder.build().list();
            }
        } catch (Throwable e) {
            FileLog.log("File.FileStoreDBHelper", e);
        }
        return fileDataList;
    }

    /**
     * Returns every row of one classify id, newest first, either from any source or only from the
     * listed ones. A failing query leaves the empty list.
     */
    public List<FSFileInfo> getFSFilesBySource(int classifyId, List<Integer> source) {
        ArrayList<FSFileInfo> fileInfoList = new ArrayList<>();
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
            // An empty or null source list means any source.
            if (source == null || source.isEmpty()) {
                queryBuilder.where(Properties.Classifyid.eq(Integer.valueOf(classifyId)), new WhereCondition[0]).orderDesc(Properties.MODIFIED_DATE);
            } else {
                // The source list and the classify id in this one where call are combined with
                // AND.
                queryBuilder.where(Properties.SOURCE.in(source), Properties.Classifyid.eq(Integer.valueOf(classifyId))).orderDesc(Properties.MODIFIED_DATE);
            }
            Query<FileDataBean> query = queryBuilder.build();
            try {
                fileInfoList = FileInfoUtils.fromFileDataBeanList(query.list());
            } catch (Throwable th) {
            }
        }
        return fileInfoList;
    }

    /**
     * Pages the rows marked JINGXUAN 2 by modified date, newest first with ascending id for ties,
     * limited to the listed sources. Returns an empty list when the DAO is missing or the query
     * throws.
     */
    public List<FileDataBean> getJingxuanFiles(long refreshTimeStmp, int fileId, int limit, List<Integer> supportedSources) {
        List<FileDataBean> fileDataList = new ArrayList<>();
        try {
            FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
            if (fileDataBeanDao != null) {
                QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
                queryBuilder.where(Properties.JINGXUAN.eq(Integer.valueOf(2)), new WhereCondition[0]);
                if (refreshTimeStmp > 0 && fileId > 0) {
                    WhereCondition timeCondition = Properties.MODIFIED_DATE.eq(Long.valueOf(refreshTimeStmp));
                    WhereCondition fileIdCondition = Properties.FILE_ID.gt(Integer.valueOf(fileId));
                    queryBuilder.where(queryBuilder.or(Properties.MODIFIED_DATE.lt(Long.valueOf(refreshTimeStmp)), queryBuilder.and(timeCondition, fileIdCondition), new WhereCondition[0]), new WhereCondition[0]);
                }
                // Only rows whose source appears in the supported list are returned.
                queryBuilder.where(Properties.SOURCE.in(supportedSources), new WhereCondition[0]);
                queryBuilder.orderDesc(Properties.MODIFIED_DATE);
                queryBuilder.orderAsc(Properties.FILE_ID);
                if (limit > 0) {
                    queryBuilder.limit(limit);
                }
                return queryBuilder.build().list();
            }
        } catch (Throwable th) {
            FileLog.log("File.FileStoreDBHelper", th);
        }
        return fileDataList;
    }

    /**
     * Finds rows whose type is a key of fileTypes, optionally narrowed per type by file-name
     * suffixes, then pages them by modified date and id as the builder queries do. The SQL is
     * written by hand so that each type can carry its own suffix list. On failure, the rows read
     * before the error are returned.
     */
    public List<FSFileInfo> getFilesByTypeSuffix(Map<Byte, List<String>> fileTypes, long refreshTimeStmp, int limit, int fileId) {
        Set<Byte> keySet = fileTypes.keySet();
        ArrayList<FSFileInfo> fileDatas = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
            if (db != null) {
                StringBuilder sql = new StringBuilder();
                // The bracket opened here closes after the type clauses, so the paging condition
                // is ANDed with the whole OR group and not only with its last branch.
                sql.append("select * from ").append("file_information").append(" where( ");
                List<String> existsList = new ArrayList<>();
                for (Byte b : keySet) {
                    StringBuilder sb = new StringBuilder();
                    // Example: with key 2 mapped to ["jpg"] and key 3 mapped to nothing, the
                    // clauses are ( type=2 and ( lower(name) like lower('%.jpg') ) ) and ( type=3
                    // ), joined with or.
                    sb.append("( ").append(Properties.FILE_TYPE.columnName).append("=").append(b);
                    List<String> filters = fileTypes.get(b);
                    // A type with no suffix filters matches every row of that type.
                    if (filters == null || filters.isEmpty()) {
                        sb.append(" )");
                    } else {
                        StringBuilder pathList = new StringBuilder();
                        pathList.append("( ");
                        for (int i = 0; i < filters.size(); i++) {
                            if (i == 0) {
                                // Suffix matching ignores case. For example, the filter "pdf"
                                // builds lower(name) like lower('%.pdf') and matches "A.PDF".
                                pathList.append(" lower(").append(Properties.FILE_NAME.columnName).append(") like lower('%.").append(filters.get(i)).append("') ");
                            } else {
                                pathList.append(" or ").append("lower(").append(Properties.FILE_NAME.columnName).append(") like lower('%.").append(filters.get(i)).append("') ");
                            }
                        }
                        pathList.append(" )");
                        sb.append(" and ").append(pathList).append(" )");
                    }
                    existsList.add(sb.toString());
                }
                if (existsList.size() > 0) {
                    // Joining with " or " lets a row match when it fits any single type clause.
                    sql.append(TextUtils.join(" or ", existsList));
                } else {
                    sql.append(existsList.get(0));
                }
                sql.append(" ) ");
                if (refreshTimeStmp > 0 && fileId > 0) {
                    // The same keyset condition as the builder queries, written in raw SQL:
                    // earlier date, or the same date with a larger id.
                    sql.append(" and( ").append(Properties.MODIFIED_DATE.columnName).append("<").append(refreshTimeStmp);
                    sql.append(" or( ").append(Properties.FILE_ID.columnName).append(">").append(fileId);
                    sql.append(" and ").append(Properties.MODIFIED_DATE.columnName).append("=").append(refreshTimeStmp);
                    sql.append(" ) ").append(" ) ");
                }
                sql.append(" order by ").append(Properties.MODIFIED_DATE.columnName).append(" desc, ");
                sql.append(Properties.FILE_ID.columnName).append(" asc ");
                // The limit is appended as given. SQLite returns no rows for 0 and treats a
                // negative limit as no limit.
                sql.append(" limit ").append(limit);
                String sqlString = sql.toString();
                FileLog.log("File.FileStoreDBHelper", "getFileByFileTypeAndFilterSuffix:" + sqlString);
                cursor = db.rawQuery(sqlString, null);
                // FileInfoUtils.readFileInfos fills fileDatas from the cursor, which the finally
                // block below closes.
                FileInfoUtils.readFileInfos(cursor, fileDatas);
            }
        } catch (Exception e) {
            FileLog.log("File.FileStoreDBHelper", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileDatas;
    }

    /**
     * Returns a map from file type to row count for the listed sources, leaving folders out. With
     * no database the map is empty; on a query error it holds only the rows read before the error.
     */
    public Map<Integer, Integer> getFileCountByFileType(List<Integer> sources) {
        Cursor cursor = null;
        Map<Integer, Integer> fileCountMap = new HashMap<>();
        SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
        StringBuilder sql = new StringBuilder();
        if (db != null) {
            // For sources [1, 2] the condition starts as the source column in (1,2).
            String selection = Properties.SOURCE.columnName + " in (" + joinIds(sources) + ") ";
            // Folders (type 9) are left out of the counts.
            String selection2 = selection + " and " + Properties.FILE_TYPE.columnName + "!='9'";
            String groupBy = "group by " + Properties.FILE_TYPE.columnName;
            sql.append("select ").append("COUNT(FILE_TYPE)").append(" as FILE_COUNT").append(", FILE_TYPE").append(" from ").append("file_information").append(" where ").append(selection2).append(groupBy).append(";");
            try {
                cursor = db.rawQuery(sql.toString(), null);
                int indexOfFileCount = cursor.getColumnIndexOrThrow("FILE_COUNT");
                int indexOfFileType = cursor.getColumnIndexOrThrow("FILE_TYPE");
                while (cursor != null && cursor.moveToNext()) {
                    // Grouping by type makes each type appear once, so no key is overwritten.
                    fileCountMap.put(Integer.valueOf(cursor.getInt(indexOfFileType)), Integer.valueOf(cursor.getInt(indexOfFileCount)));
                }
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        FileLog.log("File.FileStoreDBHelper", "getFileCountGroupByFileTypeInSource end：" + fileCountMap.size() + "，SQL:" + sql.toString());
        return fileCountMap;
    }

    /**
     * Returns a map from sub file type to row count, optionally narrowed by sources and types,
     * leaving folders out. Example: sources [1] and types [2, 3] give the condition source in (1)
     * and type in (2,3) and type != '9'.
     */
    public Map<Integer, Integer> getFileCountBySubFileType(List<Integer> sources, List<Byte> fileTypes) {
        Cursor cursor = null;
        Map<Integer, Integer> fileCountMap = new HashMap<>();
        SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
        StringBuilder sql = new StringBuilder();
        if (db != null) {
            String selection = "";
            if (sources != null && sources.size() > 0) {
                selection = Properties.SOURCE.columnName + " in (" + joinIds(sources) + ") ";
            }
            if (fileTypes != null && fileTypes.size() > 0) {
                // " and " is added only when a source condition was written, so a type-only filter
                // does not start with a stray and.
                if (!TextUtils.isEmpty(selection)) {
                    selection = selection + " and ";
                }
                selection = selection + Properties.FILE_TYPE.columnName + " in (" + joinTypes(fileTypes) + ") ";
            }
            // Folders (type 9) are always left out, even when no source or type is given.
            String selection2 = (TextUtils.isEmpty(selection) ? "" : selection + " and ") + Properties.FILE_TYPE.columnName + "!='" + 9 + "'";
            String string = "group by " + Properties.SUB_FILE_TYPE.columnName;
            sql.append("select ").append("COUNT(FILE_TYPE)").append(" as FILE_COUNT").append(", SUB_FILE_TYPE").append(" from ").append("file_information").append(" where ").append(selection2).append(string).append(";");
            try {
                cursor = db.rawQuery(sql.toString(), null);
                int indexOfFileCount = cursor.getColumnIndexOrThrow("FILE_COUNT");
                // Despite its name, this index reads SUB_FILE_TYPE, so the map keys are sub types.
                int indexOfFileType = cursor.getColumnIndexOrThrow("SUB_FILE_TYPE");
                while (cursor != null && cursor.moveToNext()) {
                    fileCountMap.put(Integer.valueOf(cursor.getInt(indexOfFileType)), Integer.valueOf(cursor.getInt(indexOfFileCount)));
                }
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        FileLog.log("File.FileStoreDBHelper", "getFileCountGroupBySubFileTypeInSourceAndFileType end：" + fileCountMap.size() + "，sql:" + sql.toString());
        return fileCountMap;
    }

    // Resets the flag of the parent folders of the entries with ids in [firstId, lastId].
    void updateParentFlags(int firstId, int lastId) {
        // Example: firstId 10 and lastId 12 give FILE_ID in (select PARENT_ID from
        // file_information where FILE_ID>='10' AND FILE_ID<='12'), so every folder holding one of
        // those rows is updated. Runs synchronously on the calling thread; insertFileItems calls
        // it from the write thread.
        StringBuilder where = new StringBuilder();
        where.append(Properties.FILE_ID.columnName).append(" in (select ").append(Properties.PARENT_ID.columnName).append(" from ").append("file_information").append(" where ").append(Properties.FILE_ID.columnName);
        // A single id uses equality. Otherwise ids from firstId to lastId, both included, select
        // the parent rows.
        if (firstId == lastId) {
            where.append("='").append(firstId).append("')");
        } else {
            where.append(">='").append(firstId).append("' AND ").append(Properties.FILE_ID.columnName).append("<='").append(lastId).append("')");
        }
        SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
        try {
            ContentValues updateValues = new ContentValues();
            updateValues.put(Properties.FLAG.columnName, Integer.valueOf(0));
            if (db != null) {
                // The single update is wrapped in a transaction. An exception skips
                // setTransactionSuccessful, so endTransaction rolls the update back.
                db.beginTransaction();
                // Every parent of a matching child gets flag 0 in one statement.
                int changes = db.update("file_information", updateValues, where.toString(), null);
                FileLog.log("File.FileStoreDBHelper", "affect count:" + changes + ", updateParentFlag:" + where.toString());
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            FileLog.log("File.FileStoreDBHelper", e);
        } finally {
            if (db != null) {
                // Runs whenever db is not null, so the transaction begun above is always closed.
                // It commits only if it was marked successful.
                db.endTransaction();
            }
        }
    }

    /**
     * Queues an update of one row's modified date and returns at once without waiting. A later
     * waitForPendingWrites call blocks until the update has run.
     */
    public void updateModifiedDate(final int fileId, final long date) {
        postWrite(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = FileDaoRegistry.getSession(FileStoreDBHelper.this.dbName).getDatabase();
                if (db != null) {
                    // The id is written as a quoted literal; id 42 gives the condition FILE_ID =
                    // '42'.
                    String where = Properties.FILE_ID.columnName + "='" + fileId + "'";
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(Properties.MODIFIED_DATE.columnName, Long.valueOf(date));
                    try {
                        db.update("file_information", updateValues, where, null);
                    } catch (Exception e) {
                        FileLog.log("File.FileStoreDBHelper", e);
                    }
                }
            }
        });
    }

    /**
     * Updates one row by its key on the calling thread. A null item or a missing DAO does nothing,
     * and a failing update is logged but not rethrown.
     */
    protected void updateFileItem(FileItem fileData) {
        if (fileData != null) {
            FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
            if (fileDataBeanDao != null) {
                try {
                    fileDataBeanDao.update(fileData);
                } catch (Exception e) {
                    FileLog.log("File.FileStoreDBHelper", e);
                }
            }
        }
    }

    // Runs the task on a lazily started background write thread.
    void postWrite(Runnable r) {
        try {
            // The first call creates the thread and the handler, and later calls reuse them.
            if (this.handler == null) {
                // The thread and handler are created on first use, and every write runs in order
                // on that one thread.
                this.handlerThread = new HandlerThread(getClass().getName() + this.dbName + ":asyncWrite");
                this.handlerThread.start();
                // Binding the handler to this thread's looper makes every posted runnable run on
                // the write thread and not on the caller's thread.
                this.handler = new Handler(this.handlerThread.getLooper());
            }
            // When the write thread is not alive, the task is dropped without running.
            if (r != null && this.handlerThread != null && this.handlerThread.getLooper() != null && this.handlerThread.isAlive()) {
                this.handler.post(r);
            }
        } catch (Throwable t) {
            FileLog.log("File.FileStoreDBHelper", t);
        }
    }

    /**
     * Queues a delete of the given items by id, then notifies FileEventCenter and runs the
     * callback, both on the write thread. With a null list nothing is queued and the callback
     * never runs.
     */
    public void deleteFileItems(final List<FileItem> fileDataList, final Runnable callback) {
        if (fileDataList != null) {
            FileLog.log("File.FileStoreDBHelper", "deleteFileDataByList, total:" + fileDataList.size());
            // Captured on the caller's thread, so the logs written later on the write thread show
            // when the request was made.
            final long startTime = System.currentTimeMillis();
            postWrite(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The callback also runs for an empty list. It does not run when the
                        // delete throws.
                        if (fileDataList.size() > 0) {
                            // The raw DELETE needs only the ids; the other fields of each item are
                            // ignored.
                            List<Integer> fileIdList = new ArrayList<>();
                            for (FileItem fileData : fileDataList) {
                                fileIdList.add(fileData.fileId);
                            }
                            FileLog.log("File.FileStoreDBHelper", "deleteFileDataByList start:" + startTime);
                            SQLiteDatabase db = FileDaoRegistry.getSession(FileStoreDBHelper.this.dbName).getDatabase();
                            if (db != null) {
                                // The ids are ints, so the joined list contains only digits,
                                // commas and spaces.
                                String ids = TextUtils.join(", ", fileIdList);
                                db.execSQL(String.format("DELETE FROM file_information WHERE " + Properties.FILE_ID.columnName + " IN (%s);", ids));
                                FileLog.log("File.FileStoreDBHelper", "deleteFileDataByList end:" + startTime);
                                // Listeners are notified only after the delete statement has run,
                                // and only when the database was available.
                                FileEventCenter.getInstance().notifyFilesChanged(fileDataList);
                            }
                        }
                        if (callback != null) {
                            // The callback runs on the write thread, not on the thread that called
                            // deleteFileItems.
                            callback.run();
                        }
                    } catch (Exception e) {
                        FileLog.log("File.FileStoreDBHelper", e);
                    }
                }
            });
        }
    }

    /**
     * Sets one column, named by field, for each given file in one transaction, then blocks until
     * the write thread has run the update. Only the ext1, title and thumbnail path columns are
     * handled; any other field name leaves every row unchanged.
     */
    public void updateFieldForFiles(final List<FSFileInfo> fileInfoList, final String field) {
        postWrite(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = FileDaoRegistry.getSession(FileStoreDBHelper.this.dbName).getDatabase();
                    if (db != null) {
                        try {
                            db.beginTransaction();
                            // The statement is compiled once and reused for every file, with fresh
                            // bindings each time.
                            SQLiteStatement statement = db.compileStatement("update file_information set " + field + "=? where " + Properties.FILE_ID.columnName + "=?");
                            for (int i = 0; i < fileInfoList.size(); i++) {
                                // Clearing the bindings keeps values from the previous file out of
                                // this one.
                                statement.clearBindings();
                                FSFileInfo fileInfo = fileInfoList.get(i);
                                if (Properties.EXT1.columnName.equals(field)) {
                                    // When ext1 is empty, the string form of extraValue is stored
                                    // instead.
                                    statement.bindString(1, TextUtils.isEmpty(fileInfo.ext1) ? String.valueOf(fileInfo.extraValue) : fileInfo.ext1);
                                } else if (Properties.TITLE.columnName.equals(field)) {
                                    // A null title makes bindString throw. That skips
                                    // setTransactionSuccessful, so endTransaction rolls back the
                                    // whole batch.
                                    statement.bindString(1, fileInfo.title);
                                } else if (Properties.THUMBNAIL_PATH.columnName.equals(field)) {
                                    statement.bindString(1, fileInfo.thumbnailPath);
                                } else {
                                    // For any other field name, no row is updated.
                                    continue;
                                }
                                // The file id fills the second placeholder, so each execute
                                // changes only the row with that id.
                                statement.bindLong(2, fileInfo.fileId);
                                statement.execute();
                            }
                            // Reached only when every file was bound and executed without an
                            // exception.
                            db.setTransactionSuccessful();
                        } finally {
                            try {
                                // Commits the batch if setTransactionSuccessful ran, and rolls it
                                // back otherwise.
                                db.endTransaction();
                            } catch (Exception e2) {
                                FileLog.log("File.FileStoreDBHelper", e2);
                            }
                        }
                    }
                } catch (Exception e3) {
                    FileLog.log("File.FileStoreDBHelper", e3);
                }
            }
        });
        // Blocks until this update has run, so the caller sees the new values when this returns.
        waitForPendingWrites();
    }

    /**
     * Counts the rows that have both the given type and the given source; folders are counted when
     * type 9 is requested. Returns 0 with no database or on error.
     */
    public int getFileCountByTypeAndSource(byte fileType, int source) {
        int count = 0;
        StringBuilder sb = new StringBuilder();
        SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
        if (db != null) {
            // Example: source 1 and type 2 give the condition source = '1' and type = '2'.
            String condition = Properties.SOURCE.columnName + "='" + source + "' and " + Properties.FILE_TYPE.columnName + "='" + fileType + "'";
            sb.append("select ").append("COUNT(").append(Properties.SOURCE.columnName).append(") as FILE_COUNT").append(" from ").append("file_information").append(" where ").append(condition).append(";");
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sb.toString(), null);
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getInt(cursor.getColumnIndexOrThrow("FILE_COUNT"));
                }
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        FileLog.log("File.FileStoreDBHelper", "getFileCountByTypeAndSource:" + count + ", sql:" + sb.toString());
        return count;
    }

    /**
     * Counts the non-folder rows of one source. Returns 0 with no database or on error.
     */
    public int getFileCountBySource(int source) {
        int count = 0;
        SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
        StringBuilder sql = new StringBuilder();
        if (db != null) {
            // Folders (type 9) are not counted.
            String selection = Properties.SOURCE.columnName + "='" + source + "' and " + Properties.FILE_TYPE.columnName + "!='9'";
            sql.append("select ").append("COUNT(").append(Properties.SOURCE.columnName).append(") as FILE_COUNT").append(" from ").append("file_information").append(" where ").append(selection).append(";");
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql.toString(), null);
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getInt(cursor.getColumnIndexOrThrow("FILE_COUNT"));
                }
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        FileLog.log("File.FileStoreDBHelper", "getFileCountBySource end:" + count + ", sql:" + sql.toString());
        return count;
    }

    // Counts the matching files that the lock manager does not report as locked.
    public long countVisibleFiles(int source, int fileType) {
        long count = 0;
        SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
        if (db != null) {
            String selection;
            // For types 2 and 3, only rows with JINGXUAN 2 are counted.
            if (fileType == 3 || fileType == 2) {
                // SQLite accepts == as equality, so these conditions behave like the single = used
                // elsewhere.
                selection = Properties.SOURCE.columnName + "='" + source + "' and " + Properties.FILE_TYPE.columnName + "=='" + fileType + "' and " + Properties.JINGXUAN.columnName + "=='2'";
            } else {
                selection = Properties.SOURCE.columnName + "='" + source + "' and " + Properties.FILE_TYPE.columnName + "=='" + fileType + "'";
            }
            StringBuilder sql = new StringBuilder();
            // Only ids are selected, because each one has to be checked with the lock manager.
            sql.append("select ").append(" FILE_ID").append(" from ").append("file_information").append(" where ").append(selection).append(";");
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql.toString(), null);
                int indexOfFileId = cursor.getColumnIndexOrThrow("FILE_ID");
                while (cursor != null && cursor.moveToNext()) {
                    // A row is counted only when isLocked returns 0 for its id. Every matching row
                    // is read and checked one by one, so the cost grows with the number of
                    // matches.
                    if (FileLockManager.getInstance().isLocked(cursor.getInt(indexOfFileId)) == 0) {
                        count++;
                    }
                }
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * Counts image rows (type 2), optionally narrowed by sources, by classify ids to include and
     * by classify ids to exclude. All filters are ANDed, so classifyIds [1, 2] with excluded [2]
     * count only classify id 1.
     */
    public long getImageCount(List<Integer> sources, List<Integer> classifyIds, List<Integer> excludedClassifyIds) {
        try {
            FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
            if (fileDataBeanDao != null) {
                QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
                queryBuilder.where(Properties.FILE_TYPE.eq((byte) 2));
                if (sources != null && !sources.isEmpty()) {
                    queryBuilder.where(Properties.SOURCE.in(sources));
                }
                if (classifyIds != null && !classifyIds.isEmpty()) {
                    queryBuilder.where(Properties.Classifyid.in(classifyIds));
                }
                if (excludedClassifyIds != null && !excludedClassifyIds.isEmpty()) {
                    queryBuilder.where(Properties.Classifyid.notIn(excludedClassifyIds));
                }
                // Returns -1 when the DAO is missing or the query fails, so that case can be told
                // apart from a real count of 0.
                return queryBuilder.count();
            }
        } catch (Throwable e) {
            FileLog.log("File.FileStoreDBHelper", e);
        }
        return -1;
    }

    /**
     * Returns one ImageClassifyInfo per classify id, holding its row count and the comma-separated
     * ids of its rows.
     */
    public ArrayList<ImageClassifyInfo> getClassifyCounts() {
        Cursor cursor = null;
        ArrayList<ImageClassifyInfo> imgDatas = new ArrayList<>();
        try {
            SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
            if (db != null) {
                StringBuilder sql = new StringBuilder();
                // Classify ids -1 and -2 are left out. group_concat returns the file ids of each
                // group as a comma-separated string.
                sql.append("select ").append(Properties.Classifyid.columnName).append(" AS CLASSIFY_ID ").append(", group_concat(").append(Properties.FILE_ID.columnName).append(") as IMG_IDS").append(", count(1) as COUNT ").append(" from ").append("file_information").append(" where ").append(Properties.Classifyid.columnName).append(" not in(").append(-1).append(",").append(-2).append(")").append(" group by ").append(Properties.Classifyid.columnName);
                cursor = db.rawQuery(sql.toString(), null);
                if (cursor != null && cursor.getCount() > 0) {
                    int indexOfClassifyId = cursor.getColumnIndexOrThrow("CLASSIFY_ID");
                    int indexOfFileCount = cursor.getColumnIndexOrThrow("COUNT");
                    int indexOfImageIds = cursor.getColumnIndexOrThrow("IMG_IDS");
                    while (cursor.moveToNext()) {
                        // Each entry receives the classify id, the count and the joined id string,
                        // in that order.
                        imgDatas.add(new ImageClassifyInfo(cursor.getInt(indexOfClassifyId), cursor.getInt(indexOfFileCount), cursor.getString(indexOfImageIds)));
                    }
                }
            }
        } catch (Exception e) {
            // Returning from catch still runs finally, so the cursor is closed and the entries
            // read before the error are returned.
            return imgDatas;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imgDatas;
    }

    /**
     * Returns the row count of every file type in the table, with no filter. Folders are counted
     * under 9, and the root row, when present, under -1.
     */
    public SparseIntArray getFileTypeCountArray() {
        Cursor cursor = null;
        SparseIntArray counts = new SparseIntArray();
        try {
            SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
            if (db != null) {
                StringBuilder sql = new StringBuilder();
                sql.append("select ").append(Properties.FILE_TYPE.columnName).append(", COUNT(").append(Properties.FILE_TYPE.columnName).append(") as FILE_COUNT from ").append("file_information").append(" group by ").append(Properties.FILE_TYPE.columnName).append(";");
                cursor = db.rawQuery(sql.toString(), null);
                if (cursor != null && cursor.getCount() > 0) {
                    int indexOfFileType = cursor.getColumnIndexOrThrow(Properties.FILE_TYPE.columnName);
                    int indexOfFileCount = cursor.getColumnIndexOrThrow("FILE_COUNT");
                    while (cursor.moveToNext()) {
                        // Grouping by type means each key is put only once.
                        counts.put(cursor.getInt(indexOfFileType), cursor.getInt(indexOfFileCount));
                    }
                }
            }
        } catch (Exception e) {
            FileLog.log("File.FileStoreDBHelper", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return counts;
    }

    /**
     * Returns the largest stored id, or 0 when the database cannot be opened or the query fails.
     * The constructor and nextId add one to this value to seed idCounter.
     */
    public int getMaxFileId() {
        int maxFileId = 0;
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            StringBuilder sql = new StringBuilder();
            sql.append("select ").append("MAX(").append(Properties.FILE_ID.columnName).append(") as MAX_ID").append(" from ").append("file_information").append(";");
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql.toString(), null);
                if (cursor != null && cursor.moveToFirst()) {
                    // MAX over an empty table gives NULL, which getInt reads as 0.
                    maxFileId = cursor.getInt(cursor.getColumnIndexOrThrow("MAX_ID"));
                }
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return maxFileId;
    }

    /**
     * Queues an insert-or-replace of the given items, then resets the flags of their parent
     * folders and notifies FileEventCenter. A null or empty list queues nothing.
     */
    public void insertFileItems(final List<FileItem> fileDataList) {
        if (fileDataList != null && !fileDataList.isEmpty()) {
            FileLog.log("File.FileStoreDBHelper", "insertFileData, total:" + fileDataList.size());
            postWrite(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileLog.log("File.FileStoreDBHelper", "before insertFileData");
                        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(FileStoreDBHelper.this.dbName).getFileDataBeanDao();
                        if (fileDataBeanDao != null) {
                            // The entries are copied, so the caller's list is not changed when
                            // nulls are removed.
                            List<FileItem> insertList = new ArrayList<>();
                            // The copy is made when the task runs on the write thread, not at call
                            // time. Changes the caller makes to its list before then are included.
                            insertList.addAll(fileDataList);
                            Iterator<FileItem> iterator = insertList.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next() == null) {
                                    iterator.remove();
                                }
                            }
                            // insertOrReplace overwrites a row that has the same key instead of
                            // failing. Null entries were removed just above because the DAO cannot
                            // write them.
                            fileDataBeanDao.insertOrReplaceInTx((ArrayList) insertList);
                            // The first and last ids of the list are used as an inclusive range.
                            // The list is expected in ascending id order, and any stored row whose
                            // id falls between them also has its parent flag reset. If every entry
                            // was null, get(0) throws and the catch below swallows it, so nothing
                            // after the insert runs.
                            FileStoreDBHelper.this.updateParentFlags(insertList.get(0).fileId, insertList.get(insertList.size() - 1).fileId);
                            // Listeners receive the filtered copy, so they never see a null entry.
                            FileEventCenter.getInstance().notifyFilesChanged(insertList);
                        }
                        // Also reached when the DAO is missing, in which case nothing was written.
                        FileLog.log("File.FileStoreDBHelper", "after insertFileData");
                    } catch (Throwable th) {
                    }
                }
            });
        }
    }

    /**
     * Queues one transaction that writes the classify id, width, height, md5 and JINGXUAN of each
     * item by id, then blocks until it has run.
     */
    public void updateImageInfos(final List<FileDataBean> items, final Runnable runnable) {
        postWrite(new Runnable() {
            @Override
            public void run() {
                try {
                    SQLiteDatabase db = FileDaoRegistry.getSession(FileStoreDBHelper.this.dbName).getDatabase();
                    if (db != null) {
                        try {
                            db.beginTransaction();
                            StringBuilder sb = new StringBuilder();
                            sb.append("UPDATE ").append("file_information").append(" SET ").append(Properties.Classifyid.columnName).append(" = ? ,").append(Properties.IMG_WIDTH.columnName).append(" = ?, ").append(Properties.IMG_HEIGHT.columnName).append(" = ?, ").append(Properties.MD5.columnName).append(" = ?, ").append(Properties.JINGXUAN.columnName).append(" = ? ").append(" WHERE ").append(Properties.FILE_ID.columnName).append(" = ?");
                            SQLiteStatement statement = db.compileStatement(sb.toString());
                            for (FileDataBean item : items) {
                                statement.clearBindings();
                                // Unboxing a null Integer throws NullPointerException. The catch
                                // below then skips setTransactionSuccessful and the runnable, and
                                // the whole batch is rolled back.
                                statement.bindLong(1, item.classifyid.intValue());
                                statement.bindLong(2, item.imgWidth.intValue());
                                statement.bindLong(3, item.imgHeight.intValue());
                                // An empty or null md5 is stored as an empty string. bindString
                                // does not accept null.
                                statement.bindString(4, TextUtils.isEmpty(item.md5) ? "" : item.md5);
                                statement.bindLong(5, item.jingxuan.intValue());
                                // The item's id fills the last placeholder, so only that row
                                // changes.
                                statement.bindLong(6, item.fileId.intValue());
                                statement.execute();
                            }
                            db.setTransactionSuccessful();
                            // The callback runs while the transaction is still open, before
                            // endTransaction commits it.
                            if (runnable != null) {
                                runnable.run();
                            }
                        } catch (Exception e2) {
                            FileLog.log("File.FileStoreDBHelper", e2);
                        } finally {
                            try {
                                // Commits if setTransactionSuccessful ran, and otherwise rolls
                                // back the batch.
                                db.endTransaction();
                            } catch (Exception e3) {
                                FileLog.log("File.FileStoreDBHelper", e3);
                            }
                        }
                    }
                } catch (Exception e5) {
                    FileLog.log("File.FileStoreDBHelper", e5);
                }
            }
        });
        // Blocks until this update has run on the write thread.
        waitForPendingWrites();
    }

    // Blocks until the write thread has run all tasks posted before this call.
    public void waitForPendingWrites() {
        // The waiter object is private to this call, so no other thread can lock it or wake it
        // early.
        final byte[] waiter = new byte[0];
        // The monitor is taken before the marker task is posted. The write thread's notify has to
        // wait for this monitor, and it only gets it once wait() below releases it, so the notify
        // cannot happen before the wait and be lost.
        synchronized (waiter) {
            // The handler runs tasks in the order they were posted. When this marker task runs,
            // every write posted earlier has finished. Calling this on the write thread itself
            // blocks its looper, so the marker never runs and the call never returns.
            postWrite(new Runnable() {
                @Override
                public void run() {
                    synchronized (waiter) {
                        // Wakes the caller blocked in wait() below, the only thread that waits on
                        // this object.
                        waiter.notify();
                    }
                }
            });
            try {
                // wait() releases the waiter monitor, which lets the marker task take it and call
                // notify.
                waiter.wait();
            } catch (InterruptedException e) {
                // On interruption the method logs and returns, whether or not the earlier writes
                // have run.
                FileLog.log("File.FileStoreDBHelper", e);
            }
        }
    }

    // Collects up to about 1000 images or selected files of a source that are not yet uploaded, newest first.
    public List<FileDataBean> getBackupCandidates(int source) {
        List<FileDataBean> candidates = new ArrayList<>();
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        // Cloud upload state is kept in a separate DAO, not in file_information.
        FileCloudInfoBeanDao fileCloudInfoBeanDao = BrowserDbHelper.getDao(FileCloudInfoBeanDao.class);
        // Set when a page comes back empty, which means every qualifying row of the source has
        // been read.
        boolean found = false;
        int offset = 0;
        try {
            // Pages of 500 rows are read until a page comes back empty or at least 1000 candidates
            // are collected. A whole page is added before the size is checked, so the result can
            // grow to 1499 (999 plus 500).
            while (!found && candidates.size() < 1000) {
                // A new builder is made for each page, so each page's conditions start fresh.
                QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
                // 26214400 bytes is 25 × 1024 × 1024, which is 25 MiB. Larger files are skipped. A
                // row qualifies if its type is 5 or its JINGXUAN value is 2.
                queryBuilder.where(Properties.SOURCE.eq(Integer.valueOf(source)), new WhereCondition[0]).where(Properties.IMG_IDENTIFY_ID.notEq(Integer.valueOf(1)), new WhereCondition[0]).where(Properties.SIZE.le(26214400L), new WhereCondition[0]).where(queryBuilder.or(Properties.FILE_TYPE.eq(Byte.valueOf((byte) 5)), Properties.JINGXUAN.eq(Integer.valueOf(2)), new WhereCondition[0]), new WhereCondition[0]).limit(500).orderDesc(Properties.MODIFIED_DATE).offset(offset);
                // The offset moves on even when every row of a page is dropped below, so the loop
                // keeps going until the source has no rows left.
                offset += 500;
                // Example: with offset 0 the first pass reads the 500 newest qualifying rows, and
                // the second pass reads rows 500 to 999.
                List<FileDataBean> fileList = queryBuilder.build().list();
                if (fileList.size() <= 0) {
                    found = true;
                } else {
                    List<Integer> idList = new ArrayList<>();
                    // Maps each file id to its position within this page, so the rows that survive
                    // can be put back in their original date order.
                    Map<Integer, Integer> idPositionMap = new HashMap<>();
                    int position = 0;
                    for (FileDataBean fdb : fileList) {
                        // The same id goes into idList for the cloud query and into the position
                        // map.
                        idList.add(fdb.fileId);
                        idPositionMap.put(fdb.fileId, Integer.valueOf(position));
                        position++;
                    }
                    QueryBuilder<FileCloudInfoBean> queryCb = fileCloudInfoBeanDao.queryBuilder();
                    // Files with a cloud record in upload state 0 or 1 are removed from the
                    // candidates. Files with no cloud record, or with any other state, stay.
                    queryCb.where(queryCb.and(queryCb.or(FileCloudInfoBeanDao.Properties.UPLOAD_STATE.eq(Integer.valueOf(0)), FileCloudInfoBeanDao.Properties.UPLOAD_STATE.eq(Integer.valueOf(1)), new WhereCondition[0]), FileCloudInfoBeanDao.Properties.FILE_ID.in(idList)), new WhereCondition[0]).orderDesc(FileCloudInfoBeanDao.Properties.MODIFIED_DATE);
                    // Only cloud records for this page's ids are loaded.
                    List<FileCloudInfoBean> cloudFileList = queryCb.build().list();
                    for (FileCloudInfoBean cloudFile : cloudFileList) {
                        // Removing an id drops its row from this page's survivors. remove ignores
                        // ids that are not in the map.
                        idPositionMap.remove(cloudFile.fileId);
                    }
                    Collection<Integer> positions = idPositionMap.values();
                    if (positions.size() > 0) {
                        ArrayList<Integer> positionsList = new ArrayList<>(positions);
                        // HashMap.values() has no defined order. Sorting the positions restores
                        // the page's order of newest modified date first. Subtracting the two
                        // values cannot overflow, because positions lie between 0 and 499.
                        Collections.sort(positionsList, new Comparator<Integer>() {
                            @Override
                            public int compare(Integer p1, Integer p2) {
                                return p1.intValue() - p2.intValue();
                            }
                        });
                        for (Integer fl : positionsList) {
                            // Each position indexes back into fileList, which is still in
                            // newest-first order.
                            candidates.add(fileList.get(fl.intValue()));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a missing DAO, ends the loop, and the candidates collected so
            // far are returned.
            FileLog.log("File.FileStoreDBHelper", e);
        }
        return candidates;
    }

    /**
     * Runs r on the write thread after every write already queued, so r sees the results of those
     * writes.
     */
    public void runInBackground(final Runnable r) {
        postWrite(new Runnable() {
            @Override
            public void run() {
                r.run();
            }
        });
    }

    /**
     * Inserts one item synchronously on the calling thread; initDatabase uses it for the root row.
     * Errors are logged and not rethrown.
     */
    protected void insertFileItem(FileItem fileData) {
        if (fileData != null) {
            FileLog.log("File.FileStoreDBHelper", "insertFileData filePath:" + fileData.filePath + ",id:" + fileData.fileId + ",parentId:" + fileData.parentId + ", FILE_TYPE:" + fileData.fileType);
            try {
                FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
                if (fileDataBeanDao != null) {
                    fileDataBeanDao.insert(fileData);
                }
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            }
        }
    }

    /**
     * Queues an update of each item by its key and returns without waiting. A null list queues
     * nothing.
     */
    public void updateFileItems(final List<FileItem> fileDataList) {
        if (fileDataList != null) {
            FileLog.log("File.FileStoreDBHelper", "updateFileData, total:" + fileDataList.size());
            postWrite(new Runnable() {
                @Override
                public void run() {
                    FileLog.log("File.FileStoreDBHelper", "before updateFileData");
                    List<FileItem> updateList = new ArrayList<>();
                    try {
                        // The copy is made when the task runs, so it reflects the list at that
                        // moment and not at call time.
                        updateList.addAll(fileDataList);
                        // Each item is updated by its key. A failing item is logged inside
                        // updateFileItem and does not stop the rest.
                        for (FileItem fileData : updateList) {
                            FileStoreDBHelper.this.updateFileItem(fileData);
                        }
                        FileLog.log("File.FileStoreDBHelper", "after updateFileData");
                    } catch (Throwable t) {
                        FileLog.log("File.FileStoreDBHelper", t);
                    }
                }
            });
        }
    }

    /**
     * Queues a reset of FLAG to 0 on the given folder rows, sent in batches inside one
     * transaction. A null list queues nothing.
     */
    public void updateFolderFlags(final List<Integer> folderIds) {
        if (folderIds != null) {
            postWrite(new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase db = FileDaoRegistry.getSession(FileStoreDBHelper.this.dbName).getDatabase();
                    try {
                        FileLog.log("File.FileStoreDBHelper", "before updateFolderFlags");
                        List<Integer> updateList = new ArrayList<>();
                        // Copied on the write thread when the task runs, as in the other queued
                        // writes.
                        updateList.addAll(folderIds);
                        if (db != null) {
                            // One transaction around all the batches makes the resets visible
                            // together when it commits.
                            db.beginTransaction();
                            List<Integer> idList = new ArrayList<>();
                            for (Integer folderId : updateList) {
                                idList.add(folderId);
                                // Ids are sent in batches of 10000, so each IN list stays bounded.
                                // All batches run inside one transaction.
                                if (idList.size() >= 10000) {
                                    // clearFlagByIds catches its own exceptions. A failing batch
                                    // is only logged, and the transaction is still marked
                                    // successful.
                                    FileStoreDBHelper.this.clearFlagByIds(db, idList);
                                    idList.clear();
                                }
                            }
                            // Sends the ids that did not fill a batch; 25000 ids go out as 10000,
                            // 10000 and 5000.
                            if (idList.size() > 0) {
                                FileStoreDBHelper.this.clearFlagByIds(db, idList);
                                idList.clear();
                            }
                            // This is reached only when every batch returned, so the flag resets
                            // commit together.
                            db.setTransactionSuccessful();
                        }
                        FileLog.log("File.FileStoreDBHelper", "after updateFolderFlags");
                    } catch (Exception e) {
                    } finally {
                        if (db != null) {
                            // Closes the transaction whenever db is not null. If an exception
                            // skipped setTransactionSuccessful, the resets are rolled back.
                            db.endTransaction();
                        }
                    }
                }
            });
        }
    }

    /**
     * Queues the removal of every direct child of the given folders. A null list queues nothing.
     */
    public void deleteFolderData(final List<Integer> folderIds) {
        if (folderIds != null) {
            FileLog.log("File.FileStoreDBHelper", "deleteFolderData, total:" + folderIds.size());
            postWrite(new Runnable() {
                @Override
                public void run() {
                    FileLog.log("File.FileStoreDBHelper", "before deleteFolderData");
                    List<Integer> deleteList = new ArrayList<>();
                    deleteList.addAll(folderIds);
                    SQLiteDatabase db = FileDaoRegistry.getSession(FileStoreDBHelper.this.dbName).getDatabase();
                    if (db != null) {
                        List<Integer> idList = new ArrayList<>();
                        for (Integer fid : deleteList) {
                            idList.add(fid);
                            // This deletes the entries whose parent is one of the given folders,
                            // not the folder rows themselves. Batches of 10000 ids run with no
                            // surrounding transaction, so a failing batch leaves earlier batches
                            // deleted.
                            if (idList.size() >= 10000) {
                                FileStoreDBHelper.this.deleteByParentIds(db, idList);
                                idList.clear();
                            }
                        }
                        // The leftover ids go out as a final batch, so 12000 folders are handled
                        // as 10000 and then 2000.
                        if (idList.size() > 0) {
                            FileStoreDBHelper.this.deleteByParentIds(db, idList);
                            idList.clear();
                        }
                    }
                    FileLog.log("File.FileStoreDBHelper", "after deleteFolderData");
                }
            });
        }
    }

    /**
     * Builds one album entry per folder that directly holds files of fileType, leaving out source
     * 3 and sub types 0, 3, 4 and 5. Each entry carries the file count, the summed size and a
     * thumbnail path. Files directly under the root form an album for the root row, whose path is
     * the separator.
     */
    public ArrayList<FileItem> getAlbumList(byte fileType) {
        Cursor cursor = null;
        ArrayList<FileItem> albumDatas = new ArrayList<>();
        SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
        StringBuilder sb = new StringBuilder();
        if (db != null) {
            // The inner query groups qualifying files by parent id into one row per folder: file
            // count, total size, and the path of one file. In SQLite, a bare column beside a
            // single MAX() takes its value from the row holding that maximum, so THUMB_PATH is the
            // path of the newest file. The outer join on FOLDER_ID = FILE_ID adds the folder's own
            // row.
            sb.append("select ").append(Properties.FILE_ID.columnName).append(", ").append(Properties.FILE_NAME.columnName).append(", ").append(Properties.FILE_PATH.columnName).append(", ").append(Properties.MODIFIED_DATE.columnName).append(", ").append(Properties.PARENT_ID.columnName).append(", ").append("SUBFILE_COUNT, SUBFILE_SIZE, THUMB_PATH").append(" from ").append("file_information").append(", ").append("(select ").append(Properties.PARENT_ID.columnName).append(" as FOLDER_ID").append(", ").append("COUNT(").append(Properties.PARENT_ID.columnName).append(") as SUBFILE_COUNT").append(", ").append("SUM(").append(Properties.SIZE.columnName).append(") as SUBFILE_SIZE").append(", ").append(Properties.FILE_PATH.columnName).append(" as THUMB_PATH").append(", ").append("MAX(").append(Properties.MODIFIED_DATE.columnName).append(")").append(" from ").append("file_information").append(" where ").append("(").append(Properties.FILE_TYPE.columnName).append(" = '").append(fileType).append("' and ").append(Properties.SOURCE.columnName).append(" != '").append(3).append("' and ").append(Properties.SUB_FILE_TYPE.columnName).append(" != '").append(4).append("' and ").append(Properties.SUB_FILE_TYPE.columnName).append(" != '").append(0).append("' and ").append(Properties.SUB_FILE_TYPE.columnName).append(" != '").append(3).append("' and ").append(Properties.SUB_FILE_TYPE.columnName).append(" != '").append(5).append("') group by FOLDER_ID) where ").append("FOLDER_ID = ").append(Properties.FILE_ID.columnName).append(";");
            try {
                // A raw query with no bound arguments; fileType is written into the SQL as a
                // quoted literal.
                cursor = db.rawQuery(sb.toString(), null);
                if (cursor != null && cursor.getCount() > 0) {
                    int indexOfFileId = cursor.getColumnIndexOrThrow(Properties.FILE_ID.columnName);
                    int indexOfFilePath = cursor.getColumnIndexOrThrow(Properties.FILE_PATH.columnName);
                    int indexOfModifiedDate = cursor.getColumnIndexOrThrow(Properties.MODIFIED_DATE.columnName);
                    int indexOfFileName = cursor.getColumnIndexOrThrow(Properties.FILE_NAME.columnName);
                    int indexOfParentId = cursor.getColumnIndexOrThrow(Properties.PARENT_ID.columnName);
                    int indexOfFileCount = cursor.getColumnIndexOrThrow("SUBFILE_COUNT");
                    int indexOfSubFileSize = cursor.getColumnIndexOrThrow("SUBFILE_SIZE");
                    int indexOfThumbPath = cursor.getColumnIndexOrThrow("THUMB_PATH");
                    while (cursor.moveToNext()) {
                        FileItem dirData = new FileItem();
                        dirData.fileId = cursor.getInt(indexOfFileId);
                        dirData.filePath = cursor.getString(indexOfFilePath);
                        dirData.modifiedDate = cursor.getLong(indexOfModifiedDate);
                        dirData.fileName = cursor.getString(indexOfFileName);
                        // The rows are folders, so the type is forced to 9. size holds the summed
                        // size of the files inside the folder, not the folder's own size.
                        dirData.fileType = (byte) 9;
                        dirData.size = cursor.getLong(indexOfSubFileSize);
                        dirData.parentId = cursor.getInt(indexOfParentId);
                        // The number of qualifying files directly inside the folder, not counting
                        // deeper levels.
                        dirData.subFileCount = cursor.getInt(indexOfFileCount);
                        // THUMB_PATH comes from the inner query, so the thumbnail is the path of a
                        // file inside the folder and not the folder's own path.
                        dirData.thumbnailPath = cursor.getString(indexOfThumbPath);
                        albumDatas.add(dirData);
                    }
                }
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        FileLog.log("File.FileStoreDBHelper", "getAlbumList:" + fileType + ",albumDatas:" + albumDatas.size());
        return albumDatas;
    }

    // Entries on the given sdcard whose parent folder no longer exists.
    public ArrayList<FileItem> getOrphanFiles(String sdcard) {
        Cursor cursor = null;
        ArrayList<FileItem> fileList = new ArrayList<>();
        SQLiteDatabase db = FileDaoRegistry.getSession(this.dbName).getDatabase();
        if (db != null) {
            StringBuilder sb = new StringBuilder();
            // Skips the root row (id 0) and its direct children (parent 0). The remaining rows are
            // returned when their parent id has no row of its own.
            sb.append(Properties.PARENT_ID.columnName).append(" != ").append(0).append(" and ").append(Properties.FILE_ID.columnName).append(" != ").append(0).append(" and ").append(Properties.Sdcard.columnName).append(" ='").append(sdcard).append("'").append("and ").append(Properties.PARENT_ID.columnName).append(" not in (select ").append(Properties.FILE_ID.columnName).append(" from ").append("file_information").append(")");
            // The sdcard value is written into the condition as a quoted literal. NOT IN over the
            // subquery compares each parent id with every stored id.
            try {
                // Only these six columns are fetched, which are exactly the ones readFileItems
                // reads.
                cursor = db.query("file_information", new String[]{Properties.FILE_ID.columnName, Properties.FILE_PATH.columnName, Properties.MODIFIED_DATE.columnName, Properties.PARENT_ID.columnName, Properties.ACCESS_TIME.columnName, Properties.FILE_TYPE.columnName}, sb.toString(), null, null, null, null);
                // Only id, path, date, parent, access time and type are read into the items.
                readFileItems(cursor, fileList);
            } catch (Exception e) {
                FileLog.log("File.FileStoreDBHelper", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return fileList;
    }

    /**
     * Returns a cursor over the FILE_PATH column for rows that match a raw selection, or null on
     * failure. The caller owns the cursor and has to close it.
     */
    public Cursor queryFilePaths(String selection) {
        Cursor cursor;
        try {
            String[] columns = {"FILE_PATH"};
            // A null database makes this call throw, and the catch turns that into a null cursor.
            cursor = FileDaoRegistry.getSession(this.dbName).getDatabase().query("file_information", columns, selection, null, null, null, null);
        } catch (Exception e) {
            FileLog.log("File.FileStoreDBHelper", e);
            cursor = null;
        }
        return cursor;
    }

    public ArrayList<FileItem> getFilesByParentDir(int pid, String sdcard) {
        // Type 10 means no type filter, and Integer.MAX_VALUE means no practical limit.
        return getFilesByParentAndLimit(pid, (byte) 10, Integer.MAX_VALUE, sdcard);
    }

    /**
     * Returns the count of type-2, source-3 rows, with the newest row's path as the thumbnail.
     * Returns null when there are no such rows or the DAO is missing.
     */
    public FSFileInfo getImageSummary() {
        FSFileInfo result = null;
        // Zero for the timestamp and id means the first page, and the limit of 1 returns only the
        // newest image. That newest image's path becomes the thumbnail.
        QueryBuilder<FileDataBean> queryBuilder = buildPagedQuery(0, 0, 1);
        if (queryBuilder != null) {
            Query<FileDataBean> query = queryBuilder.build();
            // The count is of every row matching the base filter, and only the thumbnail depends
            // on the single-row limit.
            int fileCount = (int) queryBuilder.count();
            // With no matching row, the method returns null instead of an empty summary.
            if (fileCount > 0) {
                result = new FSFileInfo();
                result.fileCount = fileCount;
                // Returns only the newest row, because the builder was made with a limit of 1.
                ArrayList<FSFileInfo> infos = FileInfoUtils.fromFileDataBeanList(query.list());
                if (infos != null && infos.size() > 0) {
                    result.thumbnailPath = infos.get(0).filePath;
                }
            }
        }
        return result;
    }

    /**
     * Pages type-2 rows whose sub type is not 0, 3 or 4, newest modified date first with ascending
     * id for ties, at most count per page. A missing DAO gives an empty list, and query exceptions
     * reach the caller.
     */
    public ArrayList<FSFileInfo> getDocumentFiles(long timestamp, int fileId, int count) {
        ArrayList<FSFileInfo> fileInfoList = new ArrayList<>();
        FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
        if (fileDataBeanDao != null) {
            QueryBuilder<FileDataBean> queryBuilder = fileDataBeanDao.queryBuilder();
            queryBuilder.where(queryBuilder.and(Properties.FILE_TYPE.eq(Byte.valueOf((byte) 2)), Properties.SUB_FILE_TYPE.notEq(Integer.valueOf(4)), Properties.SUB_FILE_TYPE.notEq(Integer.valueOf(3)), Properties.SUB_FILE_TYPE.notEq(Integer.valueOf(0))), new WhereCondition[0]);
            queryBuilder.orderDesc(Properties.MODIFIED_DATE);
            queryBuilder.orderAsc(Properties.FILE_ID);
            queryBuilder.limit(count);
            // Zero or less for either value starts from the newest row instead of continuing after
            // a previous page.
            if (timestamp > 0 && fileId > 0) {
                WhereCondition timeCondition = Properties.MODIFIED_DATE.eq(Long.valueOf(timestamp));
                WhereCondition fileIdCondition = Properties.FILE_ID.gt(Integer.valueOf(fileId));
                queryBuilder.where(queryBuilder.or(Properties.MODIFIED_DATE.lt(Long.valueOf(timestamp)), queryBuilder.and(timeCondition, fileIdCondition), new WhereCondition[0]), new WhereCondition[0]);
            }
            fileInfoList = FileInfoUtils.fromFileDataBeanList(queryBuilder.build().list());
        }
        return fileInfoList;
    }

    /**
     * Returns the result of FileExportHelper.queryFiles for the given folder path, with file type
     * 2 put in the arguments.
     */
    public ArrayList<FSFileInfo> getFSFilesByFolder(String folder) {
        Bundle args = new Bundle();
        args.putByte("fileType", (byte) 2);
        args.putString("folderPath", folder);
        // Delegates to the export helper with type 2 and the folder path.
        return FileExportHelper.queryFiles((byte) 0, args);
    }

    // Resets the modified date of folders that contain entries with duplicated paths.
    public void removeDuplicatedPaths() {
        postWrite(new Runnable() {
            @Override
            public void run() {
                FileLog.log("File.FileStoreDBHelper", "before checkDuplicatedPath");
                SQLiteDatabase db = FileDaoRegistry.getSession(FileStoreDBHelper.this.dbName).getDatabase();
                if (db != null) {
                    FileLog.log("File.FileStoreDBHelper", "checkDuplicatedPath 1");
                    StringBuilder sb = new StringBuilder();
                    // Groups all rows by path. For every path stored more than once, the parent of
                    // a row with that path is selected. Those parent folders get modified date 0.
                    sb.append(Properties.FILE_ID.columnName).append(" in (select ").append(Properties.PARENT_ID.columnName).append(" from ").append("file_information").append(" group by ").append(Properties.FILE_PATH.columnName).append(" having COUNT(").append(Properties.FILE_PATH.columnName).append(") > 1)");
                    try {
                        ContentValues v = new ContentValues();
                        // A modified date of 0 puts these folders last in every descending-date
                        // query.
                        v.put(Properties.MODIFIED_DATE.columnName, Integer.valueOf(0));
                        // No row is deleted here. Only the parent folders' modified dates change,
                        // and count is the number of folder rows updated.
                        int count = db.update("file_information", v, sb.toString(), null);
                        FileLog.log("File.FileStoreDBHelper", "checkDuplicatedPath 2");
                        if (count > 0) {
                            FileLog.log("File.FileStoreDBHelper", "发现" + count + "个目录下有重复项");
                        }
                    } catch (Exception e) {
                        FileLog.log("File.FileStoreDBHelper", e);
                    }
                    FileLog.log("File.FileStoreDBHelper", "after checkDuplicatedPath");
                }
            }
        });
    }

    /**
     * Queues the removal of the given items through the DAO and returns without waiting. Unlike
     * deleteFileItems, it sends no change notification and takes no callback.
     */
    public void deleteFileItemsInTx(final List<FileItem> fileDataList) {
        if (fileDataList != null) {
            FileLog.log("File.FileStoreDBHelper", "deleteFileData, total:" + fileDataList.size());
            postWrite(new Runnable() {
                @Override
                public void run() {
                    try {
                        // deleteInTx removes all the rows in one transaction, matched by their
                        // keys.
                        FileDaoRegistry.getSession(FileStoreDBHelper.this.dbName).getFileDataBeanDao().deleteInTx((ArrayList) fileDataList);
                        FileLog.log("File.FileStoreDBHelper", "deleteFileData deleteInTx succ");
                    } catch (Exception e) {
                        // A missing DAO throws NullPointerException in the call above, which is
                        // logged like any other failure.
                        FileLog.log("File.FileStoreDBHelper", e);
                    }
                }
            });
        }
    }

    /**
     * Deletes one item synchronously on the calling thread. A null item throws in the log line and
     * is caught, so nothing is deleted.
     */
    protected void deleteFileItem(FileItem fileData) {
        try {
            FileLog.log("File.FileStoreDBHelper", "deleteFileData res:" + fileData.fileId);
            FileDataBeanDao fileDataBeanDao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
            if (fileDataBeanDao != null) {
                fileDataBeanDao.delete(fileData);
            }
        } catch (Exception e) {
            FileLog.log("File.FileStoreDBHelper", e);
        }
    }
}
