package com.tencent.ipai.browser.db.file;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.browser.db.file.FileDataBean;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * Maps FileDataBean rows to the file_information table. Property ordinals, the column order in the
 * create SQL, cursor offsets in the read methods and bind indexes (ordinal + 1) must all stay in
 * step; adding a column means touching all four.
 */
public class FileDataBeanDao extends AbstractDao {
    public static final String TABLENAME = "file_information";

    public static class Properties {
        /**
         * FILE_ID is the only primary-key property; it is an INTEGER PRIMARY KEY, so SQLite
         * assigns it when the bound value is left null on insert.
         */
        public static final Property FILE_ID = new Property(0, Integer.class, "FILE_ID", true, "FILE_ID");
        public static final Property FILE_PATH = new Property(1, String.class, "FILE_PATH", false, "FILE_PATH");
        public static final Property FILE_NAME = new Property(2, String.class, "FILE_NAME", false, "FILE_NAME");
        public static final Property FILE_TYPE = new Property(3, Byte.class, "FILE_TYPE", false, "FILE_TYPE");
        public static final Property SIZE = new Property(4, Long.class, "SIZE", false, "SIZE");
        public static final Property PARENT_ID = new Property(5, Integer.class, "PARENT_ID", false, "PARENT_ID");
        public static final Property MODIFIED_DATE = new Property(6, Long.class, "MODIFIED_DATE", false, "MODIFIED_DATE");
        public static final Property MIME_TYPE = new Property(7, String.class, "MIME_TYPE", false, "MIME_TYPE");
        public static final Property TITLE = new Property(8, String.class, "TITLE", false, "TITLE");
        public static final Property THUMBNAIL_PATH = new Property(9, String.class, "THUMBNAIL_PATH", false, "THUMBNAIL_PATH");
        public static final Property IMG_WIDTH = new Property(10, Integer.class, "IMG_WIDTH", false, "IMG_WIDTH");
        public static final Property IMG_HEIGHT = new Property(11, Integer.class, "IMG_HEIGHT", false, "IMG_HEIGHT");
        public static final Property FLAG = new Property(12, Integer.class, "FLAG", false, "FLAG");
        public static final Property APK_VERSION = new Property(13, String.class, "APK_VERSION", false, "APK_VERSION");
        public static final Property EXT1 = new Property(14, String.class, "EXT1", false, "EXT1");
        /**
         * Properties 15 to 20 use the primitive int type and are NOT NULL in the table, so they
         * are read and bound without null checks and cannot hold "unset" as null.
         */
        public static final Property SUB_TYPE = new Property(15, Integer.TYPE, "SUB_TYPE", false, "SUB_TYPE");
        public static final Property FILE_OWNER = new Property(16, Integer.TYPE, "FILE_OWNER", false, "FILE_OWNER");
        public static final Property SUB_FLAG = new Property(17, Integer.TYPE, "SUB_FLAG", false, "SUB_FLAG");
        public static final Property PRIORITY_FLAG = new Property(18, Integer.TYPE, "PRIORITY_FLAG", false, "PRIORITY_FLAG");
        public static final Property IMG_EXIF_FLAG = new Property(19, Integer.TYPE, "IMG_EXIF_FLAG", false, "IMG_EXIF_FLAG");
        public static final Property IMG_IDENTIFY_ID = new Property(20, Integer.TYPE, "IMG_IDENTIFY_ID", false, "IMG_IDENTIFY_ID");
        public static final Property MD5 = new Property(21, String.class, "MD5", false, "MD5");
    }

    public FileDataBeanDao(DaoConfig paramDaoConfig, FileDataBeanDaoSession paramFileDataBeanDaoSession) {
        super(paramDaoConfig, paramFileDataBeanDaoSession);
    }

    /**
     * Passing true adds IF NOT EXISTS, so the call can be repeated on a database that already has
     * the table.
     */
    public static final String getCreateTableSql(boolean paramBoolean) {
        String str = "";
        if (paramBoolean) {
            str = "IF NOT EXISTS ";
        }
        // Columns with DEFAULT only get that value when the insert leaves them unbound; for
        // example SUB_TYPE becomes -1 and PRIORITY_FLAG 0 if never bound.
        return "CREATE TABLE " + str + "\"file_information\" (\"FILE_ID\" INTEGER PRIMARY KEY ,\"FILE_PATH\" TEXT,\"FILE_NAME\" TEXT,\"FILE_TYPE\" INTEGER DEFAULT 0 ,\"SIZE\" INTEGER DEFAULT 0 ,\"PARENT_ID\" INTEGER,\"MODIFIED_DATE\" INTEGER DEFAULT 0 ,\"MIME_TYPE\" TEXT,\"TITLE\" TEXT,\"THUMBNAIL_PATH\" TEXT,\"IMG_WIDTH\" INTEGER DEFAULT 0 ,\"IMG_HEIGHT\" INTEGER DEFAULT 0 ,\"FLAG\" INTEGER,\"APK_VERSION\" TEXT,\"EXT1\" TEXT,\"SUB_TYPE\" INTEGER NOT NULL  DEFAULT -1 ,\"FILE_OWNER\" INTEGER NOT NULL  DEFAULT -1 ,\"SUB_FLAG\" INTEGER NOT NULL  DEFAULT -1 ,\"PRIORITY_FLAG\" INTEGER NOT NULL  DEFAULT 0 ,\"IMG_EXIF_FLAG\" INTEGER NOT NULL  DEFAULT 0 ,\"IMG_IDENTIFY_ID\" INTEGER NOT NULL  DEFAULT -1 ,\"MD5\" VARCHAR(32) );";
    }

