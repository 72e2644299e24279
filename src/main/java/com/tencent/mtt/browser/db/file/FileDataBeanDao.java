package com.tencent.mtt.browser.db.file;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * Maps FileDataBean to the file_information table; every column index used below (0 to 28) must
 * match the column order in createTableSql and the Properties ordinals.
 */
public class FileDataBeanDao extends AbstractDao
{
    public static final String TABLENAME = "file_information";

    public FileDataBeanDao(DaoConfig paramDaoConfig, FileDaoSession paramFileDaoSession)
    {
        super(paramDaoConfig, paramFileDaoSession);
    }

    /**
     * When the flag is true, IF NOT EXISTS is added so the statement can run on a database that
     * already has the table.
     */
    public static final String createTableSql(boolean paramBoolean)
    {
        // Column order here fixes the cursor offsets and bind positions: FILE_ID is offset 0 and
        // bind index 1, and SUB_FILE_TYPE is offset 28 and bind index 29.
        String str = "CREATE TABLE " + (paramBoolean ? "IF NOT EXISTS " : "") + "\"file_information\" (\"FILE_ID\" INTEGER PRIMARY KEY ,\"FILE_PATH\" TEXT NOT NULL UNIQUE ,\"FILE_NAME\" TEXT,\"FILE_TYPE\" INTEGER DEFAULT 0 ,\"SIZE\" INTEGER DEFAULT 0 ,\"PARENT_ID\" INTEGER,\"MODIFIED_DATE\" INTEGER DEFAULT 0 ,\"MIME_TYPE\" TEXT,\"TITLE\" TEXT,\"THUMBNAIL_PATH\" TEXT,\"IMG_WIDTH\" INTEGER DEFAULT 0 ,\"IMG_HEIGHT\" INTEGER DEFAULT 0 ,\"FLAG\" INTEGER,\"APK_VERSION\" TEXT,\"EXT1\" TEXT,\"SUB_TYPE\" INTEGER NOT NULL  DEFAULT -1 ,\"FILE_OWNER\" INTEGER NOT NULL  DEFAULT -1 ,\"SUB_FLAG\" INTEGER NOT NULL  DEFAULT -1 ,\"PRIORITY_FLAG\" INTEGER NOT NULL  DEFAULT 0 ,\"IMG_EXIF_FLAG\" INTEGER NOT NULL  DEFAULT 0 ,\"IMG_IDENTIFY_ID\" INTEGER NOT NULL  DEFAULT -1 ,\"MD5\" TEXT,\"classifyid\" INTEGER DEFAULT -1 ,\"JINGXUAN\" INTEGER DEFAULT 0 ,\"ACCESS_TIME\" INTEGER NOT NULL  DEFAULT 0 ,\"sdcard\" TEXT NOT NULL  DEFAULT '' ,\"SOURCE\" INTEGER NOT NULL  DEFAULT 0 ,\"ALIAS_NAME\" TEXT NOT NULL  DEFAULT '' ,\"SUB_FILE_TYPE\" INTEGER NOT NULL  DEFAULT -1 ";
        return str + ");";
    }

    /**
     * Creates the table first and then its indexes, because CREATE INDEX fails if the table does
     * not exist yet.
     */
    public static void createTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
    {
        paramSQLiteDatabase.execSQL(createTableSql(paramBoolean));
        for (String str : createIndexSqls(paramBoolean))
            paramSQLiteDatabase.execSQL(str);
    }

    /**
     * Indexes on the table are dropped along with it, so there is nothing else to clean up here.
     */
    public static void dropTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
    {
        paramSQLiteDatabase.execSQL("DROP TABLE " + (paramBoolean ? "IF EXISTS " : "") + "\"file_information\"");
    }

    /**
     * The flag has the same meaning as in createTableSql; both index names must stay unique across
     * the database.
     */
    public static final String[] createIndexSqls(boolean paramBoolean)
    {
        String str1 = "";
        if (paramBoolean)
            str1 = "IF NOT EXISTS ";
        String str2 = "CREATE INDEX " + str1 + "file_base_index_modifydate ON file_information (\"MODIFIED_DATE\");";
        String str3 = "CREATE INDEX " + str1 + "file_base_index_filepath ON file_information (\"FILE_PATH\");";
        return new String[] { str2, str3 };
    }

