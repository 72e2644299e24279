/*
 * Stores and queries story album data in one SQLite database reached through a shared DAO session:
 * scanned image records, albums and their per-image rows, image classification rows, music, music
 * tabs, filters and themes. Many writes are wrapped in Runnables and posted to a single lazily
 * started HandlerThread, so they run one at a time in the order they were posted. Methods that
 * must hand back a result, or must finish before returning, then call waitForWriteThread, which
 * blocks until everything queued before it has run. Reads, and several batch writers that open
 * their own transaction, run on the caller's thread straight through the DAOs or raw cursors.
 * Caught failures become empty lists, null, 0 or -1, many are reported as a debug statistic
 * through logSqlException, and a full disk at commit is passed to DBEnvManager.onDiskFull.
 * shutdown stops the write thread, and the next queued write starts a fresh one.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.common.boot.Shutter;
import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.ipai.browser.file.filestore.FileStoreManager;
import com.tencent.ipai.browser.file.filestore.VolumeInfo;
import com.tencent.ipai.browser.file.utils.ImageFileUtils;
import com.tencent.ipai.story.model.StoryTheme;
import com.tencent.ipai.story.storyedit.filter.FilterInfo;
import com.tencent.ipai.story.storyedit.musicpicker.MusicTabInfo;
import com.tencent.ipai.story.storyedit.theme.convert.ThemeBeanConverter;
import com.tencent.ipai.story.util.StoryImageUtils;
import com.tencent.ipai.story.util.StoryLogger;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.common.dao.DBEnvManager;
import com.tencent.mtt.common.dao.query.Query;
import com.tencent.mtt.common.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements Shutter; its shutdown() stops the write thread so no further queued writes run on it.
 */
public class StoryAlbumDBHelper implements Shutter {
    /**
     * Shared helper built lazily by getInstance; the package-private constructor still lets code
     * in this package make other instances, each with its own write thread and handler.
     */
    private static StoryAlbumDBHelper instance = null;
    /**
     * DAO session behind every read and write in this class; DAOs and the SQLiteDatabase are
     * fetched from it at the point of use rather than kept in fields.
     */
    private StoryDaoSession daoSession = null;
    private final String TAG = "StoryAlbumDBHelper";
    /**
     * Thread that runs queued writes one after another; runOnWriteThread creates it on first use,
     * and shutdown quits it and sets it back to null.
     */
    HandlerThread writeThread = null;
    /**
     * Handler bound to writeThread's looper; runOnWriteThread treats null as meaning no thread
     * exists yet and then builds the thread and this handler together.
     */
    Handler writeHandler = null;

    /**
     * Takes the session from StoryDaoManager once at construction; the field starts as null, so
     * the check always passes here.
     */
    StoryAlbumDBHelper() {
        if (daoSession == null) {
            daoSession = StoryDaoManager.getSession();
        }
    }