    public static void createTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        paramSQLiteDatabase.execSQL(getCreateTableSql(paramBoolean));
    }

    /**
     * Passing true adds IF EXISTS, so dropping a missing table does not throw.
     */
    public static void dropTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        String sql="DROP TABLE "+ (paramBoolean ? "IF EXISTS " : "")+"\"file_information\"";
        paramSQLiteDatabase.execSQL(sql);
    }

    /**
     * paramInt is the cursor index of FILE_ID; every other column is read at paramInt plus its
     * ordinal, so joined queries can pass a non-zero offset.
     */
    public FileDataBean readFileDataBean(Cursor paramCursor, int paramInt) {
        // FILE_TYPE is read as a short and narrowed to byte, so a stored 300 comes back as 44.
        // Columns 15 to 20 are read with getInt without null checks.
        FileDataBean bean = new FileDataBean();
        readEntityFields(paramCursor, bean, paramInt);
        return bean;
    }

    /**
     * Overwrites every field of an existing bean from the cursor, using the same offsets and null
     * handling as readFileDataBean.
     */
    public void readEntityFields(Cursor paramCursor, FileDataBean paramFileDataBean, int paramInt) {
        paramFileDataBean.fileId = (paramCursor.isNull(paramInt + 0) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 0)));
        paramFileDataBean.filePath = (paramCursor.isNull(paramInt + 1) ? null : paramCursor.getString(paramInt + 1));
        paramFileDataBean.fileName = (paramCursor.isNull(paramInt + 2) ? null : paramCursor.getString(paramInt + 2));
        paramFileDataBean.fileType = (paramCursor.isNull(paramInt + 3) ? null : Byte.valueOf((byte)paramCursor.getShort(paramInt + 3)));
        paramFileDataBean.size = (paramCursor.isNull(paramInt + 4) ? null : Long.valueOf(paramCursor.getLong(paramInt + 4)));
        paramFileDataBean.parentId = (paramCursor.isNull(paramInt + 5) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 5)));
        paramFileDataBean.modifiedDate = (paramCursor.isNull(paramInt + 6) ? null : Long.valueOf(paramCursor.getLong(paramInt + 6)));
        paramFileDataBean.mimeType = (paramCursor.isNull(paramInt + 7) ? null : paramCursor.getString(paramInt + 7));
        paramFileDataBean.title = (paramCursor.isNull(paramInt + 8) ? null : paramCursor.getString(paramInt + 8));
        paramFileDataBean.thumbnailPath = (paramCursor.isNull(paramInt + 9) ? null : paramCursor.getString(paramInt + 9));
        paramFileDataBean.imgWidth = (paramCursor.isNull(paramInt + 10) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 10)));
        paramFileDataBean.imgHeight = (paramCursor.isNull(paramInt + 11) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 11)));
        paramFileDataBean.flag = (paramCursor.isNull(paramInt + 12) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 12)));
        paramFileDataBean.apkVersion = (paramCursor.isNull(paramInt + 13) ? null : paramCursor.getString(paramInt + 13));
        paramFileDataBean.ext1 = (paramCursor.isNull(paramInt + 14) ? null : paramCursor.getString(paramInt + 14));
        paramFileDataBean.subType = paramCursor.getInt(paramInt + 15);
        paramFileDataBean.fileOwner = paramCursor.getInt(paramInt + 16);
        paramFileDataBean.subFlag = paramCursor.getInt(paramInt + 17);
        paramFileDataBean.priorityFlag = paramCursor.getInt(paramInt + 18);
        paramFileDataBean.imgExifFlag = paramCursor.getInt(paramInt + 19);
        paramFileDataBean.imgIdentifyId = paramCursor.getInt(paramInt + 20);
        paramFileDataBean.md5 = (paramCursor.isNull(paramInt + 21) ? null : paramCursor.getString(paramInt + 21));
    }

    /**
     * Called after insert with the new row id; the cast keeps only the low 32 bits, so ids above
     * Integer.MAX_VALUE would wrap.
     */
    protected Integer updateFileId(FileDataBean paramFileDataBean, long paramLong) {
        paramFileDataBean.fileId = ((int)paramLong);
        return paramFileDataBean.fileId;
    }

    /**
     * A null bean gives a null key rather than throwing.
     */
    public Integer getFileId(FileDataBean paramFileDataBean) {
        if (paramFileDataBean != null) {
            return paramFileDataBean.fileId;
        }
        return null;
    }
    public Integer readFileIdKey(Cursor paramCursor, int paramInt) {
        return paramCursor.isNull(0 + paramInt) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 0));
    }
    /**
     * clearBindings is needed because the statement is reused; without it, a null field would keep
     * the previous row's value instead of becoming NULL or its column default.
     */
    protected void bindEntity(SQLiteStatement paramSQLiteStatement, FileDataBean paramFileDataBean) {
        paramSQLiteStatement.clearBindings();
        Integer localInteger = paramFileDataBean.fileId;

        // A null fileId leaves column 1 unbound, so SQLite assigns the key on insert.
        if (localInteger != null) {
            paramSQLiteStatement.bindLong(1, localInteger.intValue());
        }
        String str = paramFileDataBean.filePath;

        if (str != null) {
            paramSQLiteStatement.bindString(2, str);
        }
        str = paramFileDataBean.fileName;

        if (str != null) {
            paramSQLiteStatement.bindString(3, str);
        }
        Byte localByte = paramFileDataBean.fileType;

        if (localByte != null) {
            paramSQLiteStatement.bindLong(4, localByte.byteValue());
        }
        Long localLong = paramFileDataBean.size;

        if (localLong != null) {
            paramSQLiteStatement.bindLong(5, localLong.longValue());
        }
        localInteger = paramFileDataBean.parentId;

        if (localInteger != null) {
            paramSQLiteStatement.bindLong(6, localInteger.intValue());
        }
        localLong = paramFileDataBean.modifiedDate;

        if (localLong != null) {
            paramSQLiteStatement.bindLong(7, localLong.longValue());
        }
        str = paramFileDataBean.mimeType;

        if (str != null) {
            paramSQLiteStatement.bindString(8, str);
        }
        str = paramFileDataBean.title;

        if (str != null) {
            paramSQLiteStatement.bindString(9, str);
        }
        str = paramFileDataBean.thumbnailPath;

        if (str != null) {
            paramSQLiteStatement.bindString(10, str);
        }
        localInteger = paramFileDataBean.imgWidth;

        if (localInteger != null) {
            paramSQLiteStatement.bindLong(11, localInteger.intValue());
        }
        localInteger = paramFileDataBean.imgHeight;

        if (localInteger != null) {
            paramSQLiteStatement.bindLong(12, localInteger.intValue());
        }
        localInteger = paramFileDataBean.flag;

        if (localInteger != null) {
            paramSQLiteStatement.bindLong(13, localInteger.intValue());
        }
        str = paramFileDataBean.apkVersion;

        if (str != null) {
            paramSQLiteStatement.bindString(14, str);
        }
        str = paramFileDataBean.ext1;

        if (str != null) {
            paramSQLiteStatement.bindString(15, str);
        }
        // These six fields are primitives and always bound, so their column defaults never apply
        // on insert.
        paramSQLiteStatement.bindLong(16, paramFileDataBean.subType);
        paramSQLiteStatement.bindLong(17, paramFileDataBean.fileOwner);
        paramSQLiteStatement.bindLong(18, paramFileDataBean.subFlag);
        paramSQLiteStatement.bindLong(19, paramFileDataBean.priorityFlag);
        paramSQLiteStatement.bindLong(20, paramFileDataBean.imgExifFlag);
        paramSQLiteStatement.bindLong(21, paramFileDataBean.imgIdentifyId);
        str = paramFileDataBean.md5;

        if (str != null) {
            paramSQLiteStatement.bindString(22, str);
        }
    }

    /**
     * Returning true lets the base class update existing rows from bean fields.
     */
    protected boolean isEntityUpdateable() {
        return true;
    }

    protected Object updateKeyAfterInsert(Object paramFileDataBean, long paramLong) {
        return updateFileId((FileDataBean)paramFileDataBean,paramLong);
    }
    public Object getKey(Object paramFileDataBean) {
        return getFileId((FileDataBean)paramFileDataBean);
    }
    public Object readEntity(Cursor paramCursor, int paramInt) {
        return readFileDataBean(paramCursor,paramInt);
    }
    public void readEntity(Cursor paramCursor, Object paramFileDataBean, int paramInt) {
        readEntityFields(paramCursor,(FileDataBean)paramFileDataBean,paramInt);
    }
    public Object readKey(Cursor paramCursor, int paramInt) {
        return readFileIdKey(paramCursor,paramInt);
    }
    protected void bindValues(SQLiteStatement paramSQLiteStatement, Object paramFileDataBean) {
        bindEntity(paramSQLiteStatement,(FileDataBean)paramFileDataBean);
    }
}