    /**
     * FILE_ID may be NULL in the cursor, as for a row read before its key is assigned, so null is
     * returned instead of 0.
     */
    public Integer readPrimaryKey(Cursor paramCursor, int paramInt)
    {
        return paramCursor.isNull(paramInt + 0) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 0));
    }

    public Integer getEntityKey(FileDataBean paramFileDataBean)
    {
        return paramFileDataBean != null ? paramFileDataBean.fileId : null;
    }

    /**
     * The SQLite rowid is a long but the key is an Integer, so it is narrowed; a rowid above
     * Integer.MAX_VALUE would wrap to a negative number.
     */
    protected Integer setKeyFromRowId(FileDataBean paramFileDataBean, long paramLong)
    {
        int i = (int)paramLong;
        paramFileDataBean.fileId = i;
        return paramFileDataBean.fileId;
    }

    /**
     * Refills an existing bean in place. Nullable columns are checked with isNull so they come
     * back as null and not as 0 or an empty string.
     */
    public void readFields(Cursor paramCursor, FileDataBean paramFileDataBean, int paramInt)
    {
        paramFileDataBean.fileId = paramCursor.isNull(paramInt + 0) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 0));
        // FILE_PATH is NOT NULL, so it is read without a null check.
        paramFileDataBean.filePath = paramCursor.getString(paramInt + 1);
        paramFileDataBean.fileName = paramCursor.isNull(paramInt + 2) ? null : paramCursor.getString(paramInt + 2);
        // FILE_TYPE is read as a short and cast to byte, so stored values outside -128..127 wrap;
        // for example, 200 becomes -56.
        paramFileDataBean.fileType = paramCursor.isNull(paramInt + 3) ? null : Byte.valueOf((byte)paramCursor.getShort(paramInt + 3));
        paramFileDataBean.size = paramCursor.isNull(paramInt + 4) ? null : Long.valueOf(paramCursor.getLong(paramInt + 4));
        paramFileDataBean.parentId = paramCursor.isNull(paramInt + 5) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 5));
        paramFileDataBean.modifiedDate = paramCursor.isNull(paramInt + 6) ? null : Long.valueOf(paramCursor.getLong(paramInt + 6));
        paramFileDataBean.mimeType = paramCursor.isNull(paramInt + 7) ? null : paramCursor.getString(paramInt + 7);
        paramFileDataBean.title = paramCursor.isNull(paramInt + 8) ? null : paramCursor.getString(paramInt + 8);
        paramFileDataBean.thumbnailPath = paramCursor.isNull(paramInt + 9) ? null : paramCursor.getString(paramInt + 9);
        paramFileDataBean.imgWidth = paramCursor.isNull(paramInt + 10) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 10));
        paramFileDataBean.imgHeight = paramCursor.isNull(paramInt + 11) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 11));
        paramFileDataBean.flag = paramCursor.isNull(paramInt + 12) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 12));
        paramFileDataBean.apkVersion = paramCursor.isNull(paramInt + 13) ? null : paramCursor.getString(paramInt + 13);
        paramFileDataBean.ext1 = paramCursor.isNull(paramInt + 14) ? null : paramCursor.getString(paramInt + 14);
        // Columns 15 to 20 are NOT NULL with defaults, so they map to primitive ints and are read
        // directly.
        paramFileDataBean.subType = paramCursor.getInt(paramInt + 15);
        paramFileDataBean.fileOwner = paramCursor.getInt(paramInt + 16);
        paramFileDataBean.subFlag = paramCursor.getInt(paramInt + 17);
        paramFileDataBean.priorityFlag = paramCursor.getInt(paramInt + 18);
        paramFileDataBean.imgExifFlag = paramCursor.getInt(paramInt + 19);
        paramFileDataBean.imgIdentifyId = paramCursor.getInt(paramInt + 20);
        paramFileDataBean.md5 = paramCursor.isNull(paramInt + 21) ? null : paramCursor.getString(paramInt + 21);
        paramFileDataBean.classifyid = paramCursor.isNull(paramInt + 22) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 22));
        paramFileDataBean.jingxuan = paramCursor.isNull(paramInt + 23) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 23));
        // Columns 24 to 28 are NOT NULL too; sdcard and ALIAS_NAME default to '' in the schema, so
        // they hold strings rather than null.
        paramFileDataBean.accessTime = paramCursor.getLong(paramInt + 24);
        paramFileDataBean.sdcard = paramCursor.getString(paramInt + 25);
        paramFileDataBean.source = paramCursor.getInt(paramInt + 26);
        paramFileDataBean.aliasName = paramCursor.getString(paramInt + 27);
        paramFileDataBean.subFileType = paramCursor.getInt(paramInt + 28);
    }

    /**
     * Bind indexes are 1-based, one more than the cursor offset: column 0 binds at 1.
     */
    protected void bindEntityValues(SQLiteStatement paramSQLiteStatement, FileDataBean paramFileDataBean)
    {
        // Clearing first makes every null field that is skipped below bind as SQL NULL, instead of
        // keeping a value from the previous entity bound on the same statement.
        paramSQLiteStatement.clearBindings();
        Object localObject = paramFileDataBean.fileId;
        // When fileId is null, index 1 is left unbound, so SQLite assigns the INTEGER PRIMARY KEY
        // on insert.
        if (localObject != null)
            paramSQLiteStatement.bindLong(1, ((Integer)localObject).intValue());
        // bindString rejects null, so filePath must be set before an insert or update; the column
        // is also NOT NULL UNIQUE.
        paramSQLiteStatement.bindString(2, paramFileDataBean.filePath);
        String str = paramFileDataBean.fileName;
        if (str != null)
            paramSQLiteStatement.bindString(3, str);
        Byte localByte = paramFileDataBean.fileType;
        if (localByte != null)
            paramSQLiteStatement.bindLong(4, localByte.byteValue());
        Long localLong = paramFileDataBean.size;
        if (localLong != null)
            paramSQLiteStatement.bindLong(5, localLong.longValue());
        Integer localInteger = paramFileDataBean.parentId;
        if (localInteger != null)
            paramSQLiteStatement.bindLong(6, localInteger.intValue());
        localLong = paramFileDataBean.modifiedDate;
        if (localLong != null)
            paramSQLiteStatement.bindLong(7, localLong.longValue());
        localObject = paramFileDataBean.mimeType;
        if (localObject != null)
            paramSQLiteStatement.bindString(8, (String)localObject);
        localObject = paramFileDataBean.title;
        if (localObject != null)
            paramSQLiteStatement.bindString(9, (String)localObject);
        localObject = paramFileDataBean.thumbnailPath;
        if (localObject != null)
            paramSQLiteStatement.bindString(10, (String)localObject);
        localObject = paramFileDataBean.imgWidth;
        if (localObject != null)
            paramSQLiteStatement.bindLong(11, ((Integer)localObject).intValue());
        localObject = paramFileDataBean.imgHeight;
        if (localObject != null)
            paramSQLiteStatement.bindLong(12, ((Integer)localObject).intValue());
        localObject = paramFileDataBean.flag;
        if (localObject != null)
            paramSQLiteStatement.bindLong(13, ((Integer)localObject).intValue());
        localObject = paramFileDataBean.apkVersion;
        if (localObject != null)
            paramSQLiteStatement.bindString(14, (String)localObject);
        localObject = paramFileDataBean.ext1;
        if (localObject != null)
            paramSQLiteStatement.bindString(15, (String)localObject);
        // These int fields are bound unconditionally because their columns are NOT NULL.
        paramSQLiteStatement.bindLong(16, paramFileDataBean.subType);
        paramSQLiteStatement.bindLong(17, paramFileDataBean.fileOwner);
        paramSQLiteStatement.bindLong(18, paramFileDataBean.subFlag);
        paramSQLiteStatement.bindLong(19, paramFileDataBean.priorityFlag);
        paramSQLiteStatement.bindLong(20, paramFileDataBean.imgExifFlag);
        paramSQLiteStatement.bindLong(21, paramFileDataBean.imgIdentifyId);
        localObject = paramFileDataBean.md5;
        if (localObject != null)
            paramSQLiteStatement.bindString(22, (String)localObject);
        localObject = paramFileDataBean.classifyid;
        if (localObject != null)
            paramSQLiteStatement.bindLong(23, ((Integer)localObject).intValue());
        localObject = paramFileDataBean.jingxuan;
        if (localObject != null)
            paramSQLiteStatement.bindLong(24, ((Integer)localObject).intValue());
        paramSQLiteStatement.bindLong(25, paramFileDataBean.accessTime);
        // sdcard and aliasName are bound without a null check, so they must be non-null, using ""
        // when there is no value.
        paramSQLiteStatement.bindString(26, paramFileDataBean.sdcard);
        paramSQLiteStatement.bindLong(27, paramFileDataBean.source);
        paramSQLiteStatement.bindString(28, paramFileDataBean.aliasName);
        paramSQLiteStatement.bindLong(29, paramFileDataBean.subFileType);
    }

    /**
     * Builds a new bean with the same column-to-argument mapping as readFields; keep the two in
     * step when a column changes.
     */
    public FileDataBean createEntityFromCursor(Cursor paramCursor, int paramInt)
    {
        return new FileDataBean(paramCursor.isNull(paramInt + 0) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 0)), paramCursor.getString(paramInt + 1),
                paramCursor.isNull(paramInt + 2) ? null : paramCursor.getString(paramInt + 2),
                paramCursor.isNull(paramInt + 3) ? null : Byte.valueOf((byte)paramCursor.getShort(paramInt + 3)),
                paramCursor.isNull(paramInt + 4) ? null : Long.valueOf(paramCursor.getLong(paramInt + 4)),
                paramCursor.isNull(paramInt + 5) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 5)),
                paramCursor.isNull(paramInt + 6) ? null : Long.valueOf(paramCursor.getLong(paramInt + 6)),
                paramCursor.isNull(paramInt + 7) ? null : paramCursor.getString(paramInt + 7),
                paramCursor.isNull(paramInt + 8) ? null : paramCursor.getString(paramInt + 8),
                paramCursor.isNull(paramInt + 9) ? null : paramCursor.getString(paramInt + 9),
                paramCursor.isNull(paramInt + 10) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 10)),
                paramCursor.isNull(paramInt + 11) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 11)),
                paramCursor.isNull(paramInt + 12) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 12)),
                paramCursor.isNull(paramInt + 13) ? null : paramCursor.getString(paramInt + 13),
                paramCursor.isNull(paramInt + 14) ? null : paramCursor.getString(paramInt + 14), paramCursor.getInt(paramInt + 15), paramCursor.getInt(paramInt + 16),
                paramCursor.getInt(paramInt + 17), paramCursor.getInt(paramInt + 18), paramCursor.getInt(paramInt + 19), paramCursor.getInt(paramInt + 20),
                paramCursor.isNull(paramInt + 21) ? null : paramCursor.getString(paramInt + 21),
                paramCursor.isNull(paramInt + 22) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 22)),
                paramCursor.isNull(paramInt + 23) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 23)), paramCursor.getLong(paramInt + 24),
                paramCursor.getString(paramInt + 25), paramCursor.getInt(paramInt + 26), paramCursor.getString(paramInt + 27), paramCursor.getInt(paramInt + 28));
    }

    @Override
    protected void bindValues(SQLiteStatement paramSQLiteStatement, Object paramObject)
    {
        bindEntityValues(paramSQLiteStatement, (FileDataBean)paramObject);
    }

    @Override
    public Object getKey(Object paramObject)
    {
        return getEntityKey((FileDataBean)paramObject);
    }

    /**
     * Returning true allows rows of this table to be updated in place by key.
     */
    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }

    @Override
    public Object readEntity(Cursor paramCursor, int paramInt)
    {
        return createEntityFromCursor(paramCursor, paramInt);
    }

    @Override
    public void readEntity(Cursor paramCursor, Object paramObject, int paramInt)
    {
        readFields(paramCursor, (FileDataBean)paramObject, paramInt);
    }

    @Override
    public Object readKey(Cursor paramCursor, int paramInt)
    {
        return readPrimaryKey(paramCursor, paramInt);
    }

    /**
     * Called after an insert so that the bean carries the rowid that SQLite generated.
     */
    @Override
    protected Object updateKeyAfterInsert(Object paramObject, long paramLong)
    {
        return setKeyFromRowId((FileDataBean)paramObject, paramLong);
    }

    /**
     * Each Property's ordinal must equal the cursor offset of its column; FILE_ID is the only one
     * marked as primary key.
     */
    public static class Properties
    {
        /**
         * Properties using Integer.TYPE or Long.TYPE map to NOT NULL columns; the boxed ones can
         * be null.
         */
        public static final Property ACCESS_TIME = new Property(24, Long.TYPE, "ACCESS_TIME", false, "ACCESS_TIME");
        public static final Property ALIAS_NAME;
        public static final Property APK_VERSION;
        public static final Property Classifyid = new Property(22, Integer.class, "classifyid", false, "classifyid");
        public static final Property EXT1;
        public static final Property FILE_ID;
        public static final Property FILE_NAME;
        public static final Property FILE_OWNER;
        public static final Property FILE_PATH = new Property(1, String.class, "FILE_PATH", false, "FILE_PATH");
        public static final Property FILE_TYPE;
        public static final Property FLAG = new Property(12, Integer.class, "FLAG", false, "FLAG");
        public static final Property IMG_EXIF_FLAG;
        public static final Property IMG_HEIGHT;
        public static final Property IMG_IDENTIFY_ID;
        public static final Property IMG_WIDTH;
        public static final Property JINGXUAN;
        public static final Property MD5 = new Property(21, String.class, "MD5", false, "MD5");
        public static final Property MIME_TYPE;
        public static final Property MODIFIED_DATE;
        public static final Property PARENT_ID;
        public static final Property PRIORITY_FLAG;
        public static final Property SIZE;
        public static final Property SOURCE;
        public static final Property SUB_FILE_TYPE;
        public static final Property SUB_FLAG;
        public static final Property SUB_TYPE;
        public static final Property Sdcard;
        public static final Property THUMBNAIL_PATH;
        public static final Property TITLE;

        static
        {
            FILE_NAME = new Property(2, String.class, "FILE_NAME", false, "FILE_NAME");
            FILE_TYPE = new Property(3, Byte.class, "FILE_TYPE", false, "FILE_TYPE");
            SIZE = new Property(4, Long.class, "SIZE", false, "SIZE");
            PARENT_ID = new Property(5, Integer.class, "PARENT_ID", false, "PARENT_ID");
            MODIFIED_DATE = new Property(6, Long.class, "MODIFIED_DATE", false, "MODIFIED_DATE");
            MIME_TYPE = new Property(7, String.class, "MIME_TYPE", false, "MIME_TYPE");
            TITLE = new Property(8, String.class, "TITLE", false, "TITLE");
            THUMBNAIL_PATH = new Property(9, String.class, "THUMBNAIL_PATH", false, "THUMBNAIL_PATH");
            IMG_WIDTH = new Property(10, Integer.class, "IMG_WIDTH", false, "IMG_WIDTH");
            IMG_HEIGHT = new Property(11, Integer.class, "IMG_HEIGHT", false, "IMG_HEIGHT");
            APK_VERSION = new Property(13, String.class, "APK_VERSION", false, "APK_VERSION");
            EXT1 = new Property(14, String.class, "EXT1", false, "EXT1");
            SUB_TYPE = new Property(15, Integer.TYPE, "SUB_TYPE", false, "SUB_TYPE");
            FILE_OWNER = new Property(16, Integer.TYPE, "FILE_OWNER", false, "FILE_OWNER");
            SUB_FLAG = new Property(17, Integer.TYPE, "SUB_FLAG", false, "SUB_FLAG");
            PRIORITY_FLAG = new Property(18, Integer.TYPE, "PRIORITY_FLAG", false, "PRIORITY_FLAG");
            IMG_EXIF_FLAG = new Property(19, Integer.TYPE, "IMG_EXIF_FLAG", false, "IMG_EXIF_FLAG");
            IMG_IDENTIFY_ID = new Property(20, Integer.TYPE, "IMG_IDENTIFY_ID", false, "IMG_IDENTIFY_ID");
            JINGXUAN = new Property(23, Integer.class, "JINGXUAN", false, "JINGXUAN");
            Sdcard = new Property(25, String.class, "sdcard", false, "sdcard");
            SOURCE = new Property(26, Integer.TYPE, "SOURCE", false, "SOURCE");
            ALIAS_NAME = new Property(27, String.class, "ALIAS_NAME", false, "ALIAS_NAME");
            SUB_FILE_TYPE = new Property(28, Integer.TYPE, "SUB_FILE_TYPE", false, "SUB_FILE_TYPE");
            FILE_ID = new Property(0, Integer.class, "FILE_ID", true, "FILE_ID");
        }
    }
}