    /**
     * Copies the scanner's FileItem fields into a new image row entity tagged with the given
     * storage root path; returns null for a null item and writes nothing to the database.
     */
    private StoryAlbumEntity createImageBean(String sdcard, FileItem item) {
        if (item == null) {
            return null;
        }
        StoryAlbumEntity imageBean = new StoryAlbumEntity();
        imageBean.fileName = item.fileName;
        imageBean.filePath = item.filePath;
        imageBean.fileSize = item.size;
        imageBean.sdcard = sdcard;
        imageBean.sdcardFileId = item.fileId;
        imageBean.dirCategory = item.dirCategory;
        imageBean.thumbnailPath = item.thumbnailPath;
        imageBean.modifyTime = item.modifiedDate;
        // The stored file type is not the raw FileItem byte but the index returned by
        // ImageFileInfo.toCategoryIndex for it.
        imageBean.fileType = ImageFileInfo.toCategoryIndex(item.fileType);
        // Only directory categories 2 and 4 get a shooting time and a location status of 0 at
        // creation; rows from any other category leave both fields at their defaults.
        if (item.dirCategory == 2 || item.dirCategory == 4) {
            // item.modifiedDate is unboxed here, so a null modified date throws; insertFileBatch
            // then catches it and reports 0 for the whole batch, while insertFile logs it and
            // stores nothing.
            imageBean.shootingTime = new Date(item.modifiedDate.longValue());
            imageBean.lbsStatus = Integer.valueOf(0);
        }
        return imageBean;
    }

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock keeps two racing callers from each building one.
     */
    public static StoryAlbumDBHelper getInstance() {
        if (instance == null) {
            synchronized (StoryAlbumDBHelper.class) {
                if (instance == null) {
                    instance = new StoryAlbumDBHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Queues a status change for one album row and returns at once; callers that need the change
     * stored before continuing call waitForWriteThread afterwards, as deleteAlbum does.
     */
    private void updateAlbumStatusById(final long albumId, final int status) {
        postToWriteThread(new Runnable() {
            public void run() {
                try {
                    if (daoSession.getAlbumDao() != null) {
                        SQLiteDatabase db = daoSession.getDatabase();
                        if (db != null) {
                            // The long id is concatenated inside quotes, so an id of 42 yields a
                            // condition like <id column>='42'; a long cannot carry SQL text, so
                            // only the id value varies.
                            String where = StoryAlbumBeanDao.Properties.Id.columnName + "='" + albumId + "'";
                            ContentValues cv = new ContentValues();
                            cv.put(StoryAlbumBeanDao.Properties.Status.columnName, status);
                            try {
                                // A failing update is swallowed here with no log entry; only
                                // exceptions from fetching the DAO or the database reach the outer
                                // catch below.
                                db.update("StoryAlbum", cv, where, null);
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e2) {
                    // Reported under the tag deleteStoryAlbumById whichever status was requested,
                    // so statistics for status 0, 2, 3 and -1 changes all share that tag.
                    logSqlException("deleteStoryAlbumById", e2);
                }
            }
        });
    }

    /**
     * Turns an exception into a debug statistic instead of rethrowing it: the map carries the
     * calling function's tag under func and the full stack trace text under stack.
     */
    private void logSqlException(String where, Exception e) {
        String stack = StringUtils.getExceptionTrace(e);
        Map<String, String> params = new HashMap<>();
        params.put("func", where);
        params.put("stack", new StringBuffer().append(stack).toString());
        StatManager.getInstance().statDebugEvent("MTT_SQLITE_EXECUTE_EXCEPTION", params);
    }

    /**
     * Writes one album row and returns the long from the DAO's insertOrReplace, which saveAlbum
     * and saveAlbumWithImages use as the album id; -1 means a null bean, a missing DAO or a logged
     * exception.
     */
    private long insertOrReplaceAlbum(StoryAlbumBean albumBean) {
        long newId = -1;
        if (albumBean != null) {
            try {
                StoryAlbumBeanDao dao = daoSession.getAlbumDao();
                if (dao != null) {
                    // Each save stamps the current time, so any modifyTime the caller set on the
                    // bean is overwritten by the moment of this write.
                    albumBean.modifyTime = new Date();
                    newId = dao.insertOrReplace(albumBean);
                }
            } catch (Exception e) {
                logSqlException("insertOrReplaceAlbum", e);
            }
        }
        return newId;
    }

    /**
     * Converts a stored image row into the file-browser FSFileInfo; returns null only for a null
     * input, and fills every other field with a value even when the row's fields are null.
     */
    public static FSFileInfo toFSFileInfo(StoryAlbumEntity imageBean) {
        if (imageBean == null) {
            return null;
        }
        FSFileInfo fileInfo = new FSFileInfo();
        try {
            fileInfo.fileId = imageBean.sdcardFileId;
            // Null name, size and modify time become an empty string and 0 so callers of
            // FSFileInfo can use them without null checks.
            fileInfo.fileName = imageBean.fileName == null ? "" : imageBean.fileName;
            fileInfo.filePath = imageBean.filePath;
            fileInfo.fileSize = imageBean.fileSize == null ? 0 : imageBean.fileSize.longValue();
            fileInfo.isDir = false;
            fileInfo.subFileCount = 0;
            fileInfo.modifiedDate = imageBean.modifyTime == null ? 0 : imageBean.modifyTime.longValue();
            fileInfo.isHidden = false;
            fileInfo.thumbnailPath = "";
            fileInfo.mimeType = "";
            fileInfo.extraInfo = "";
            // Width, height and duration are not read from the row; each is set to -1 for every
            // converted image.
            fileInfo.width = -1;
            fileInfo.height = -1;
            fileInfo.duration = -1;
            // Row file type 1 maps to 2 and row file type 2 maps to 3, with everything else
            // falling back to 2; the same pairs as mapFileTypeCode except that its fallback is 0.
            if (imageBean.fileType.intValue() == 1) {
                fileInfo.fileType = 2;
            } else if (imageBean.fileType.intValue() == 2) {
                fileInfo.fileType = 3;
            } else {
                fileInfo.fileType = 2;
            }
            fileInfo.ext1 = "";
        } catch (NullPointerException e) {
        }
        return fileInfo;
    }

    /**
     * Stores each image of an album in one transaction on the calling thread, which is the write
     * thread when reached from saveAlbumWithImages; rows already known keep their id and new ones
     * get one.
     */
    private void updateAlbumImages(long albumId, ArrayList<ImageFileInfo> imageIds) {
        SQLiteDatabase db = getWritableDatabaseSafe("updateAlbumImages");
        if (db != null) {
            try {
                db.beginTransaction();
                // A null imageIds list throws here after the transaction began; the outer catch
                // logs it and the finally ends the transaction without marking it successful.
                Iterator it = imageIds.iterator();
                while (it.hasNext()) {
                    ImageFileInfo fileInfo = (ImageFileInfo) it.next();
                    try {
                        StoryAlbumImageBean bean = new StoryAlbumImageBean();
                        // The album id is narrowed to int for the bean, so ids beyond the int
                        // range would be stored as a different number.
                        bean.albumId = (int) albumId;
                        bean.imageId = fileInfo.id;
                        bean.priority = fileInfo.priority;
                        bean.status = fileInfo.albumImageStatus;
                        bean.rotate = fileInfo.rotate;
                        bean.rangeStart = fileInfo.rangeStart;
                        bean.rangeEnd = fileInfo.rangeEnd;
                        // An albumImageId of 0 or less means the image has no row yet; a null bean
                        // id lets the DAO assign a new key instead of replacing row 0.
                        if (fileInfo.albumImageId > 0) {
                            bean.id = Integer.valueOf(fileInfo.albumImageId);
                        } else {
                            bean.id = null;
                        }
                        StoryAlbumImageBeanDao dao = daoSession.getAlbumImageDao();
                        if (dao != null) {
                            // The key returned by insertOrReplace is written back into the
                            // caller's ImageFileInfo, so after saveAlbumWithImages returns, each
                            // entry carries the row id it was stored under.
                            fileInfo.albumImageId = (int) dao.insertOrReplace(bean);
                        }
                    } catch (Exception ex) {
                        logSqlException("updateAlbumImages", ex);
                    }
                }
                // Reached even when some rows failed, so the transaction commits every row that
                // did succeed.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                logSqlException("updateAlbumImages", e);
            } finally {
                try {
                    // A full disk is often only detected at commit, which is why endTransaction
                    // has its own catch that reports it to DBEnvManager.
                    db.endTransaction();
                } catch (SQLiteFullException e2) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e3) {
                }
            }
        }
    }

    /**
     * Queues a row linking a post id to an album and returns at once; an exception inside the task
     * is dropped without logging, so a failed link leaves no trace.
     */
    private void insertStoryAlbumPost(final String postId, final int albumId) {
        postToWriteThread(new Runnable() {
            public void run() {
                try {
                    daoSession.getAlbumPostDao().insertOrReplace(new StoryAlbumPostBean(Integer.valueOf(albumId), postId, ""));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Maps file-browser type codes to row file types: 3 becomes 2, 2 becomes 1, anything else 0;
     * for example mapFileTypeCode(convertFileType(3)) gives 3 back, and input 2 also round-trips.
     */
    public static int convertFileType(int type) {
        if (type == 3) {
            return 2;
        }
        return type == 2 ? 1 : 0;
    }

    /**
     * Reverse of convertFileType for row types: 2 becomes 3, 1 becomes 2, anything else 0.
     */
    public static int mapFileTypeCode(int fileType) {
        if (fileType == 2) {
            return 3;
        }
        return fileType == 1 ? 2 : 0;
    }

    /**
     * Returns the session database or null, never throwing; every caller checks for null before
     * use, and the read-only queries in this class use it too despite the name.
     */
    private SQLiteDatabase getWritableDatabaseSafe(String where) {
        SQLiteDatabase db = null;
        try {
            return daoSession.getDatabase();
        } catch (SQLiteFullException e) {
            // A full disk is reported to DBEnvManager instead of being logged, and the method
            // returns null like any other failure.
            DBEnvManager.getInstance().onDiskFull();
            return db;
        } catch (Exception e2) {
            // Other failures are logged under the caller's tag; a null tag means the failure goes
            // unreported.
            if (where != null) {
                logSqlException(where, e2);
            }
            return db;
        }
    }

    /**
     * Queues a soft delete: every image row of the album keeps existing but gets status -1, which
     * getAlbumImageFileInfos then leaves out unless -1 is among the statuses asked for.
     */
    private void deleteAlbumImagesByAlbumId(final long albumId) {
        postToWriteThread(new Runnable() {
            public void run() {
                try {
                    SQLiteDatabase db = getWritableDatabaseSafe("removeAlbumImage");
                    if (db != null) {
                        String where = StoryAlbumImageBeanDao.Properties.Albumid.columnName + "=? ";
                        ContentValues cv = new ContentValues();
                        cv.put(StoryAlbumImageBeanDao.Properties.Status.columnName, Integer.valueOf(-1));
                        // The album id is passed as a bound argument, so the condition only ever
                        // compares the album id column with that number.
                        db.update("StoryAlbumImage", cv, where, new String[]{String.valueOf(albumId)});
                    }
                } catch (Exception e) {
                    logSqlException("removeAlbumImage", e);
                }
            }
        });
    }

    // Removes album image rows whose image no longer exists in ImageFileInfo.
    private void cleanNotExistAlbumImages() {
        // Runs synchronously on the calling thread; deleteFile and deleteFileBatch call it from
        // their write-thread tasks, deleteFileBatch while its own transaction is still open.
        SQLiteDatabase db = getWritableDatabaseSafe("cleanNotExistImagesForAlbums");
        if (db != null) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(StoryAlbumImageBeanDao.Properties.Imageid.columnName).append(" in").append("(select ").append(StoryAlbumImageBeanDao.Properties.Imageid.columnName).append(" from ").append("StoryAlbumImage").append(" left join ").append("ImageFileInfo").append("").append(StoryAlbumImageBeanDao.Properties.Imageid.columnName).append(" = ").append("ImageFileInfo").append(".").append(ImageFileInfoBeanDao.Properties.Id.columnName).append(" where ").append("ImageFileInfo").append(".").append(ImageFileInfoBeanDao.Properties.Id.columnName).append(" is null").append(")");
                db.delete("StoryAlbumImage", sb.toString(), null);
            } catch (Exception e) {
                logSqlException("cleanNotExistImagesForAlbums", e);
            }
        }
    }

    /**
     * Deletes classification rows by the image_file_id column, which updateImageClassifyId and
     * updateImageClassifyIds fill with the image's sdcard file id, so callers pass that file id
     * rather than the row id.
     */
    private void cleanStoryImageClassifyByImage(int imageId) {
        SQLiteDatabase db = getWritableDatabaseSafe("cleanStoryImageClassifyImage");
        if (db != null) {
            try {
                db.delete("StoryImageClassify", StoryImageClassifyBeanDao.Properties.Image_file_id.columnName + "=?", new String[]{String.valueOf(imageId)});
            } catch (Exception e) {
                logSqlException("cleanStoryImageClassifyImage", e);
            }
        }
    }

    /**
     * Stores scanned files and returns how many image entities were handed to the DAO, waiting for
     * the write thread first; that count is of entities submitted, not of rows the database
     * changed.
     */
    public int insertFileBatch(File sdcard, List<FileItem> fileInfoList) {
        final File file = sdcard;
        final List<FileItem> list = fileInfoList;
        // One-element array so the anonymous task can hand its count back to this method after
        // waitForWriteThread returns.
        final int[] result = new int[1];
        postToWriteThread(new Runnable() {
            public void run() {
                try {
                    Collection<StoryAlbumEntity> imageBeanList = new ArrayList();
                    for (FileItem item : list) {
                        // Items with a null type or path are skipped, and of the rest only type
                        // bytes 2 and 3 are kept; for example five items with two of type 2 and
                        // one of type 3 give 3.
                        if (!(item.fileType == null || item.filePath == null)) {
                            if (item.fileType.byteValue() == (byte) 2 || item.fileType.byteValue() == (byte) 3) {
                                StoryAlbumEntity tmp = StoryAlbumDBHelper.this.createImageBean(file.getAbsolutePath(), item);
                                if (tmp != null) {
                                    imageBeanList.add(tmp);
                                }
                            }
                        }
                    }
                    // With nothing to store, the DAO is not called at all and the result is 0.
                    if (imageBeanList.isEmpty()) {
                        result[0] = 0;
                        return;
                    }
                    // The whole list goes through one DAO transaction call, so a failure inside it
                    // is caught below and the batch reports 0.
                    StoryAlbumDBHelper.this.daoSession.getImageFileInfoDao().insertOrReplaceInTx(imageBeanList);
                    result[0] = imageBeanList.size();
                } catch (Exception e) {
                    StoryAlbumDBHelper.this.logSqlException("insertFileBatch", e);
                    result[0] = 0;
                }
            }
        });
        // Blocks until the task above has run; without it result[0] would still be 0 when read.
        waitForWriteThread();
        return result[0];
    }

    /**
     * Counts matching image rows by loading them all and taking the list size; a null or empty
     * category list applies no filter and counts every image row.
     */
    public int countImagesByCategories(List<Integer> dircategoryList) {
        int count = 0;
        ImageFileInfoBeanDao dao = this.daoSession.getImageFileInfoDao();
        if (dao != null) {
            QueryBuilder<StoryAlbumEntity> builder = dao.queryBuilder();
            if (dircategoryList != null && !dircategoryList.isEmpty()) {
                builder.where(ImageFileInfoBeanDao.Properties.Dircategory.in(dircategoryList));
            }
            Query<StoryAlbumEntity> query = builder.build();
            try {
                List<StoryAlbumEntity> list2 = query.list();
                if (list2 != null) {
                    count = list2.size();
                }
            } catch (Throwable th) {
            }
        }
        return count;
    }

    /**
     * Saves an album and rewrites its image rows on the write thread, blocking until done; returns
     * the album id, or -1 when the album row could not be written.
     */
    public long saveAlbum(final StoryAlbum albumBean, final ArrayList<Integer> imageIds, final ArrayList<Integer> removeIds) {
        final long[] newId = new long[]{-1};
        postToWriteThread(new Runnable() {
            public void run() {
                try {
                    // An id of -1 marks a new album: clearing it lets insertOrReplace add a row
                    // with a fresh key; a null id throws here and the method returns -1 after
                    // logging.
                    if (albumBean.id.intValue() == -1) {
                        albumBean.id = null;
                    }
                    long id = StoryAlbumDBHelper.this.insertOrReplaceAlbum(albumBean);
                    // Image rows are only touched once the album row is stored, so a failed album
                    // write leaves the existing image rows unchanged.
                    if (id != -1) {
                        StoryAlbumDBHelper.this.replaceAlbumImages(id, imageIds, removeIds);
                    }
                    newId[0] = id;
                } catch (Exception e) {
                    StoryAlbumDBHelper.this.logSqlException("saveAlbum", e);
                }
            }
        });
        waitForWriteThread();
        return newId[0];
    }

    /**
     * Same flow as saveAlbum, but the images arrive as ImageFileInfo objects written one by one by
     * updateAlbumImages; each entry's albumImageId is filled in by the time this returns.
     */
    public long saveAlbumWithImages(final StoryAlbumBean albumBean, final ArrayList<ImageFileInfo> imageIds) {
        final long[] newId = new long[]{-1};
        postToWriteThread(new Runnable() {
            public void run() {
                try {
                    if (albumBean.id.intValue() == -1) {
                        albumBean.id = null;
                    }
                    long id = StoryAlbumDBHelper.this.insertOrReplaceAlbum(albumBean);
                    if (id != -1) {
                        StoryAlbumDBHelper.this.updateAlbumImages(id, imageIds);
                    }
                    newId[0] = id;
                } catch (Exception e) {
                    // Logged under the same saveAlbum tag as the other save method.
                    StoryAlbumDBHelper.this.logSqlException("saveAlbum", e);
                }
            }
        });
        waitForWriteThread();
        return newId[0];
    }

    /**
     * Looks up the first image row whose stored path equals the given file's path and wraps it in
     * ImageFileInfo; no match, a missing DAO or any exception, such as a null fileInfo, gives
     * null.
     */
    public ImageFileInfo findImageByFileInfo(FSFileInfo fileInfo) {
        try {
            ImageFileInfoBeanDao imageFileInfoBeanDao = this.daoSession.getImageFileInfoDao();
            if (imageFileInfoBeanDao == null) {
                return null;
            }
            List<StoryAlbumEntity> list = imageFileInfoBeanDao.queryBuilder().where(ImageFileInfoBeanDao.Properties.Filepath.eq(fileInfo.filePath)).build().list();
            if (list == null || list.isEmpty()) {
                return null;
            }
            return new ImageFileInfo((StoryAlbumEntity) list.get(0));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds an unsaved image entity for a file outside the scanner's results: file id -1,
     * directory category 99, shooting time equal to the file's last-modified time; null when no
     * known volume holds the path.
     */
    public StoryAlbumEntity createImageBeanFromFile(File file) {
        StoryAlbumEntity imageBean = new StoryAlbumEntity();
        FileStoreManager storageManager = FileStoreManager.getInstance();
        imageBean.sdcardFileId = -1;
        imageBean.filePath = file.getAbsolutePath();
        imageBean.fileName = file.getName();
        imageBean.fileSize = Long.valueOf(file.length());
        imageBean.modifyTime = Long.valueOf(file.lastModified());
        imageBean.shootingTime = new Date(imageBean.modifyTime.longValue());
        Map<File, VolumeInfo> mVolumeInfoMap = storageManager.getVolumeMap();
        File root = null;
        VolumeInfo Volume = null;
        // Picks the first volume, in the map's iteration order, whose absolute root path is a
        // string prefix of the file path; for example a file under /storage/emulated/0/DCIM gets
        // root /storage/emulated/0 as its sdcard value.
        for (Map.Entry<File, VolumeInfo> e : mVolumeInfoMap.entrySet()) {
            String rootPath = e.getKey().getAbsolutePath();
            if (imageBean.filePath.startsWith(rootPath)) {
                root = e.getKey();
                Volume = e.getValue();
                break;
            }
        }
        // No matching volume means the file cannot be tied to a storage root, so no entity is
        // returned.
        if (Volume == null) {
            return null;
        }
        imageBean.sdcard = root.getAbsolutePath();
        String strOnlyFileName = imageBean.fileName;
        String strOnlyFileExt = FileUtils.getFileExt(strOnlyFileName);
        // A name with no extension is only accepted when the volume reports the path as both valid
        // and readable; otherwise the method returns null.
        if (strOnlyFileExt == null) {
            if (!Volume.isValidPath(imageBean.filePath) || !Volume.isReadablePath(imageBean.filePath)) {
                return null;
            }
            strOnlyFileExt = "";
        } else {
            strOnlyFileExt = strOnlyFileExt.toLowerCase();
        }
        // The row file type is derived from the whole file name through FileCategoryChecker and
        // then converted by ImageFileInfo.toCategoryIndex.
        imageBean.fileType = ImageFileInfo.toCategoryIndex(Byte.valueOf(FileCategoryChecker.getFileType(strOnlyFileName)));
        // Category 99 is one of the values getImageFileInfosByTimeDesc filters out, so images
        // built here are not offered by that query.
        imageBean.dirCategory = Integer.valueOf(99);
        return imageBean;
    }

    /**
     * Returns the raw first entity stored for an exact path, unlike findImageByFileInfo which
     * wraps it; null on no match or any exception.
     */
    public StoryAlbumEntity findImageByPath(String path) {
        Query<StoryAlbumEntity> query;
        StoryAlbumEntity storyAlbumEntity = null;
        try {
            query = this.daoSession.getImageFileInfoDao().queryBuilder().where(ImageFileInfoBeanDao.Properties.Filepath.eq(path)).build();
            if (query != null) {
                if (!(query.list() == null || query.list().isEmpty())) {
                    storyAlbumEntity = (StoryAlbumEntity) query.list().get(0);
                }
            }
            return storyAlbumEntity;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches one album row by id, or null when the DAO is missing, nothing matches, or the query
     * failed; failures are logged before returning null.
     */
    public StoryAlbumBean getStoryAlbumById(long id) {
        List<StoryAlbumBean> list;
        StoryAlbumBean storyAlbumBean = null;
        try {
            StoryAlbumBeanDao dao = this.daoSession.getAlbumDao();
            if (dao == null) {
                return null;
            }
            list = dao.queryBuilder().where(StoryAlbumBeanDao.Properties.Id.eq(Long.valueOf(id))).build().list();
        } catch (Exception e) {
            logSqlException("getStoryAlbumById", e);
            list = null;
        }
        if (!(list == null || list.isEmpty())) {
            storyAlbumBean = (StoryAlbumBean) list.get(0);
        }
        return storyAlbumBean;
    }

    /**
     * Returns the first music row with the given id, or null; query failures are swallowed and
     * read as no match.
     */
    public StoryAlbumMusicBean getMusicById(Integer musicid) {
        StoryAlbumMusicDao dao = this.daoSession.getAlbumMusicDao();
        StoryAlbumMusicBean musicBean = null;
        if (dao != null) {
            Query<StoryAlbumMusicBean> query = dao.queryBuilder().where(StoryAlbumMusicDao.Properties.Id.eq(musicid)).build();
            List<StoryAlbumMusicBean> list = new ArrayList();
            try {
                List<StoryAlbumMusicBean> musicList = query.list();
                if (!(musicList == null || musicList.isEmpty())) {
                    list.addAll(query.list());
                }
            } catch (Exception e) {
            }
            if (list.size() > 0) {
                musicBean = (StoryAlbumMusicBean) list.get(0);
            }
        }
        return musicBean;
    }

    /**
     * Converts the images of one classify id into FSFileInfo objects; the null category list means
     * no directory or file type filter, and a failed lookup gives an empty list.
     */
    public ArrayList<FSFileInfo> getImagesByCategory(int category) {
        ArrayList<FSFileInfo> result = new ArrayList();
        List<StoryAlbumEntity> entities = getImagesByClassify(category, null);
        if (entities != null) {
            for (StoryAlbumEntity entity : entities) {
                result.add(toFSFileInfo(entity));
            }
        }
        return result;
    }

    /**
     * Groups the images of one classify id by a time string and returns one holder per group with
     * the classify id, the image count, the comma-joined image ids and the time string.
     */
    public ArrayList<ImageIdListHolder> getImgGroupsByClassify(int classifyId, StoryAlbumGrouping.TimeGroupType groupType, int suggestedCount) {
        ArrayList<ImageIdListHolder> result = new ArrayList();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabaseSafe("getImgGroupsByClassify");
            if (db != null) {
                StringBuilder sb = new StringBuilder();
                String timeStrExp = "";
                if (groupType == StoryAlbumGrouping.TimeGroupType.YEAR) {
                    timeStrExp = "" + ImageFileInfoBeanDao.Properties.Shootingtime.columnName + "/1000, 'unixepoch'))";
                } else if (groupType == StoryAlbumGrouping.TimeGroupType.MONTH) {
                    timeStrExp = "" + ImageFileInfoBeanDao.Properties.Shootingtime.columnName + "/1000, 'unixepoch'))";
                } else if (groupType == StoryAlbumGrouping.TimeGroupType.DAY) {
                    timeStrExp = "" + ImageFileInfoBeanDao.Properties.Shootingtime.columnName + "/1000, 'unixepoch'))";
                }
                // Only groups with at least 5 images are kept, and groups are ordered by their
                // time string descending; the classify id is an int appended as a number.
                sb.append("select ").append(ImageFileInfoBeanDao.Properties.Classifyid.columnName).append(" AS CLASSIFY_ID ").append(", group_concat(").append(ImageFileInfoBeanDao.Properties.Id.columnName).append(") as IMG_IDS, count(1) as COUNT, ").append(timeStrExp).append(" as TIME_STR").append(" from ").append("ImageFileInfo").append(" where ").append(ImageFileInfoBeanDao.Properties.Classifyid.columnName).append(" = ").append(classifyId).append(" group by ").append("TIME_STR").append(" having COUNT >= ").append(5).append(" order by ").append("TIME_STR").append(" desc");
                // A positive suggestedCount caps the number of groups, for example 3 appends LIMIT
                // 3; 0 or a negative value returns every qualifying group.
                if (suggestedCount > 0) {
                    sb.append(" LIMIT ").append(suggestedCount);
                }
                cursor = db.rawQuery(sb.toString(), null);
                if (cursor != null && cursor.getCount() > 0) {
                    // getColumnIndexOrThrow makes a missing alias throw, which the catch logs, so
                    // the result then holds no groups.
                    int classifyIdIndex = cursor.getColumnIndexOrThrow("CLASSIFY_ID");
                    int countIndex = cursor.getColumnIndexOrThrow("COUNT");
                    int idsIndex = cursor.getColumnIndexOrThrow("IMG_IDS");
                    int timeStrIndex = cursor.getColumnIndexOrThrow("TIME_STR");
                    while (cursor.moveToNext()) {
                        result.add(new ImageIdListHolder(cursor.getInt(classifyIdIndex), cursor.getInt(countIndex), cursor.getString(idsIndex), cursor.getString(timeStrIndex)));
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged under getClassifyImgGroups, and the finally closes the cursor
            // whether or not reading finished.
            logSqlException("getClassifyImgGroups", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the images linked to one album whose album-image status is in the given list, each
     * combining image columns with its album-image row's rotate, range, status, priority and id,
     * highest priority first.
     */
    public ArrayList<ImageFileInfo> getAlbumImageFileInfos(long albumid, ArrayList<Integer> status) {
        ArrayList<ImageFileInfo> imageFileInfos = new ArrayList();
        StringBuilder wherecause = new StringBuilder();
        // The status list is read before the try block, so a null list throws to the caller
        // instead of being logged.
        int c = status.size();
        String t = "";
        // Joins the statuses into an OR chain: [0] gives status = 0, and [0, -2] gives 0 OR status
        // = -2 after the leading status = appended below.
        for (int j = 0; j < c; j++) {
            if (j != c - 1) {
                t = t + String.valueOf(status.get(j)) + " OR status = ";
            } else {
                t = t + String.valueOf(status.get(j));
            }
        }
        // The inner select renames every StoryAlbumImage column with a T1_ prefix so its id,
        // status and priority stay readable after the join with ImageFileInfo, whose columns keep
        // their own names; rows pointing at image 0 or at images no longer in ImageFileInfo are
        // left out.
        wherecause.append("select * from (select id AS T1_id, albumid AS T1_albumid, imageid AS T1_imageid, priority AS T1_priority, status AS T1_status, rotate AS T1_rotate, rangestart AS T1_rangestart, rangeend AS T1_rangeend").append(" from StoryAlbumImage ").append("where (status = ").append(t).append(") and ").append(" T1_imageid !=0 and T1_imageid in (select id from ImageFileInfo) and albumid=").append(albumid).append(") T1 INNER JOIN ImageFileInfo T2 ON T1_imageid = T2.id order by T1_priority desc");
        Cursor c2 = null;
        try {
            c2 = this.daoSession.getDatabase().rawQuery(wherecause.toString(), null);
            while (c2 != null && c2.moveToNext()) {
                ImageFileInfo imageFileInfo = new ImageFileInfo();
                // Image fields are read by property name from the joined row, while the
                // album-image fields further down use the T1_ aliases set in the query.
                imageFileInfo.id = c2.getInt(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Id.name));
                imageFileInfo.sdcardFileId = c2.getInt(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Sdcardfileid.name));
                imageFileInfo.fileSize = c2.getLong(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Filesize.name));
                imageFileInfo.fileName = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Filename.name));
                imageFileInfo.filePath = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Filepath.name));
                imageFileInfo.thumbnailPath = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Thumbnail_path.name));
                imageFileInfo.dirCategory = c2.getInt(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Dircategory.name));
                imageFileInfo.modifyTime = c2.getLong(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Modifytime.name));
                imageFileInfo.longitude = c2.getFloat(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Longitude.name));
                imageFileInfo.latitude = c2.getFloat(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Latitude.name));
                Long shootingTime = Long.valueOf(c2.getLong(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Shootingtime.name)));
                if (shootingTime != null) {
                    imageFileInfo.shootingTime = new Date(shootingTime.longValue());
                }
                imageFileInfo.country = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Country.name));
                imageFileInfo.province = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Province.name));
                imageFileInfo.provinceCode = c2.getInt(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Provincecode.name));
                imageFileInfo.city = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.City.name));
                imageFileInfo.cityCode = c2.getInt(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Citycode.name));
                imageFileInfo.district = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.District.name));
                imageFileInfo.districtCode = c2.getInt(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Districtcode.name));
                imageFileInfo.town = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Town.name));
                imageFileInfo.road = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Road.name));
                imageFileInfo.poi = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Poi.name));
                imageFileInfo.classifyId = c2.getInt(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Classifyid.name));
                imageFileInfo.sdcard = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Sdcard.name));
                imageFileInfo.lbsStatus = c2.getInt(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Lbsstatus.name));
                imageFileInfo.status = c2.getInt(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Status.name));
                imageFileInfo.fileType = c2.getInt(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Filetype.name));
                imageFileInfo.classifyIds = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Classifyids.name));
                imageFileInfo.ext = c2.getString(c2.getColumnIndex(ImageFileInfoBeanDao.Properties.Ext.name));
                // These values come from the album's image row, not the image record, so the same
                // image can carry different rotate and range values in different albums.
                imageFileInfo.rotate = c2.getInt(c2.getColumnIndex("T1_rotate"));
                imageFileInfo.rangeStart = c2.getFloat(c2.getColumnIndex("T1_rangestart"));
                imageFileInfo.rangeEnd = c2.getFloat(c2.getColumnIndex("T1_rangeend"));
                imageFileInfo.albumId = c2.getInt(c2.getColumnIndex("T1_albumid"));
                imageFileInfo.albumImageStatus = c2.getInt(c2.getColumnIndex("T1_status"));
                imageFileInfo.priority = c2.getInt(c2.getColumnIndex("T1_priority"));
                // The album-image row id lets updateAlbumImages replace this exact row later
                // rather than add another one.
                imageFileInfo.albumImageId = c2.getInt(c2.getColumnIndex("T1_id"));
                imageFileInfos.add(imageFileInfo);
            }
        } catch (Exception e) {
            // A failure partway through is logged and the rows read before it are still returned.
            logSqlException("getAlbumFileInfos", e);
        } finally {
            if (c2 != null) {
                c2.close();
            }
        }
        return imageFileInfos;
    }

    /**
     * Returns every image whose city, province, country or district equals the name, chosen by
     * locType; a null or other locType adds no condition, so all images come back.
     */
    public ArrayList<FSFileInfo> getFileInfosByLocation(StoryAlbumGrouping.LocationType locType, String name) {
        ArrayList<FSFileInfo> fileInfos = new ArrayList();
        ImageFileInfoBeanDao imageFileInfoBeanDao = this.daoSession.getImageFileInfoDao();
        if (imageFileInfoBeanDao != null) {
            Query<StoryAlbumEntity> query;
            QueryBuilder<StoryAlbumEntity> builder = imageFileInfoBeanDao.queryBuilder();
            if (StoryAlbumGrouping.LocationType.CITY == locType) {
                builder.where(ImageFileInfoBeanDao.Properties.City.eq(name));
            } else if (StoryAlbumGrouping.LocationType.PROVINCE == locType) {
                builder.where(ImageFileInfoBeanDao.Properties.Province.eq(name));
            } else if (StoryAlbumGrouping.LocationType.COUNTRY == locType) {
                builder.where(ImageFileInfoBeanDao.Properties.Country.eq(name));
            } else if (StoryAlbumGrouping.LocationType.DICSTRICT == locType) {
                builder.where(ImageFileInfoBeanDao.Properties.District.eq(name));
            }
            query = builder.build();
            try {
                List<StoryAlbumEntity> list = query.list();
                if (!(list == null || list.isEmpty())) {
                    for (StoryAlbumEntity media : list) {
                        fileInfos.add(toFSFileInfo(media));
                    }
                }
            } catch (Throwable th) {
            }
        }
        return fileInfos;
    }

    /**
     * Reads album rows matching a caller-supplied status condition, never returning null; an
     * unavailable database or any failure gives an empty or partly filled list, failures being
     * logged.
     */
    @NonNull
    public ArrayList<StoryAlbumBean> getAutoGenStoryAlbums(String selection, String orderby) {
        ArrayList<StoryAlbumBean> storyAlbums = new ArrayList();
        Cursor c2 = null;
        try {
            SQLiteDatabase db = getWritableDatabaseSafe("getAutoGenStoryAlbums");
            if (db == null) {
                return storyAlbums;
            }
            StringBuilder orderbySql = new StringBuilder();
            StringBuilder conditionSql = new StringBuilder();
            // The selection text is appended right after the status column name, so callers pass
            // the operator and value, for example " = 0" or " != -1"; it is raw SQL, not a bound
            // argument.
            conditionSql.append(StoryAlbumBeanDao.Properties.Status.columnName).append("" + selection);
            // An empty or null orderby sorts by end date, latest first; otherwise the caller's
            // text is used as the whole ORDER BY clause.
            if (TextUtils.isEmpty(orderby)) {
                orderbySql.append(StoryAlbumBeanDao.Properties.Enddate.columnName).append(" desc");
            } else {
                orderbySql.append(orderby);
            }
            // All 21 album columns are requested explicitly, and every one of them is read back
            // into the bean below.
            c2 = db.query("StoryAlbum", new String[]{StoryAlbumBeanDao.Properties.Id.columnName, StoryAlbumBeanDao.Properties.Name.columnName, StoryAlbumBeanDao.Properties.Desc.columnName, StoryAlbumBeanDao.Properties.Theme.columnName, StoryAlbumBeanDao.Properties.Musicid.columnName, StoryAlbumBeanDao.Properties.Musicuri.columnName, StoryAlbumBeanDao.Properties.Musicpath.columnName, StoryAlbumBeanDao.Properties.Bgimgid.columnName, StoryAlbumBeanDao.Properties.Albumtime.columnName, StoryAlbumBeanDao.Properties.Begindate.columnName, StoryAlbumBeanDao.Properties.Enddate.columnName, StoryAlbumBeanDao.Properties.Priority.columnName, StoryAlbumBeanDao.Properties.Flag.columnName, StoryAlbumBeanDao.Properties.Strategyvalue.columnName, StoryAlbumBeanDao.Properties.Status.columnName, StoryAlbumBeanDao.Properties.Modifytime.columnName, StoryAlbumBeanDao.Properties.Mark.columnName, StoryAlbumBeanDao.Properties.Processstatus.columnName, StoryAlbumBeanDao.Properties.Ext.columnName, StoryAlbumBeanDao.Properties.Imagecount.columnName, StoryAlbumBeanDao.Properties.Name_flag.columnName}, conditionSql.toString(), null, null, null, orderbySql.toString());
            if (c2 != null && c2.getCount() > 0) {
                int idIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Id.columnName);
                int nameIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Name.columnName);
                int descIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Desc.columnName);
                int themeIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Theme.columnName);
                int musicidIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Musicid.columnName);
                int musicuriIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Musicuri.columnName);
                int musicpathIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Musicpath.columnName);
                int bgimgidIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Bgimgid.columnName);
                int albumtimeIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Albumtime.columnName);
                int begindateIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Begindate.columnName);
                int enddateIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Enddate.columnName);
                int priorityIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Priority.columnName);
                int flagIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Flag.columnName);
                int strategyvalueIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Strategyvalue.columnName);
                int status = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Status.columnName);
                int modifyIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Modifytime.columnName);
                int markIndex = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Mark.columnName);
                int processStatus = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Processstatus.columnName);
                int ext = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Ext.columnName);
                int imageCount = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Imagecount.columnName);
                int name_flag = c2.getColumnIndexOrThrow(StoryAlbumBeanDao.Properties.Name_flag.columnName);
                // Date columns are stored as long millisecond values and rebuilt into Date objects
                // here; integer columns are boxed into the bean's Integer fields.
                while (c2.moveToNext()) {
                    StoryAlbumBean album = new StoryAlbumBean();
                    album.id = Integer.valueOf(c2.getInt(idIndex));
                    album.name = c2.getString(nameIndex);
                    album.desc = c2.getString(descIndex);
                    album.theme = Integer.valueOf(c2.getInt(themeIndex));
                    album.musicId = c2.getString(musicidIndex);
                    album.musicUri = c2.getString(musicuriIndex);
                    album.musicPath = c2.getString(musicpathIndex);
                    album.bgImgId = Integer.valueOf(c2.getInt(bgimgidIndex));
                    album.albumTime = c2.getString(albumtimeIndex);
                    album.beginDate = new Date(c2.getLong(begindateIndex));
                    album.endDate = new Date(c2.getLong(enddateIndex));
                    album.priority = Integer.valueOf(c2.getInt(priorityIndex));
                    album.flag = c2.getString(flagIndex);
                    album.strategyValue = c2.getString(strategyvalueIndex);
                    album.status = Integer.valueOf(c2.getInt(status));
                    album.modifyTime = new Date(c2.getLong(modifyIndex));
                    album.mark = Integer.valueOf(c2.getInt(markIndex));
                    album.processStatus = Integer.valueOf(c2.getInt(processStatus));
                    album.ext = c2.getString(ext);
                    album.imageCount = Integer.valueOf(c2.getInt(imageCount));
                    album.nameFlag = Integer.valueOf(c2.getInt(name_flag));
                    storyAlbums.add(album);
                }
            }
        } catch (Exception e) {
            logSqlException("getAutoGenStoryAlbums", e);
        } finally {
            if (c2 != null) {
                c2.close();
            }
        }
        return storyAlbums;
    }

    /**
     * Returns albums whose flag equals category, each wrapped in StoryAlbum together with its
     * status-0 images; showAll false keeps only albums whose own status is 0.
     */
    public ArrayList<StoryAlbum> getStoryAlbumsByFlag(String category, boolean showAll) {
        ArrayList<StoryAlbum> storyAlbums = new ArrayList();
        try {
            StoryAlbumBeanDao albumBeanDao = this.daoSession.getAlbumDao();
            if (albumBeanDao != null) {
                Query<StoryAlbumBean> query;
                if (showAll) {
                    query = albumBeanDao.queryBuilder().where(StoryAlbumBeanDao.Properties.Flag.eq(category)).build();
                } else {
                    query = albumBeanDao.queryBuilder().where(StoryAlbumBeanDao.Properties.Flag.eq(category), StoryAlbumBeanDao.Properties.Status.eq(Integer.valueOf(0))).build();
                }
                List<StoryAlbumBean> list = query.list();
                if (list != null && !list.isEmpty()) {
                    for (StoryAlbumBean storyAlbumBean : list) {
                        StoryAlbum storyAlbum = new StoryAlbum(storyAlbumBean);
                        // Loads images with one extra query per album, so the cost grows with the
                        // number of matching albums.
                        ArrayList<ImageFileInfo> images = getUnclassifiedImages((long) storyAlbum.id.intValue());
                        storyAlbum.addSelectedImages(images);
                        storyAlbums.add(storyAlbum);
                    }
                }
            }
        } catch (Exception e) {
        }
        return storyAlbums;
    }

    /**
     * Returns images in the given directory categories with the given location status; unlike most
     * lookups here, a missing DAO or failed query yields null rather than an empty list, and
     * failures go to both loggers.
     */
    public List<StoryAlbumEntity> getImagesByLbsStatus(int lbsStatus, List<Integer> dircategoryList) {
        ImageFileInfoBeanDao dao = this.daoSession.getImageFileInfoDao();
        if (dao != null) {
            QueryBuilder<StoryAlbumEntity> builder = dao.queryBuilder();
            builder.where(ImageFileInfoBeanDao.Properties.Dircategory.in(dircategoryList), ImageFileInfoBeanDao.Properties.Lbsstatus.eq(Integer.valueOf(lbsStatus)));
            Query<StoryAlbumEntity> query = builder.build();
            try {
                return query.list();
            } catch (Throwable th) {
                FLogger.d("StoryAlbumDBHelper", "getImagesByLBSStatus exception = " + th.getMessage());
                StoryLogger.getInstance().logTagged("[getImagesByLBSStatus]", "Exception: " + th.getMessage());
            }
        }
        return null;
    }

    /**
     * Wraps the images whose ids are in the collection, ordered by shooting time oldest first; ids
     * with no row are simply absent, and any failure gives an empty or partial list.
     */
    public List<ImageFileInfo> getImageFileInfosByIds(Collection<?> ids) {
        List<ImageFileInfo> imageFileInfos = new ArrayList();
        try {
            Query<StoryAlbumEntity> query = this.daoSession.getImageFileInfoDao().queryBuilder().where(ImageFileInfoBeanDao.Properties.Id.in(ids)).orderAsc(ImageFileInfoBeanDao.Properties.Shootingtime).build();
            if (query.list() != null) {
                for (StoryAlbumEntity bean : query.list()) {
                    imageFileInfos.add(new ImageFileInfo(bean));
                }
            }
        } catch (Exception e) {
        }
        return imageFileInfos;
    }

    /**
     * Loads every image row and keeps only those whose id is in idSet; for example rows 1 to 5
     * with idSet {2, 4} return rows 2 and 4, and a null idSet or failure returns an empty list.
     */
    public List<StoryAlbumEntity> getImagesExcludingIds(HashSet<Integer> idSet) {
        List<StoryAlbumEntity> itemList = new ArrayList();
        try {
            Query<StoryAlbumEntity> query = this.daoSession.getImageFileInfoDao().queryBuilder().build();
            if (query != null) {
                List<StoryAlbumEntity> list = query.list();
                if (!(list == null || list.isEmpty())) {
                    // Walking backwards lets remove(i) drop entries without shifting the indexes
                    // still to be visited.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        StoryAlbumEntity item = (StoryAlbumEntity) list.get(i);
                        if (!idSet.contains(item.id)) {
                            list.remove(i);
                        }
                    }
                    itemList.addAll(list);
                }
            }
        } catch (Exception e) {
        }
        return itemList;
    }

    /**
     * Returns candidate images newest first within each directory category, removing ids in idSet
     * and images the utility checks reject; null when the DAO is missing or anything throws.
     */
    public List<StoryAlbumEntity> getImageFileInfosByTimeDesc(List<Integer> dircategoryList, HashSet<Integer> idSet) {
        ImageFileInfoBeanDao dao = this.daoSession.getImageFileInfoDao();
        if (dao == null) {
            return null;
        }
        QueryBuilder<StoryAlbumEntity> builder = dao.queryBuilder();
        // Rows need a classify id other than 0, a directory category other than 99, 7 and 0, a
        // shooting time, and a name not matching %.gif; SQLite's LIKE ignores ASCII case, so .GIF
        // names are dropped as well.
        builder.where(ImageFileInfoBeanDao.Properties.Classifyid.notEq(Integer.valueOf(0))).where(ImageFileInfoBeanDao.Properties.Dircategory.notEq(Integer.valueOf(99))).where(ImageFileInfoBeanDao.Properties.Dircategory.notEq(Integer.valueOf(7))).where(ImageFileInfoBeanDao.Properties.Dircategory.notEq(Integer.valueOf(0))).where(ImageFileInfoBeanDao.Properties.Filename.notLike("%.gif")).where(ImageFileInfoBeanDao.Properties.Shootingtime.isNotNull());
        // Sorted by directory category descending first and shooting time descending second, so a
        // newer image in a lower category comes after every image of a higher one.
        builder.orderDesc(ImageFileInfoBeanDao.Properties.Dircategory, ImageFileInfoBeanDao.Properties.Shootingtime);
        Query<StoryAlbumEntity> query = builder.build();
        try {
            List<StoryAlbumEntity> list = query.list();
            Iterator<StoryAlbumEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                boolean shouldRemove;
                StoryAlbumEntity item = (StoryAlbumEntity) iterator.next();
                // The first matching reason decides removal, and only screenshots are logged; ids
                // in idSet are dropped here, the opposite of what getImagesExcludingIds does with
                // its set.
                if (idSet.contains(item.id)) {
                    shouldRemove = true;
                } else if (StoryImageUtils.isExcludedImage(item.filePath)) {
                    shouldRemove = true;
                } else if (ImageFileUtils.isIgnoredPath(item.filePath)) {
                    shouldRemove = true;
                } else if (item.fileSize < ImageFileUtils.MIN_FILE_SIZE) {
                    shouldRemove = true;
                } else if (ImageFileUtils.isScreenshot(item.filePath)) {
                    StoryLogger.getInstance().logTagged("[getImageFileInfosByTimeDesc]", "remove: screenshot, filepath = " + item.filePath);
                    shouldRemove = true;
                } else {
                    shouldRemove = false;
                }
                if (shouldRemove) {
                    iterator.remove();
                }
            }
            return list;
        } catch (Throwable th) {
            return null;
        }
    }

    // Rewrites the album's image rows: images no longer selected get status -1, hidden ones keep -2,
    // and the selected ones get status 0 with priorities counting down from the list size.
    public void replaceAlbumImages(long albumId, ArrayList<Integer> addedImageIds, ArrayList<Integer> removedImageIds) {
        // Runs synchronously in one transaction on the calling thread; saveAlbum reaches it from
        // the write thread, and any exception rolls back the delete below as well as the inserts.
        SQLiteDatabase db = getWritableDatabaseSafe("updateAlbumImages");
        if (db != null) {
            try {
                db.beginTransaction();
                ArrayList<Integer> tmpidList = new ArrayList();
                ArrayList<Integer> hiddenidList = new ArrayList();
                StoryAlbumImageBeanDao dao = this.daoSession.getAlbumImageDao();
                // Collects the ids of the album's current rows other than status -2, so previously
                // selected and previously removed images both count as existing.
                List<StoryAlbumImageBean> list = dao.queryBuilder().where(StoryAlbumImageBeanDao.Properties.Albumid.eq(Long.valueOf(albumId)), StoryAlbumImageBeanDao.Properties.Status.notEq(Integer.valueOf(-2))).build().list();
                if (!(list == null || list.isEmpty())) {
                    for (StoryAlbumImageBean bean : list) {
                        tmpidList.add(bean.imageId);
                    }
                }
                // Status -2 ids are collected separately so they can be written back unchanged
                // after the album's rows are cleared.
                list = dao.queryBuilder().where(StoryAlbumImageBeanDao.Properties.Albumid.eq(Long.valueOf(albumId)), StoryAlbumImageBeanDao.Properties.Status.eq(Integer.valueOf(-2))).build().list();
                if (!(list == null || list.isEmpty())) {
                    for (StoryAlbumImageBean bean2 : list) {
                        hiddenidList.add(bean2.imageId);
                    }
                }
                // Rows to mark -1 are every removed id plus every existing id not re-added; for
                // example existing {5, 7}, added [7, 9] and removed [] give [5]; an id also in
                // removedImageIds appears twice and gets two rows.
                ArrayList<Integer> newids = new ArrayList();
                if (!(removedImageIds == null || removedImageIds.isEmpty())) {
                    newids.addAll(removedImageIds);
                }
                Iterator it = tmpidList.iterator();
                while (it.hasNext()) {
                    Integer exsitid = (Integer) it.next();
                    // A null addedImageIds throws here when the album already has rows, and the
                    // catch below rolls the transaction back.
                    if (!addedImageIds.contains(exsitid)) {
                        newids.add(exsitid);
                    }
                }
                // Every row of the album is deleted, so the album ends up with exactly the rows
                // inserted below and earlier row ids are not kept.
                db.delete("StoryAlbumImage", StoryAlbumImageBeanDao.Properties.Albumid.columnName + "=?", new String[]{String.valueOf(albumId)});
                Integer imgid;
                it = newids.iterator();
                while (it.hasNext()) {
                    imgid = (Integer) it.next();
                    try {
                        ContentValues insertValues = new ContentValues();
                        insertValues.put(StoryAlbumImageBeanDao.Properties.Albumid.columnName, Long.valueOf(albumId));
                        insertValues.put(StoryAlbumImageBeanDao.Properties.Imageid.columnName, imgid);
                        insertValues.put(StoryAlbumImageBeanDao.Properties.Priority.columnName, Integer.valueOf(0));
                        insertValues.put(StoryAlbumImageBeanDao.Properties.Status.columnName, Integer.valueOf(-1));
                        db.insert("StoryAlbumImage", null, insertValues);
                    } catch (Exception ex) {
                        logSqlException("updateAlbumImages", ex);
                    }
                }
                it = hiddenidList.iterator();
                while (it.hasNext()) {
                    imgid = (Integer) it.next();
                    try {
                        ContentValues insertValues = new ContentValues();
                        insertValues.put(StoryAlbumImageBeanDao.Properties.Albumid.columnName, Long.valueOf(albumId));
                        insertValues.put(StoryAlbumImageBeanDao.Properties.Imageid.columnName, imgid);
                        insertValues.put(StoryAlbumImageBeanDao.Properties.Priority.columnName, Integer.valueOf(0));
                        insertValues.put(StoryAlbumImageBeanDao.Properties.Status.columnName, Integer.valueOf(-2));
                        db.insert("StoryAlbumImage", null, insertValues);
                    } catch (Exception ex2) {
                        logSqlException("updateAlbumImages", ex2);
                    }
                }
                // An id both hidden and added ends up with two rows, one with status -2 and one
                // with status 0.
                if (addedImageIds != null && !addedImageIds.isEmpty()) {
                    int priority = addedImageIds.size();
                    it = addedImageIds.iterator();
                    while (it.hasNext()) {
                        imgid = (Integer) it.next();
                        try {
                            ContentValues insertValues = new ContentValues();
                            insertValues.put(StoryAlbumImageBeanDao.Properties.Albumid.columnName, Long.valueOf(albumId));
                            insertValues.put(StoryAlbumImageBeanDao.Properties.Imageid.columnName, imgid);
                            // Priorities count down from the list size, so added [7, 8, 9] get 3,
                            // 2 and 1 and the first id sorts first under getAlbumImageFileInfos'
                            // descending priority order.
                            insertValues.put(StoryAlbumImageBeanDao.Properties.Priority.columnName, Integer.valueOf(priority--));
                            insertValues.put(StoryAlbumImageBeanDao.Properties.Status.columnName, Integer.valueOf(0));
                            db.insert("StoryAlbumImage", null, insertValues);
                        } catch (Exception ex22) {
                            logSqlException("updateAlbumImages", ex22);
                        }
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                logSqlException("updateAlbumImages", e);
            } finally {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e2) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e3) {
                }
            }
        }
    }

    /**
     * Queues an update of one image's classify id and classify id list, then adds one
     * classification row for each id parsed from that list; this method does not wait for it to
     * run.
     */
    public void updateImageClassifyId(final StoryAlbumEntity entity) {
        postToWriteThread(new Runnable() {
            public void run() {
                SQLiteDatabase db = getWritableDatabaseSafe("updateImageClassifyId");
                if (db != null) {
                    String where = ImageFileInfoBeanDao.Properties.Id.columnName + "=?";
                    ContentValues cv = new ContentValues();
                    cv.put(ImageFileInfoBeanDao.Properties.Classifyid.columnName, entity.classifyId);
                    cv.put(ImageFileInfoBeanDao.Properties.Classifyids.columnName, entity.classifyIds);
                    try {
                        db.beginTransaction();
                        db.update("ImageFileInfo", cv, where, new String[]{String.valueOf(entity.id)});
                        // Existing classification rows for the image are not removed here, so each
                        // call adds its rows again; getImageInfosByClassify skips the repeated
                        // paths when reading.
                        ArrayList<Integer> ids = ImageFileInfo.splitIds(entity.classifyIds);
                        for (int i = 0; i < ids.size(); i++) {
                            ContentValues cvs = new ContentValues();
                            cvs.put(StoryImageClassifyBeanDao.Properties.Image_id.columnName, entity.id);
                            cvs.put(StoryImageClassifyBeanDao.Properties.Classify_id.columnName, ids.get(i));
                            cvs.put(StoryImageClassifyBeanDao.Properties.Image_file_id.columnName, entity.sdcardFileId);
                            db.insert("StoryImageClassify", null, cvs);
                        }
                        db.setTransactionSuccessful();
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e2) {
                        }
                    } catch (Exception ex) {
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e5) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e6) {
                        }
                    } catch (Throwable th) {
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e3) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e4) {
                        }
                        throw th;
                    }
                }
            }
        });
    }

    /**
     * Writes the whole album bean through the DAO's update with a fresh modify time, blocking
     * until the write thread has run it; a null bean returns at once without queuing.
     */
    public void updateAlbum(final StoryAlbumBean bean) {
        if (bean == null) {
            return;
        }
        postToWriteThread(new Runnable() {
            public void run() {
                try {
                    StoryAlbumBeanDao dao = daoSession.getAlbumDao();
                    if (dao != null) {
                        bean.modifyTime = new Date();
                        dao.update(bean);
                    }
                } catch (Exception e) {
                    logSqlException("updateAlbum", e);
                }
            }
        });
        waitForWriteThread();
    }

    /**
     * Stamps the music row's modify date and updates it on the write thread; queued only, so the
     * change may not be stored yet when this returns.
     */
    public void updateMusic(final StoryAlbumMusicBean bean) {
        if (bean == null) {
            return;
        }
        postToWriteThread(new Runnable() {
            public void run() {
                try {
                    StoryAlbumMusicDao dao = daoSession.getAlbumMusicDao();
                    if (dao != null) {
                        bean.modifyDate = new Date();
                        dao.update(bean);
                    }
                } catch (Exception e) {
                    logSqlException("updateMusic", e);
                }
            }
        });
    }

    /**
     * Queues an insert-or-replace of one filter row without waiting; the task has no catch of its
     * own.
     */
    public void saveStoryFilter(final StoryFilterBean filterInfo) {
        if (filterInfo == null) {
            return;
        }
        postToWriteThread(new Runnable() {
            public void run() {
                StoryFilterBeanDao dao = daoSession.getFilterDao();
                if (dao != null) {
                    dao.insertOrReplace(filterInfo);
                }
            }
        });
    }

    /**
     * Queued on the write thread and not awaited, so the new exposure value may not be stored yet
     * when this returns.
     */
    public void updateThemeExposure(final StoryThemeBean theme) {
        if (theme == null) {
            return;
        }
        postToWriteThread(new Runnable() {
            public void run() {
                StoryThemeBeanDao dao = daoSession.getThemeDao();
                if (dao != null) {
                    SQLiteDatabase db = dao.getDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(StoryThemeBeanDao.Properties.Exposure.columnName, Integer.valueOf(theme.exposure));
                    db.update("StoryTheme", contentValues, "", new String[]{"" + theme.id});
                }
            }
        });
    }

    /**
     * Stores one scanned file of type byte 2 or 3 that has a path; other items are ignored without
     * any database call.
     */
    public void insertFile(final File sdcard, final FileItem fileInfo) {
        if (!(fileInfo.fileType == null || fileInfo.filePath == null)) {
            if (fileInfo.fileType.byteValue() == (byte) 2 || fileInfo.fileType.byteValue() == (byte) 3) {
                // Passes async false, so off the main thread the insert runs inline on the
                // caller's thread rather than behind tasks already queued; on the main thread it
                // is queued and not awaited.
                runOnWriteThread(new Runnable() {
                    public void run() {
                        try {
                            StoryAlbumEntity imageBean = createImageBean(sdcard.getAbsolutePath(), fileInfo);
                            daoSession.getImageFileInfoDao().insertOrReplace(imageBean);
                        } catch (Exception e) {
                            logSqlException("insertFile", e);
                        }
                    }
                }, false);
            }
        }
    }

    /**
     * Copies an album's music, filter, music tab and theme lists to another album inside one
     * transaction on the calling thread; any exception from the copies is logged and rolls the
     * transaction back.
     */
    public void copyAlbumLists(Integer originAlbumId, Integer desAlbumId) {
        SQLiteDatabase db = getWritableDatabaseSafe("replaceRecommendMusicBatch");
        if (db != null) {
            try {
                db.beginTransaction();
                // The music, filter and theme copies go through runOnWriteThread with async false,
                // so on the main thread their writes are queued and run after this transaction has
                // already ended, while the music tab copy always runs inline.
                copyStoryMusicList(originAlbumId, desAlbumId);
                copyStoryFilterList(originAlbumId, desAlbumId);
                copyStoryMusicTabList(originAlbumId, desAlbumId);
                copyStoryThemeList(originAlbumId, desAlbumId);
                db.setTransactionSuccessful();
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e2) {
                }
            } catch (Exception e3) {
                logSqlException("copyStoryRecommendList", e3);
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e4) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e5) {
                }
            } catch (Throwable th) {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e6) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e7) {
                }
                throw th;
            }
        }
    }

    /**
     * Always queues the task, whatever thread calls it, so it runs after every task posted before
     * it.
     */
    void postToWriteThread(Runnable run) {
        runOnWriteThread(run, true);
    }

    // Off the main thread a non-async task runs right away; everything else is queued on the write thread.
    void runOnWriteThread(Runnable run, boolean async) {
        if (Looper.myLooper() != Looper.getMainLooper() && !async) {
            if (run != null) {
                run.run();
            }
        } else {
            try {
                // The thread and handler are built on the first queued task, or after shutdown
                // cleared them, and the thread is named after the class with an :asyncWrite
                // suffix.
                if (this.writeHandler == null) {
                    this.writeThread = new HandlerThread(getClass().getName() + ":asyncWrite");
                    this.writeThread.start();
                    this.writeHandler = new Handler(this.writeThread.getLooper());
                }
                // When the thread has no looper or is no longer alive, the task is dropped without
                // running and without any error.
                if (!(run == null || this.writeThread == null || this.writeThread.getLooper() == null || !this.writeThread.isAlive())) {
                    this.writeHandler.post(run);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Sets the album's status to 3 and records the post link; both are queued in this order, so
     * the status change runs first, and neither is awaited.
     */
    public void setAlbumStatusAndPost(String postId, int albumId) {
        updateAlbumStatusById((long) albumId, 3);
        insertStoryAlbumPost(postId, albumId);
    }

    /**
     * Updates each image's shooting time and location status in one transaction on the write
     * thread and blocks until it is done; the log lines mark entry, start and end of the task, and
     * exit.
     */
    public void updateImageShootingTimes(final ArrayList<StoryAlbumEntity> tmpList) {
        StoryLogger.getInstance().log("[updateImageShootingTimeBatch] Enter");
        FLogger.d("StoryAlbumDBHelper", "[updateImageShootingTimeBatch] Enter");
        postToWriteThread(new Runnable() {
            public void run() {
                StoryLogger.getInstance().log("[updateImageShootingTimeBatch] Run");
                FLogger.d("StoryAlbumDBHelper", "[updateImageShootingTimeBatch] Run");
                SQLiteDatabase db = StoryAlbumDBHelper.this.getWritableDatabaseSafe("updateImageShootingTimeBatch");
                if (db != null) {
                    try {
                        db.beginTransaction();
                        Iterator it = tmpList.iterator();
                        while (it.hasNext()) {
                            StoryAlbumEntity entity = (StoryAlbumEntity) it.next();
                            String where = ImageFileInfoBeanDao.Properties.Id.columnName + "=?";
                            ContentValues cv = new ContentValues();
                            // A null shooting time leaves the stored value untouched, while the
                            // location status is written for every entity.
                            if (entity.shootingTime != null) {
                                cv.put(ImageFileInfoBeanDao.Properties.Shootingtime.columnName, Long.valueOf(entity.shootingTime.getTime()));
                            }
                            cv.put(ImageFileInfoBeanDao.Properties.Lbsstatus.columnName, Integer.valueOf(entity.lbsStatus));
                            try {
                                // A failed row update is swallowed and the loop goes on, so the
                                // commit keeps every other row's change.
                                db.update("ImageFileInfo", cv, where, new String[]{String.valueOf(entity.id)});
                            } catch (Exception e) {
                            }
                        }
                        db.setTransactionSuccessful();
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e2) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e3) {
                        }
                    } catch (Exception e4) {
                        logSqlException("updateImageShootingTimeBatch", e4);
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e5) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e6) {
                        }
                    } catch (Throwable th) {
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e7) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e8) {
                        }
                        throw th;
                    }
                }
                StoryLogger.getInstance().log("[updateImageShootingTimeBatch] Run Finished");
                FLogger.d("StoryAlbumDBHelper", "[updateImageShootingTimeBatch] Run Finished");
            }
        });
        waitForWriteThread();
        StoryLogger.getInstance().log("[updateImageShootingTimeBatch] Exit");
        FLogger.d("StoryAlbumDBHelper", "[updateImageShootingTimeBatch] Exit");
    }

    /**
     * Stores music tabs in one transaction on the calling thread, tagging each with the scene; a
     * tab whose tabId matches a stored tab reuses that row's id, so it replaces the row rather
     * than adding one.
     */
    public void saveMusicTabList(ArrayList<MusicTabInfo> list, int scene) {
        SQLiteDatabase db = getWritableDatabaseSafe("saveMusicTabList");
        if (db != null) {
            try {
                db.beginTransaction();
                StoryAlbumMusicTabBeenDao dao = this.daoSession.getMusicTabDao();
                List<StoryAlbumMusicTabBean> ret = dao.loadAll();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    MusicTabInfo bean = (MusicTabInfo) it.next();
                    if (ret != null && ret.size() > 0) {
                        Iterator it2 = ret.iterator();
                        while (it2.hasNext()) {
                            StoryAlbumMusicTabBean albummusiconBean = (StoryAlbumMusicTabBean) it2.next();
                            // For example, if the stored tab with tabId 5 has id 12, the incoming
                            // tabId 5 gets id 12 and insertOrReplace overwrites row 12; tabs with
                            // no match keep whatever id they came with.
                            if (albummusiconBean.tabId == bean.tabId) {
                                bean.id = albummusiconBean.id;
                                break;
                            }
                        }
                    }
                    bean.scene = scene;
                    dao.insertOrReplace(bean);
                }
                db.setTransactionSuccessful();
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e2) {
                }
            } catch (Exception e3) {
                logSqlException("saveMusicTabList", e3);
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e4) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e5) {
                }
            } catch (Throwable th) {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e6) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e7) {
                }
                throw th;
            }
        }
    }

    /**
     * Counts album rows with the given status by loading them all; any failure gives 0.
     */
    public int countAlbumsByStatus(int status) {
        int c = 0;
        try {
            StoryAlbumBeanDao dao = this.daoSession.getAlbumDao();
            if (dao != null) {
                List<StoryAlbumBean> list = dao.queryBuilder().where(StoryAlbumBeanDao.Properties.Status.eq(Integer.valueOf(status))).build().list();
                if (list != null) {
                    c = list.size();
                }
            }
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * Counts images in the given categories that have a latitude, by loading them all; a null or
     * empty category list drops both conditions and counts every image row.
     */
    public int countLocatedImages(List<Integer> dircategoryList) {
        int count = 0;
        ImageFileInfoBeanDao dao = this.daoSession.getImageFileInfoDao();
        if (dao != null) {
            QueryBuilder<StoryAlbumEntity> builder = dao.queryBuilder();
            if (dircategoryList != null && !dircategoryList.isEmpty()) {
                builder.where(ImageFileInfoBeanDao.Properties.Dircategory.in(dircategoryList), ImageFileInfoBeanDao.Properties.Latitude.isNotNull());
            }
            Query<StoryAlbumEntity> query = builder.build();
            try {
                List<StoryAlbumEntity> list2 = query.list();
                if (list2 != null) {
                    count = list2.size();
                }
            } catch (Throwable th) {
            }
        }
        return count;
    }

    /**
     * Collects the image ids linked to albums whose flag equals the strategy and whose status is
     * not -3; a set, so an image used by several such albums appears once.
     */
    public HashSet<Integer> getImageIdsByStrategy(String strategy) {
        HashSet<Integer> ids = new HashSet();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabaseSafe("getImagesIdsByStrategy");
            if (db != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("select ").append(StoryAlbumImageBeanDao.Properties.Imageid.columnName).append(" from ").append("StoryAlbumImage").append(" join ").append("StoryAlbum").append("").append(StoryAlbumImageBeanDao.Properties.Albumid.columnName).append(" = t2.id where t2.").append(StoryAlbumBeanDao.Properties.Flag.columnName).append(" = ?").append(" and t2.").append(StoryAlbumBeanDao.Properties.Status.columnName).append(" != ").append(-3);
                // The strategy value is bound as an argument rather than written into the SQL
                // text.
                cursor = db.rawQuery(sb.toString(), new String[]{String.valueOf(strategy)});
                if (cursor != null && cursor.getCount() > 0) {
                    int imageidIndex = cursor.getColumnIndexOrThrow(StoryAlbumImageBeanDao.Properties.Imageid.columnName);
                    while (cursor.moveToNext()) {
                        ids.add(Integer.valueOf(cursor.getInt(imageidIndex)));
                    }
                }
            }
        } catch (Exception e) {
            logSqlException("getImagesIdsByStrategy", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * With a category list, images must also be in one of those categories and have row file type
     * 1; without one, only the classify id is matched and any file type qualifies; null on
     * failure.
     */
    public List<StoryAlbumEntity> getImagesByClassify(int classifyId, List<Integer> dircategoryList) {
        ImageFileInfoBeanDao dao = this.daoSession.getImageFileInfoDao();
        if (dao != null) {
            QueryBuilder<StoryAlbumEntity> builder = dao.queryBuilder();
            if (dircategoryList == null || dircategoryList.isEmpty()) {
                builder.where(ImageFileInfoBeanDao.Properties.Classifyid.eq(Integer.valueOf(classifyId)));
            } else {
                builder.where(ImageFileInfoBeanDao.Properties.Dircategory.in(dircategoryList), ImageFileInfoBeanDao.Properties.Classifyid.eq(Integer.valueOf(classifyId)), ImageFileInfoBeanDao.Properties.Filetype.eq(Integer.valueOf(1)));
            }
            Query<StoryAlbumEntity> query = builder.build();
            try {
                return query.list();
            } catch (Throwable th) {
            }
        }
        return null;
    }

    // Blocks until every task queued before it on the write thread has run.
    public void waitForWriteThread() {
        // A fresh empty array serves only as a private lock and signal object for this one call.
        final byte[] token = new byte[0];
        // The lock is held while posting, and wait() only releases it once waiting has begun, so
        // the notify cannot run first and be lost.
        synchronized (token) {
            postToWriteThread(new Runnable() {
                public void run() {
                    synchronized (token) {
                        token.notify();
                    }
                }
            });
            try {
                // Must not be called on the write thread itself: the notifying task would queue
                // behind the task that is waiting, and the wait would never end; on the main
                // thread it blocks that thread until the queue drains.
                token.wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Soft-deletes an album: its row and all its image rows get status -1, both queued in that
     * order, and the call blocks until both have run.
     */
    public void deleteAlbum(long albumId) {
        updateAlbumStatusById(albumId, -1);
        deleteAlbumImagesByAlbumId(albumId);
        waitForWriteThread();
    }

    /**
     * Stamps the music bean's date, sets its status to 8, and inserts or replaces it in a
     * transaction on the write thread, blocking until that has run.
     */
    public void insertThemeMusic(final StoryAlbumMusicBean bean) {
        postToWriteThread(new Runnable() {
            public void run() {
                SQLiteDatabase db = getWritableDatabaseSafe("insertThemeMusic");
                StoryAlbumMusicDao dao = daoSession.getAlbumMusicDao();
                if (db != null) {
                    try {
                        db.beginTransaction();
                        bean.modifyDate = new Date();
                        bean.status = Integer.valueOf(8);
                        dao.insertOrReplace(bean);
                        db.setTransactionSuccessful();
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e2) {
                        }
                    } catch (Exception ex) {
                        logSqlException("insertThemeMusic", ex);
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e3) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e4) {
                        }
                    } catch (Throwable th) {
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e5) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e6) {
                        }
                        throw th;
                    }
                }
            }
        });
        waitForWriteThread();
    }

    /**
     * Removes one image row identified by storage root and file id, then clears album rows
     * pointing at missing images and the image's classification rows; only items of type byte 2
     * with a file id are handled, others return at once without waiting.
     */
    public void deleteFile(final File sdcard, final FileItem fileInfo) {
        if (fileInfo.fileId != null && fileInfo.fileType != null && fileInfo.fileType.byteValue() == (byte) 2) {
            postToWriteThread(new Runnable() {
                public void run() {
                    SQLiteDatabase db = getWritableDatabaseSafe("deleteFile");
                    if (db != null) {
                        try {
                            // Rows are matched on the storage root's absolute path plus the file
                            // id, the same pair insertFile and insertFileBatch stored through
                            // createImageBean.
                            db.delete("ImageFileInfo", ImageFileInfoBeanDao.Properties.Sdcard.columnName + "=? and " + ImageFileInfoBeanDao.Properties.Sdcardfileid.columnName + "=?", new String[]{sdcard.getAbsolutePath(), String.valueOf(fileInfo.fileId)});
                            cleanNotExistAlbumImages();
                            cleanStoryImageClassifyByImage(fileInfo.fileId);
                        } catch (Exception e) {
                            logSqlException("deleteFile", e);
                        }
                    }
                }
            });
            waitForWriteThread();
        }
    }

    /**
     * Batch form of deleteFile in one transaction on the write thread, blocking until done; items
     * without a file id or not of type byte 2 are skipped.
     */
    public void deleteFileBatch(final File sdcard, final List<FileItem> fileInfoList) {
        postToWriteThread(new Runnable() {
            public void run() {
                SQLiteDatabase db = getWritableDatabaseSafe("deleteFileBatch");
                if (db != null) {
                    try {
                        db.beginTransaction();
                        String where = ImageFileInfoBeanDao.Properties.Sdcard.columnName + "=? and " + ImageFileInfoBeanDao.Properties.Sdcardfileid.columnName + "=?";
                        for (FileItem fileInfo : fileInfoList) {
                            if (!(fileInfo.fileId == null || fileInfo.fileType == null || fileInfo.fileType.byteValue() != (byte) 2)) {
                                db.delete("ImageFileInfo", where, new String[]{sdcard.getAbsolutePath(), String.valueOf(fileInfo.fileId)});
                                cleanStoryImageClassifyByImage(fileInfo.fileId);
                            }
                        }
                        db.setTransactionSuccessful();
                        // The album image cleanup runs once after the loop, still inside the open
                        // transaction, so it commits together with the deletes.
                        cleanNotExistAlbumImages();
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e2) {
                        }
                    } catch (Exception e3) {
                        logSqlException("deleteFileBatch", e3);
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e4) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e5) {
                        }
                    } catch (Throwable th) {
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e6) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e7) {
                        }
                        throw th;
                    }
                }
            }
        });
        waitForWriteThread();
    }

    /**
     * Reads the source album's music list rows and hands them, unchanged here, to
     * updateStoryMusicList with the destination id; nothing happens when no rows match or the
     * destination is null.
     */
    public void copyStoryMusicList(Integer originAlbumId, Integer desAlbumId) {
        StoryMusicListBeanDao musicListBeanDao = this.daoSession.getMusicListDao();
        // The source id is concatenated as text, so a null id produces a comparison with null,
        // which SQL never counts as true, and the list comes back empty.
        List<StoryMusicListBean> list = musicListBeanDao.queryRaw(" where " + StoryMusicListBeanDao.Properties.Albumid.columnName + " = " + originAlbumId);
        if (!(list == null || list.size() <= 0 || desAlbumId == null)) {
            updateStoryMusicList(new ArrayList(list), desAlbumId.intValue());
        }
    }

    /**
     * Refreshes the given music rows in one transaction on the write thread and blocks until done;
     * an empty or null list returns at once.
     */
    public void replaceRecommendMusicBatch(final ArrayList<StoryAlbumMusicBean> list) {
        if (list != null && !list.isEmpty()) {
            postToWriteThread(new Runnable() {
                public void run() {
                    SQLiteDatabase db = getWritableDatabaseSafe("replaceRecommendMusicBatch");
                    StoryAlbumMusicDao dao = daoSession.getAlbumMusicDao();
                    if (db != null) {
                        try {
                            db.beginTransaction();
                            Iterator copy = list.iterator();
                            while (copy.hasNext()) {
                                StoryAlbumMusicBean item = (StoryAlbumMusicBean) copy.next();
                                // When a row with the same id already exists, its stored path is
                                // copied onto the incoming bean, so replacing the row keeps that
                                // path.
                                List<StoryAlbumMusicBean> existList = dao.queryRaw(" where " + StoryAlbumMusicDao.Properties.Id.columnName + " = " + item.id);
                                if (existList != null && existList.size() > 0) {
                                    item.path = ((StoryAlbumMusicBean) existList.get(0)).path;
                                }
                                item.modifyDate = new Date();
                                dao.insertOrReplace(item);
                            }
                            db.setTransactionSuccessful();
                            try {
                                db.endTransaction();
                            } catch (SQLiteFullException e) {
                                DBEnvManager.getInstance().onDiskFull();
                            } catch (Exception e2) {
                            }
                        } catch (Exception ex) {
                            logSqlException("replaceRecommendMusicBatch", ex);
                            try {
                                db.endTransaction();
                            } catch (SQLiteFullException e3) {
                                DBEnvManager.getInstance().onDiskFull();
                            } catch (Exception e4) {
                            }
                        } catch (Throwable th) {
                            try {
                                db.endTransaction();
                            } catch (SQLiteFullException e5) {
                                DBEnvManager.getInstance().onDiskFull();
                            } catch (Exception e6) {
                            }
                            throw th;
                        }
                    }
                }
            });
            waitForWriteThread();
        }
    }

    public void updateStoryMusicList(final ArrayList<StoryMusicListBean> list, final int albumId) {
        // Uses async false: off the main thread the write runs inline on the caller's thread, on
        // the main thread it is queued and not awaited.
        runOnWriteThread(new Runnable() {
            public void run() {
                StoryMusicListBeanDao storyMusicListBeanDao = daoSession.getMusicListDao();
                try {
                    String sql = "" + albumId;
                    storyMusicListBeanDao.getDatabase().execSQL(sql);
                } catch (Exception e) {
                }
                // Each bean is written with insertOrReplace in one transaction; an exception rolls
                // back every write of this batch and is logged.
                try {
                    daoSession.getDatabase().beginTransaction();
                    if (list != null && list.size() > 0) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            StoryMusicListBean bean = (StoryMusicListBean) it.next();
                            storyMusicListBeanDao.insertOrReplace(bean);
                        }
                    }
                    daoSession.getDatabase().setTransactionSuccessful();
                    try {
                        daoSession.getDatabase().endTransaction();
                    } catch (SQLiteFullException e) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e2) {
                    }
                } catch (Exception ex) {
                    logSqlException("updateStoryMusicList", ex);
                    try {
                        daoSession.getDatabase().endTransaction();
                    } catch (SQLiteFullException e3) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e4) {
                    }
                } catch (Throwable th) {
                    try {
                        daoSession.getDatabase().endTransaction();
                    } catch (SQLiteFullException e5) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e6) {
                    }
                    throw th;
                }
            }
        }, false);
    }

    /**
     * Rewrites name, path, size, thumbnail, directory category and modify time for scanned type-2
     * files in one transaction on the write thread, returning the number of items sent to update.
     */
    public int updateFileBatch(final File sdcard, final List<FileItem> fileInfoList) {
        final int[] result = new int[1];
        postToWriteThread(new Runnable() {
            public void run() {
                SQLiteDatabase db = getWritableDatabaseSafe("updateFileBatch");
                if (db != null) {
                    try {
                        db.beginTransaction();
                        String where = ImageFileInfoBeanDao.Properties.Sdcard.columnName + "=? and " + ImageFileInfoBeanDao.Properties.Sdcardfileid.columnName + "=?";
                        // One ContentValues object is reused, cleared before each item, so no
                        // value from a previous item carries over.
                        ContentValues cv = new ContentValues();
                        int count = 0;
                        Iterator it = fileInfoList.iterator();
                        while (it.hasNext()) {
                            FileItem fi = (FileItem) it.next();
                            if (!(fi.fileId == null || fi.fileType == null || fi.fileType.byteValue() != (byte) 2)) {
                                cv.clear();
                                cv.put(ImageFileInfoBeanDao.Properties.Filename.columnName, fi.fileName);
                                cv.put(ImageFileInfoBeanDao.Properties.Filepath.columnName, fi.filePath);
                                cv.put(ImageFileInfoBeanDao.Properties.Filesize.columnName, fi.size);
                                cv.put(ImageFileInfoBeanDao.Properties.Thumbnail_path.columnName, fi.thumbnailPath);
                                cv.put(ImageFileInfoBeanDao.Properties.Dircategory.columnName, Integer.valueOf(fi.dirCategory));
                                cv.put(ImageFileInfoBeanDao.Properties.Modifytime.columnName, fi.modifiedDate);
                                db.update("ImageFileInfo", cv, where, new String[]{sdcard.getAbsolutePath(), String.valueOf(fi.fileId)});
                                // Counted for every update attempted, whether or not a row
                                // matched; for example four items of which three are type 2 return
                                // 3 even if none of them were stored before.
                                count++;
                            }
                        }
                        db.setTransactionSuccessful();
                        result[0] = count;
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e2) {
                        }
                    } catch (Exception e3) {
                        logSqlException("updateFileBatch", e3);
                        // A failure sets the result to 0 even when some updates already ran, and
                        // those updates are rolled back with the transaction.
                        result[0] = 0;
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e4) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e5) {
                        }
                    } catch (Throwable th) {
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e6) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e7) {
                        }
                        throw th;
                    }
                }
            }
        });
        waitForWriteThread();
        return result[0];
    }

    /**
     * Finds the album linked to a post id through the first matching post row, then loads the
     * album by that id and wraps it; null when either lookup finds nothing or fails.
     */
    public StoryAlbum getStoryAlbumByPostId(String postId) {
        StoryAlbumPostBean albumPostBeans = null;
        try {
            StoryAlbumPostBeanDao albumPostBeanDao = this.daoSession.getAlbumPostDao();
            if (albumPostBeanDao == null) {
                return null;
            }
            List<StoryAlbumPostBean> list = albumPostBeanDao.queryBuilder().where(StoryAlbumPostBeanDao.Properties.PostId.eq(postId)).build().list();
            if (!(list == null || list.isEmpty())) {
                albumPostBeans = (StoryAlbumPostBean) list.get(0);
            }
            if (albumPostBeans != null) {
                StoryAlbumBean storyAlbumBean = getStoryAlbumById((long) albumPostBeans.albumId.intValue());
                if (storyAlbumBean != null) {
                    return new StoryAlbum(storyAlbumBean);
                }
            }
        } catch (Exception e) {
            logSqlException("getStoryAlbumPostBean", e);
        }
        return null;
    }

    /**
     * Copies the storyalbum.db file into the sdcard directory and returns the destination path;
     * null only when the database directory cannot be found.
     */
    public String copyDatabaseToSdcard() {
        File dbFile = FileUtils.getDatabaseBase(ContextHolder.getAppContext(), "storyalbum.db");
        if (dbFile != null) {
            // The source path is the database directory plus the file name, so the directory
            // returned by getDatabaseBase must not itself include the file name.
            String dbPathToBack = dbFile.getAbsolutePath() + File.separator + "storyalbum.db";
            String dbPathToSdcardBack = FileUtils.getSDcardDir() + File.separator + "storyalbum.db";
            FileUtils.copyFile(dbPathToBack, dbPathToSdcardBack);
            return dbPathToSdcardBack;
        }
        return null;
    }

    /**
     * Album images whose album-image status is 0, the status replaceAlbumImages gives to selected
     * images.
     */
    public ArrayList<ImageFileInfo> getUnclassifiedImages(long albumId) {
        ArrayList<Integer> state = new ArrayList();
        state.add(Integer.valueOf(0));
        return getAlbumImageFileInfos(albumId, state);
    }

    /**
     * Inserts or replaces a prepared image entity, such as one from createImageBeanFromFile; a
     * null entity or path is ignored, and failures are logged under insertFile.
     */
    public void insertImage(final StoryAlbumEntity entity) {
        if (entity != null && entity.filePath != null) {
            runOnWriteThread(new Runnable() {
                public void run() {
                    try {
                        daoSession.getImageFileInfoDao().insertOrReplace(entity);
                    } catch (Exception e) {
                        logSqlException("insertFile", e);
                    }
                }
            }, false);
        }
    }

    /**
     * Reads the source album's music tab list rows and passes them on, unchanged here, to
     * updateStoryMusicTabList for the destination; nothing happens when no rows match or the
     * destination is null.
     */
    public void copyStoryMusicTabList(Integer originAlbumId, Integer desAlbumId) {
        StoryMusicTabListBeanDao musicTabListBeanDao = this.daoSession.getMusicTabListDao();
        List<StoryMusicTabListBean> list = musicTabListBeanDao.queryRaw(" where " + StoryMusicTabListBeanDao.Properties.Albumid.columnName + " = " + originAlbumId);
        if (!(list == null || list.size() <= 0 || desAlbumId == null)) {
            updateStoryMusicTabList(new ArrayList(list), desAlbumId.intValue());
        }
    }

    /**
     * Replaces every music row of status 1 with the given list in one transaction on the write
     * thread; queued only, not awaited.
     */
    public void replaceLocalMusicBatch(final ArrayList<StoryAlbumMusicBean> list) {
        if (list != null && !list.isEmpty()) {
            postToWriteThread(new Runnable() {
                public void run() {
                    SQLiteDatabase db = getWritableDatabaseSafe("replaceLocalMusicBatch");
                    StoryAlbumMusicDao dao = daoSession.getAlbumMusicDao();
                    if (db != null) {
                        try {
                            db.beginTransaction();
                            // The delete runs inside the same transaction as the inserts, so if
                            // any insert fails the old rows come back with the rollback.
                            db.delete("StoryAlbumMusic", StoryAlbumMusicDao.Properties.Status.columnName + " = 1", null);
                            Iterator copy = list.iterator();
                            while (copy.hasNext()) {
                                StoryAlbumMusicBean item = (StoryAlbumMusicBean) copy.next();
                                item.modifyDate = new Date();
                                // insert rather than insertOrReplace, so an item whose key already
                                // exists in a row not deleted above makes the batch fail and roll
                                // back.
                                dao.insert(item);
                            }
                            db.setTransactionSuccessful();
                            try {
                                db.endTransaction();
                            } catch (SQLiteFullException e) {
                                DBEnvManager.getInstance().onDiskFull();
                            } catch (Exception e2) {
                            }
                        } catch (Exception ex) {
                            logSqlException("replaceLocalMusicBatch", ex);
                            try {
                                db.endTransaction();
                            } catch (SQLiteFullException e3) {
                                DBEnvManager.getInstance().onDiskFull();
                            } catch (Exception e4) {
                            }
                        } catch (Throwable th) {
                            try {
                                db.endTransaction();
                            } catch (SQLiteFullException e5) {
                                DBEnvManager.getInstance().onDiskFull();
                            } catch (Exception e6) {
                            }
                            throw th;
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike the other list updaters, this one never goes through the write thread and always runs
     * on the caller's thread.
     */
    public void updateStoryMusicTabList(ArrayList<StoryMusicTabListBean> list, int albumId) {
        final StoryMusicTabListBeanDao storyMusicTabListBeanDao = this.daoSession.getMusicTabListDao();
        try {
            String sql = "" + albumId;
            storyMusicTabListBeanDao.getDatabase().execSQL(sql);
        } catch (Exception e) {
        }
        try {
            // The inserts share one transaction; an exception is logged and the whole batch is
            // rolled back.
            this.daoSession.getDatabase().beginTransaction();
            if (list != null && list.size() > 0) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    StoryMusicTabListBean bean = (StoryMusicTabListBean) it.next();
                    storyMusicTabListBeanDao.insertOrReplace(bean);
                }
            }
            this.daoSession.getDatabase().setTransactionSuccessful();
            try {
                this.daoSession.getDatabase().endTransaction();
            } catch (SQLiteFullException e2) {
                DBEnvManager.getInstance().onDiskFull();
            } catch (Exception e3) {
            }
        } catch (Exception ex) {
            logSqlException("updateStoryMusicTabList", ex);
            try {
                this.daoSession.getDatabase().endTransaction();
            } catch (SQLiteFullException e4) {
                DBEnvManager.getInstance().onDiskFull();
            } catch (Exception e5) {
            }
        } catch (Throwable th) {
            try {
                this.daoSession.getDatabase().endTransaction();
            } catch (SQLiteFullException e6) {
                DBEnvManager.getInstance().onDiskFull();
            } catch (Exception e7) {
            }
            throw th;
        }
    }

    /**
     * Batch form of updateImageClassifyId in one transaction on the write thread, blocking until
     * done; a failure on one entity skips only that entity's update and inserts.
     */
    public void updateImageClassifyIds(final List<StoryAlbumEntity> list) {
        postToWriteThread(new Runnable() {
            public void run() {
                SQLiteDatabase db = getWritableDatabaseSafe("updateImageClassifyIdBatch");
                if (db != null) {
                    try {
                        db.beginTransaction();
                        for (StoryAlbumEntity entity : list) {
                            String where = ImageFileInfoBeanDao.Properties.Id.columnName + "=?";
                            ContentValues cv = new ContentValues();
                            cv.put(ImageFileInfoBeanDao.Properties.Classifyid.columnName, entity.classifyId);
                            cv.put(ImageFileInfoBeanDao.Properties.Classifyids.columnName, entity.classifyIds);
                            try {
                                db.update("ImageFileInfo", cv, where, new String[]{String.valueOf(entity.id)});
                                ArrayList<Integer> ids = ImageFileInfo.splitIds(entity.classifyIds);
                                for (int i = 0; i < ids.size(); i++) {
                                    ContentValues cvs = new ContentValues();
                                    cvs.put(StoryImageClassifyBeanDao.Properties.Image_id.columnName, entity.id);
                                    cvs.put(StoryImageClassifyBeanDao.Properties.Classify_id.columnName, ids.get(i));
                                    cvs.put(StoryImageClassifyBeanDao.Properties.Image_file_id.columnName, entity.sdcardFileId);
                                    db.insert("StoryImageClassify", null, cvs);
                                }
                            } catch (Exception e) {
                            }
                        }
                        db.setTransactionSuccessful();
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e2) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e3) {
                        }
                    } catch (Exception ex) {
                        logSqlException("updateImageClassifyIdBatch", ex);
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e4) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e5) {
                        }
                    } catch (Throwable th) {
                        try {
                            db.endTransaction();
                        } catch (SQLiteFullException e6) {
                            DBEnvManager.getInstance().onDiskFull();
                        } catch (Exception e7) {
                        }
                        throw th;
                    }
                }
            }
        });
        waitForWriteThread();
    }

    /**
     * Counts distinct cities by grouping image rows by city and taking the number of result rows.
     */
    public int countImageCities() {
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabaseSafe("getImageCityCount");
            if (db != null) {
                StringBuilder sb = new StringBuilder();
                // The != 'null' test drops rows holding the text null, and SQL NULL cities fall
                // out too because a comparison with NULL is never true.
                sb.append("select * from ").append("ImageFileInfo").append(" where ").append(ImageFileInfoBeanDao.Properties.City.columnName).append(" != 'null' group by ").append(ImageFileInfoBeanDao.Properties.City.columnName);
                cursor = db.rawQuery(sb.toString(), null);
                if (cursor != null && cursor.getCount() > 0) {
                    count = cursor.getCount();
                }
            }
        } catch (Exception e) {
            logSqlException("getImageCityCount", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Reads the source album's filter list rows and passes them on, unchanged here, to
     * updateStoryFilterList for the destination; nothing happens when no rows match or the
     * destination is null.
     */
    public void copyStoryFilterList(Integer originAlbumId, Integer desAlbumId) {
        StoryFilterListBeanDao filterListBeanDao = this.daoSession.getFilterListDao();
        List<StoryFilterListBean> list = filterListBeanDao.queryRaw(" where " + StoryFilterListBeanDao.Properties.Albumid.columnName + " = " + originAlbumId);
        if (!(list == null || list.size() <= 0 || desAlbumId == null)) {
            updateStoryFilterList(new ArrayList(list), desAlbumId.intValue());
        }
    }

    /**
     * Replaces the entire theme table with the given list in one transaction on the write thread
     * and blocks until done; an empty or null list leaves the table untouched.
     */
    public void replaceThemeBatch(final ArrayList<StoryThemeBean> list) {
        if (list != null && !list.isEmpty()) {
            postToWriteThread(new Runnable() {
                public void run() {
                    SQLiteDatabase db = getWritableDatabaseSafe("replaceRecommendMusicBatch");
                    StoryThemeBeanDao dao = daoSession.getThemeDao();
                    if (db != null) {
                        try {
                            db.beginTransaction();
                            // Deleting and inserting share one transaction, so a failed insert
                            // rolls back the deleteAll and the previous themes remain.
                            dao.deleteAll();
                            for (StoryThemeBean bean : list) {
                                dao.insert(bean);
                            }
                            db.setTransactionSuccessful();
                            try {
                                db.endTransaction();
                            } catch (SQLiteFullException e) {
                                DBEnvManager.getInstance().onDiskFull();
                            } catch (Exception e2) {
                            }
                        } catch (Exception ex) {
                            logSqlException("replaceThemeBatch", ex);
                            try {
                                db.endTransaction();
                            } catch (SQLiteFullException e3) {
                                DBEnvManager.getInstance().onDiskFull();
                            } catch (Exception e4) {
                            }
                        } catch (Throwable th) {
                            try {
                                db.endTransaction();
                            } catch (SQLiteFullException e5) {
                                DBEnvManager.getInstance().onDiskFull();
                            } catch (Exception e6) {
                            }
                            throw th;
                        }
                    }
                }
            });
            waitForWriteThread();
        }
    }

    public void updateStoryThemeList(final ArrayList<StoryThemeListBean> list, final int albumId) {
        // Uses async false: off the main thread the write runs inline on the caller's thread, on
        // the main thread it is queued and not awaited.
        runOnWriteThread(new Runnable() {
            public void run() {
                final StoryThemeListBeanDao storyThemeListBeanDao = daoSession.getThemeListDao();
                try {
                    String sql = "" + albumId;
                    storyThemeListBeanDao.getDatabase().execSQL(sql);
                } catch (Exception e) {
                }
                // Each theme list bean is written with insertOrReplace in one transaction; any
                // exception rolls back the batch and is logged.
                try {
                    daoSession.getDatabase().beginTransaction();
                    if (list != null && list.size() > 0) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            StoryThemeListBean bean = (StoryThemeListBean) it.next();
                            storyThemeListBeanDao.insertOrReplace(bean);
                        }
                    }
                    daoSession.getDatabase().setTransactionSuccessful();
                    try {
                        daoSession.getDatabase().endTransaction();
                    } catch (SQLiteFullException e2) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e3) {
                    }
                } catch (Exception ex) {
                    logSqlException("updateStoryThemeList", ex);
                    try {
                        daoSession.getDatabase().endTransaction();
                    } catch (SQLiteFullException e4) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e5) {
                    }
                } catch (Throwable th) {
                    try {
                        daoSession.getDatabase().endTransaction();
                    } catch (SQLiteFullException e6) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e7) {
                    }
                    throw th;
                }
            }
        }, false);
    }

    /**
     * Counts images in directory category 1 whose classify id is neither 0 nor -1, by loading the
     * rows and taking their number; failures give 0.
     */
    public int countDirCategoryImages() {
        int count = 0;
        ImageFileInfoBeanDao dao = this.daoSession.getImageFileInfoDao();
        if (dao != null) {
            QueryBuilder<StoryAlbumEntity> builder = dao.queryBuilder();
            builder.where(ImageFileInfoBeanDao.Properties.Dircategory.in(Integer.valueOf(1)), ImageFileInfoBeanDao.Properties.Classifyid.notIn(Integer.valueOf(0), Integer.valueOf(-1)));
            Query<StoryAlbumEntity> query = builder.build();
            try {
                List<StoryAlbumEntity> list2 = query.list();
                if (list2 != null) {
                    count = list2.size();
                }
            } catch (Throwable th) {
            }
        }
        return count;
    }

    /**
     * Wraps the image row with the given id in ImageFileInfo, or returns null when there is no
     * such row or the query fails.
     */
    public ImageFileInfo getImageById(int id) {
        Query<StoryAlbumEntity> query;
        ImageFileInfo imageFileInfo = null;
        try {
            query = this.daoSession.getImageFileInfoDao().queryBuilder().where(ImageFileInfoBeanDao.Properties.Id.eq(Integer.valueOf(id))).build();
            if (query != null) {
                if (!(query.list() == null || query.list().isEmpty())) {
                    imageFileInfo = new ImageFileInfo((StoryAlbumEntity) query.list().get(0));
                }
            }
            return imageFileInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the source album's theme list rows and passes them on, unchanged here, to
     * updateStoryThemeList for the destination; nothing happens when no rows match or the
     * destination is null.
     */
    public void copyStoryThemeList(Integer originAlbumId, Integer desAlbumId) {
        StoryThemeListBeanDao themeListBeanDao = this.daoSession.getThemeListDao();
        List<StoryThemeListBean> list = themeListBeanDao.queryRaw(" where " + StoryThemeListBeanDao.Properties.Albumid.columnName + " = " + originAlbumId);
        if (!(list == null || list.size() <= 0 || desAlbumId == null)) {
            updateStoryThemeList(new ArrayList(list), desAlbumId.intValue());
        }
    }

    /**
     * Inserts or replaces each filter in one transaction on the calling thread; a null list throws
     * after the transaction began, and the catch logs it and ends the transaction.
     */
    public void saveFilterList(ArrayList<FilterInfo> list) {
        SQLiteDatabase db = getWritableDatabaseSafe("saveFilterList");
        if (db != null) {
            try {
                db.beginTransaction();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    FilterInfo bean = (FilterInfo) it.next();
                    StoryFilterBeanDao dao = this.daoSession.getFilterDao();
                    if (dao != null) {
                        dao.insertOrReplace(bean);
                    }
                }
                db.setTransactionSuccessful();
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e2) {
                }
            } catch (Exception e3) {
                logSqlException("saveFilterList", e3);
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e4) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e5) {
                }
            } catch (Throwable th) {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e6) {
                    DBEnvManager.getInstance().onDiskFull();
                } catch (Exception e7) {
                }
                throw th;
            }
        }
    }

    public void updateStoryFilterList(final ArrayList<StoryFilterListBean> list, final int albumId) {
        // Uses async false: off the main thread the write runs inline on the caller's thread, on
        // the main thread it is queued and not awaited.
        runOnWriteThread(new Runnable() {
            public void run() {
                final StoryFilterListBeanDao storyFilterListBeanDao = daoSession.getFilterListDao();
                try {
                    String sql = "" + albumId;
                    storyFilterListBeanDao.getDatabase().execSQL(sql);
                } catch (Exception e) {
                }
                // Each filter list bean is written with insertOrReplace in one transaction; any
                // exception rolls back the batch and is logged.
                try {
                    daoSession.getDatabase().beginTransaction();
                    if (list != null && list.size() > 0) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            StoryFilterListBean bean = (StoryFilterListBean) it.next();
                            storyFilterListBeanDao.insertOrReplace(bean);
                        }
                    }
                    daoSession.getDatabase().setTransactionSuccessful();
                    try {
                        daoSession.getDatabase().endTransaction();
                    } catch (SQLiteFullException e2) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e3) {
                    }
                } catch (Exception ex) {
                    logSqlException("updateStoryFilterList", ex);
                    try {
                        daoSession.getDatabase().endTransaction();
                    } catch (SQLiteFullException e4) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e5) {
                    }
                } catch (Throwable th) {
                    try {
                        daoSession.getDatabase().endTransaction();
                    } catch (SQLiteFullException e6) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e7) {
                    }
                    throw th;
                }
            }
        }, false);
    }

    /**
     * Converts the theme row with the given id through StoryTheme.fromBean; null when the DAO is
     * missing, nothing matches, or the query fails.
     */
    public StoryTheme getThemeById(int themeid) {
        StoryThemeBeanDao dao = this.daoSession.getThemeDao();
        if (dao == null) {
            return null;
        }
        Query<StoryThemeBean> query = dao.queryBuilder().where(StoryThemeBeanDao.Properties.Id.eq(Integer.valueOf(themeid))).build();
        try {
            List<StoryThemeBean> list = query.list();
            if (!(list == null || list.isEmpty())) {
                return StoryTheme.fromBean((StoryThemeBean) list.get(0));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns album rows whose process status and status are both 0; null when the DAO is missing
     * or the query throws, with no logging.
     */
    public List<StoryAlbumBean> getUnprocessedAlbums() {
        List<StoryAlbumBean> list = null;
        try {
            StoryAlbumBeanDao dao = this.daoSession.getAlbumDao();
            if (dao != null) {
                list = dao.queryBuilder().where(StoryAlbumBeanDao.Properties.Processstatus.eq(Integer.valueOf(0))).where(StoryAlbumBeanDao.Properties.Status.eq(Integer.valueOf(0))).build().list();
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Merges the given themes into the table in one transaction on the calling thread: unknown ids
     * are inserted whole, known ids only ever have their version raised.
     */
    public void replaceThemes(ArrayList<StoryTheme> list) {
        if (list != null && !list.isEmpty()) {
            SQLiteDatabase db = getWritableDatabaseSafe("replaceRecommendMusicBatch");
            StoryThemeBeanDao dao = this.daoSession.getThemeDao();
            if (db != null) {
                try {
                    db.beginTransaction();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        StoryThemeBean BeanItem = ThemeBeanConverter.toBean((StoryTheme) it.next());
                        List<StoryThemeBean> tmps = dao.queryRaw(" where " + StoryThemeBeanDao.Properties.Id.columnName + " = " + BeanItem.id);
                        if (tmps == null || tmps.size() <= 0) {
                            dao.insertOrReplace(BeanItem);
                        } else {
                            StoryThemeBean tmpBean = (StoryThemeBean) tmps.get(0);
                            // For example a stored version 3 with an incoming version 5 becomes 5
                            // while every other stored column stays, and an incoming version of 3
                            // or lower changes nothing.
                            if (tmpBean.version < BeanItem.version) {
                                tmpBean.version = BeanItem.version;
                                dao.update(tmpBean);
                            }
                        }
                    }
                    db.setTransactionSuccessful();
                    try {
                        db.endTransaction();
                    } catch (SQLiteFullException e) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e2) {
                    }
                } catch (Exception ex) {
                    logSqlException("replaceThemeBatch", ex);
                    try {
                        db.endTransaction();
                    } catch (SQLiteFullException e3) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e4) {
                    }
                } catch (Throwable th) {
                    try {
                        db.endTransaction();
                    } catch (SQLiteFullException e5) {
                        DBEnvManager.getInstance().onDiskFull();
                    } catch (Exception e6) {
                    }
                    throw th;
                }
            }
        }
    }

    /**
     * Queues a change of every album with status 2 to status -1 and does not wait; markAlbumState2
     * is what sets status 2.
     */
    public void clearDeletedAlbums() {
        postToWriteThread(new Runnable() {
            public void run() {
                try {
                    if (daoSession.getAlbumDao() != null) {
                        SQLiteDatabase db = daoSession.getDatabase();
                        if (db != null) {
                            String where = StoryAlbumBeanDao.Properties.Status.columnName + "='" + "2" + "'";
                            ContentValues cv = new ContentValues();
                            cv.put(StoryAlbumBeanDao.Properties.Status.columnName, Integer.valueOf(-1));
                            try {
                                db.update("StoryAlbum", cv, where, null);
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e2) {
                    logSqlException("deleteStoryAlbumById", e2);
                }
            }
        });
    }

    /**
     * Queues status 2 for the album; clearDeletedAlbums later turns every status 2 album into -1.
     */
    public void markAlbumState2(int albumId) {
        updateAlbumStatusById((long) albumId, 2);
    }

    /**
     * Returns every music row sorted by priority, lowest first; null only when the DAO is missing,
     * and query failures give an empty list.
     */
    public ArrayList<StoryAlbumMusicBean> getAllMusic() {
        StoryAlbumMusicDao dao = this.daoSession.getAlbumMusicDao();
        if (dao == null) {
            return null;
        }
        Query<StoryAlbumMusicBean> query = dao.queryBuilder().orderAsc(StoryAlbumMusicDao.Properties.Priority).build();
        ArrayList<StoryAlbumMusicBean> musicBeanList = new ArrayList();
        try {
            List<StoryAlbumMusicBean> list = query.list();
            if (!(list == null || list.isEmpty())) {
                musicBeanList.addAll(query.list());
            }
        } catch (Exception e) {
        }
        return musicBeanList;
    }

    /**
     * Queues status 0 for the album, the status getStoryAlbumsByFlag and getUnprocessedAlbums look
     * for; not awaited.
     */
    public void resetAlbumState(int albumId) {
        updateAlbumStatusById((long) albumId, 0);
    }

    /**
     * Lists the images linked to a classify id through the classification table, newest modify
     * time first, as FSFileInfo objects of file type 2.
     */
    public ArrayList<FSFileInfo> getImageInfosByClassify(int classifyid) {
        ArrayList<FSFileInfo> imageFileInfos = new ArrayList();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabaseSafe("getImageInfosByClassify");
            if (db != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("select * from ImageFileInfo as a,StoryImageClassify as b where a.id = b.image_id and b.classify_id = ").append(classifyid).append(" order by modifytime").append(" desc");
                cursor = db.rawQuery(sb.toString(), null);
                if (cursor != null && cursor.getCount() > 0) {
                    int fileIndex = cursor.getColumnIndexOrThrow("sdcardfileid");
                    int phIndex = cursor.getColumnIndexOrThrow("filepath");
                    int filenameIndex = cursor.getColumnIndexOrThrow("filename");
                    int timeIndex = cursor.getColumnIndexOrThrow("modifytime");
                    int sizeIndex = cursor.getColumnIndexOrThrow("filesize");
                    HashSet<String> sets = new HashSet();
                    while (cursor.moveToNext()) {
                        FSFileInfo fileInfo = new FSFileInfo();
                        fileInfo.fileId = cursor.getInt(fileIndex);
                        fileInfo.filePath = cursor.getString(phIndex);
                        // An image can have several classification rows with the same classify id,
                        // so only the first row seen for each file path is kept, which is the
                        // newest under the sort.
                        if (!sets.contains(fileInfo.filePath)) {
                            sets.add(fileInfo.filePath);
                            fileInfo.fileName = cursor.getString(filenameIndex);
                            // The file's own path is used as its thumbnail path rather than the
                            // stored thumbnail column.
                            fileInfo.thumbnailPath = cursor.getString(phIndex);
                            fileInfo.fileSize = cursor.getLong(sizeIndex);
                            fileInfo.modifiedDate = cursor.getLong(timeIndex);
                            fileInfo.isDir = false;
                            fileInfo.fileType = 2;
                            imageFileInfos.add(fileInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            logSqlException("getImageInfosByClassify", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageFileInfos;
    }

    /**
     * Sets classify id -1 on every image row in one statement on the write thread and blocks until
     * done; the classify id lists and classification table rows are not touched, and failures are
     * swallowed.
     */
    public void clearImagesClassifyInfo() {
        postToWriteThread(new Runnable() {
            public void run() {
                try {
                    SQLiteDatabase db = getWritableDatabaseSafe("clearImagesClassifyInfo");
                    if (db != null) {
                        ContentValues cv = new ContentValues();
                        cv.put(ImageFileInfoBeanDao.Properties.Classifyid.columnName, Integer.valueOf(-1));
                        db.update("ImageFileInfo", cv, null, null);
                    }
                } catch (Exception e) {
                }
            }
        });
        waitForWriteThread();
    }

    /**
     * Returns every theme row as stored; null only when the DAO is missing, and query failures
     * give an empty list.
     */
    public ArrayList<StoryThemeBean> getAllThemes() {
        StoryThemeBeanDao dao = this.daoSession.getThemeDao();
        if (dao == null) {
            return null;
        }
        Query<StoryThemeBean> query = dao.queryBuilder().build();
        ArrayList<StoryThemeBean> themes = new ArrayList();
        try {
            List<StoryThemeBean> list = query.list();
            if (!(list == null || list.isEmpty())) {
                themes.addAll(query.list());
            }
        } catch (Exception e) {
        }
        return themes;
    }

    public ArrayList<StoryTheme> getThemesByAlbumId(int albumId) {
        Cursor cursor = null;
        String sql = "" + albumId + ") AS T1 ON T1.themeid=StoryTheme.id ORDER BY T1.priority DESC";
        ArrayList<StoryTheme> themeBeanList = new ArrayList();
        try {
            cursor = this.daoSession.getDatabase().rawQuery(sql, null);
            // Each row's theme columns are read by property name into a bean and then converted
            // through StoryTheme.fromBean; a failure is logged and the themes read so far are
            // returned.
            while (cursor != null && cursor.moveToNext()) {
                StoryThemeBean tempBean = new StoryThemeBean();
                tempBean.id = cursor.getInt(cursor.getColumnIndex(StoryThemeBeanDao.Properties.Id.name));
                tempBean.name = cursor.getString(cursor.getColumnIndex(StoryThemeBeanDao.Properties.Name.name));
                tempBean.downloadUrl = cursor.getString(cursor.getColumnIndex(StoryThemeBeanDao.Properties.Download_url.name));
                tempBean.iconUrl = cursor.getString(cursor.getColumnIndex(StoryThemeBeanDao.Properties.Icon_url.name));
                tempBean.musicId = cursor.getLong(cursor.getColumnIndex(StoryThemeBeanDao.Properties.Music_id.name));
                tempBean.version = cursor.getInt(cursor.getColumnIndex(StoryThemeBeanDao.Properties.Version.name));
                tempBean.state = cursor.getInt(cursor.getColumnIndex(StoryThemeBeanDao.Properties.State.name));
                tempBean.updateFlag = cursor.getInt(cursor.getColumnIndex(StoryThemeBeanDao.Properties.Updateflag.name));
                tempBean.exposure = cursor.getInt(cursor.getColumnIndex(StoryThemeBeanDao.Properties.Exposure.name));
                tempBean.width = cursor.getInt(cursor.getColumnIndex(StoryThemeBeanDao.Properties.Width.name));
                tempBean.height = cursor.getInt(cursor.getColumnIndex(StoryThemeBeanDao.Properties.Height.name));
                themeBeanList.add(StoryTheme.fromBean(tempBean));
            }
        } catch (Exception E) {
            logSqlException("getThemeListByAlbumId", E);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeBeanList;
    }

    /**
     * Loads every filter row through the DAO and converts each with FilterInfo.fromBean; a failure
     * is logged and the filters converted so far are returned.
     */
    public ArrayList<FilterInfo> getAllFilters() {
        Cursor cursor = null;
        ArrayList<FilterInfo> filterBeanList = new ArrayList();
        StringBuilder sql = new StringBuilder();
        sql.append("select * from StoryFilter");
        try {
            cursor = this.daoSession.getDatabase().rawQuery(sql.toString(), null);
            for (StoryFilterBean filterBean : this.daoSession.getFilterDao().loadAll()) {
                filterBeanList.add(FilterInfo.fromBean(filterBean));
            }
        } catch (Exception E) {
            logSqlException("StoryFilterBean", E);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterBeanList;
    }

    public ArrayList<FilterInfo> getFiltersByAlbumId(int albumId) {
        Cursor cursor = null;
        String sql = "" + albumId + ") AS T1 ON T1.filterid=StoryFilter.id ORDER BY T1.priority DESC";
        ArrayList<FilterInfo> filterBeanList = new ArrayList();
        try {
            cursor = this.daoSession.getDatabase().rawQuery(sql, null);
            // Filter fields are read by property name straight into FilterInfo; a failure is
            // logged and the filters read so far are returned.
            while (cursor != null && cursor.moveToNext()) {
                FilterInfo tempBean = new FilterInfo();
                tempBean.id = cursor.getInt(cursor.getColumnIndex(StoryFilterBeanDao.Properties.Id.name));
                tempBean.name = cursor.getString(cursor.getColumnIndex(StoryFilterBeanDao.Properties.Name.name));
                tempBean.downloadUrl = cursor.getString(cursor.getColumnIndex(StoryFilterBeanDao.Properties.Download_url.name));
                tempBean.iconUrl = cursor.getString(cursor.getColumnIndex(StoryFilterBeanDao.Properties.Icon_url.name));
                tempBean.version = cursor.getInt(cursor.getColumnIndex(StoryFilterBeanDao.Properties.Version.name));
                tempBean.state = cursor.getInt(cursor.getColumnIndex(StoryFilterBeanDao.Properties.State.name));
                tempBean.flag = cursor.getInt(cursor.getColumnIndex(StoryFilterBeanDao.Properties.Flag.name));
                tempBean.exposure = cursor.getInt(cursor.getColumnIndex(StoryFilterBeanDao.Properties.Exposure.name));
                filterBeanList.add(tempBean);
            }
        } catch (Exception E) {
            logSqlException("getFilterListByAlbumId", E);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filterBeanList;
    }

    public ArrayList<StoryAlbumMusicBean> getMusicByAlbumId(int albumId) {
        Cursor cursor = null;
        String sql = "" + albumId + ") AS T1 ON T1.musicid=StoryAlbumMusic.id ORDER BY T1.priority DESC";
        ArrayList<StoryAlbumMusicBean> musicBeans = new ArrayList();
        try {
            cursor = this.daoSession.getDatabase().rawQuery(sql, null);
            // Music fields are read by property name into a new bean per row; a failure is logged
            // and the rows read so far are returned.
            while (cursor != null && cursor.moveToNext()) {
                StoryAlbumMusicBean musicBean = new StoryAlbumMusicBean();
                musicBean.id = cursor.getInt(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Id.name));
                musicBean.name = cursor.getString(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Name.name));
                musicBean.downloadUrl = cursor.getString(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Downloadurl.name));
                musicBean.startOffset = cursor.getLong(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Startoffset.name));
                musicBean.endOffset = cursor.getLong(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Endoffset.name));
                musicBean.duration = cursor.getLong(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Duration.name));
                musicBean.fileSize = cursor.getLong(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Filesize.name));
                musicBean.path = cursor.getString(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Path.name));
                musicBean.coverImgUrl = cursor.getString(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Coverimgurl.name));
                musicBean.coverImgPath = cursor.getString(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Converimgpath.name));
                musicBean.status = cursor.getInt(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Status.name));
                musicBean.priority = cursor.getInt(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Priority.name));
                Long modifyTime = Long.valueOf(cursor.getLong(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Modifydate.name)));
                if (modifyTime != null) {
                    musicBean.modifyDate = new Date(modifyTime.longValue());
                }
                musicBean.updateFlag = cursor.getInt(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.updateflag.name));
                musicBean.exposure = cursor.getInt(cursor.getColumnIndex(StoryAlbumMusicDao.Properties.Exposure.name));
                musicBeans.add(musicBean);
            }
        } catch (Exception E) {
            logSqlException("getAlbumFileInfos", E);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return musicBeans;
    }

    public ArrayList<MusicTabInfo> getMusicTabsByAlbumId(int albumId) {
        Cursor cursor = null;
        String sql = "" + albumId + ") AS T1 ON T1.musictabid=StoryMusicTab.tabid ORDER BY T1.priority DESC";
        ArrayList<MusicTabInfo> musictabBeans = new ArrayList();
        try {
            cursor = this.daoSession.getDatabase().rawQuery(sql, null);
            // Music tab fields are read by property name into MusicTabInfo; a failure is logged
            // and the tabs read so far are returned.
            while (cursor != null && cursor.moveToNext()) {
                MusicTabInfo musictabBean = new MusicTabInfo();
                musictabBean.id = cursor.getInt(cursor.getColumnIndex(StoryAlbumMusicTabBeenDao.Properties.Id.name));
                musictabBean.tabId = cursor.getInt(cursor.getColumnIndex(StoryAlbumMusicTabBeenDao.Properties.TabId.name));
                musictabBean.tabName = cursor.getString(cursor.getColumnIndex(StoryAlbumMusicTabBeenDao.Properties.TabName.name));
                musictabBean.updateFlag = cursor.getInt(cursor.getColumnIndex(StoryAlbumMusicTabBeenDao.Properties.UpdateFlag.name));
                musictabBean.scene = cursor.getInt(cursor.getColumnIndex(StoryAlbumMusicTabBeenDao.Properties.Scene.name));
                musictabBean.icon = cursor.getString(cursor.getColumnIndex(StoryAlbumMusicTabBeenDao.Properties.Icon.name));
                musictabBeans.add(musictabBean);
            }
        } catch (Exception E) {
            logSqlException("getAlbumFileInfos", E);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return musictabBeans;
    }

    /**
     * Converts the filter row with the given id through FilterInfo.fromBean; null when the DAO is
     * missing, nothing matches, or the query fails.
     */
    public FilterInfo getFilterById(int filterId) {
        StoryFilterBeanDao dao = this.daoSession.getFilterDao();
        if (dao == null) {
            return null;
        }
        Query<StoryFilterBean> query = dao.queryBuilder().where(StoryFilterBeanDao.Properties.Id.eq(Integer.valueOf(filterId))).build();
        try {
            List<StoryFilterBean> list = query.list();
            if (!(list == null || list.isEmpty())) {
                return FilterInfo.fromBean((StoryFilterBean) list.get(0));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Stops the write thread and clears both fields; HandlerThread.quit discards tasks still
     * waiting, and the next queued write starts a new thread through runOnWriteThread.
     */
    @Override
    public void shutdown() {
        if (this.writeThread != null && this.writeThread.getLooper() != null && this.writeThread.isAlive()) {
            this.writeThread.quit();
        }
        this.writeThread = null;
        this.writeHandler = null;
    }
}
