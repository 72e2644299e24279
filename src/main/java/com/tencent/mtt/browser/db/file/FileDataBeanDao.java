/*
 * Maps FileDataBean objects to rows of the 29-column file_information table. The static methods
 * produce the DDL: the table, plus indexes on MODIFIED_DATE and FILE_PATH. The instance methods
 * move values between cursor columns or statement parameters and bean fields by fixed position,
 * and the Object overrides required by the raw AbstractDao cast to FileDataBean and delegate to
 * the typed helpers. Column 0, FILE_ID, is the integer primary key and is filled from the row id
 * after insert. createTableSql, readFields, bindEntityValues, createEntityFromCursor and
 * Properties must all keep the same column order.
 */
package com.tencent.mtt.browser.db.file;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class FileDataBeanDao extends AbstractDao
{
    /**
     * The SQL strings below spell the table name out literally, so they and this constant must be
     * changed together.
     */
    public static final String TABLENAME = "file_information";

    public FileDataBeanDao(DaoConfig config, FileDaoSession daoSession)
    {
        super(config, daoSession);
    }

    /**
     * The column order in this string defines cursor offsets 0 to 28 used by the readers below.
     * With ifNotExists true, the statement starts with CREATE TABLE IF NOT EXISTS
     * "file_information".
     */
    public static final String createTableSql(boolean ifNotExists)
    {
        // FILE_PATH is NOT NULL UNIQUE, so a second row with the same path breaks the UNIQUE
        // constraint. Columns 15 to 28 that are NOT NULL carry defaults, so an insert that omits
        // them still succeeds.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"file_information\" (\"FILE_ID\" INTEGER PRIMARY KEY ,\"FILE_PATH\" TEXT NOT NULL UNIQUE ,\"FILE_NAME\" TEXT,\"FILE_TYPE\" INTEGER DEFAULT 0 ,\"SIZE\" INTEGER DEFAULT 0 ,\"PARENT_ID\" INTEGER,\"MODIFIED_DATE\" INTEGER DEFAULT 0 ,\"MIME_TYPE\" TEXT,\"TITLE\" TEXT,\"THUMBNAIL_PATH\" TEXT,\"IMG_WIDTH\" INTEGER DEFAULT 0 ,\"IMG_HEIGHT\" INTEGER DEFAULT 0 ,\"FLAG\" INTEGER,\"APK_VERSION\" TEXT,\"EXT1\" TEXT,\"SUB_TYPE\" INTEGER NOT NULL  DEFAULT -1 ,\"FILE_OWNER\" INTEGER NOT NULL  DEFAULT -1 ,\"SUB_FLAG\" INTEGER NOT NULL  DEFAULT -1 ,\"PRIORITY_FLAG\" INTEGER NOT NULL  DEFAULT 0 ,\"IMG_EXIF_FLAG\" INTEGER NOT NULL  DEFAULT 0 ,\"IMG_IDENTIFY_ID\" INTEGER NOT NULL  DEFAULT -1 ,\"MD5\" TEXT,\"classifyid\" INTEGER DEFAULT -1 ,\"JINGXUAN\" INTEGER DEFAULT 0 ,\"ACCESS_TIME\" INTEGER NOT NULL  DEFAULT 0 ,\"sdcard\" TEXT NOT NULL  DEFAULT '' ,\"SOURCE\" INTEGER NOT NULL  DEFAULT 0 ,\"ALIAS_NAME\" TEXT NOT NULL  DEFAULT '' ,\"SUB_FILE_TYPE\" INTEGER NOT NULL  DEFAULT -1 ";
        return sql + ");";
    }

    /**
     * The table is created before its indexes because CREATE INDEX fails on a table that does not
     * exist yet. The same ifNotExists flag guards all three statements.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        db.execSQL(createTableSql(ifNotExists));
        for (String sql : createIndexSqls(ifNotExists))
            db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists)
    {
        // SQLite drops the table's indexes along with the table, so no separate index drop is
        // issued.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"file_information\"");
    }

    /**
     * exist is either empty or IF NOT EXISTS plus a trailing space, which makes CREATE INDEX IF
     * NOT EXISTS file_base_index_modifydate ON ... when the flag is set.
     */
    public static final String[] createIndexSqls(boolean ifNotExists)
    {
        String exist = "";
        if (ifNotExists)
            exist = "IF NOT EXISTS ";
        String modifiedDateIndex = "CREATE INDEX " + exist + "file_base_index_modifydate ON file_information (\"MODIFIED_DATE\");";
        String filePathIndex = "CREATE INDEX " + exist + "file_base_index_filepath ON file_information (\"FILE_PATH\");";
        return new String[] { modifiedDateIndex, filePathIndex };
    }

    public Integer readPrimaryKey(Cursor cursor, int offset)
    {
        // A NULL FILE_ID at offset+0 gives null and not 0.
        return cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0));
    }

    public Integer getEntityKey(FileDataBean entity)
    {
        return entity != null ? entity.fileId : null;
    }

    /**
     * Because FILE_ID is declared INTEGER PRIMARY KEY, the SQLite row id is the FILE_ID value. The
     * long is narrowed to int, so a row id of 2147483648 would store -2147483648.
     */
    protected Integer setKeyFromRowId(FileDataBean entity, long rowId)
    {
        int i = (int)rowId;
        entity.fileId = i;
        return entity.fileId;
    }

    /**
     * Overwrites every field of an existing bean from the row that starts at offset. Nullable
     * columns become null when the cell is NULL. NOT NULL columns such as FILE_PATH and 15 to 20
     * and 24 to 28 are read directly, with no null check.
     */
    public void readFields(Cursor cursor, FileDataBean entity, int offset)
    {
        entity.fileId = cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0));
        entity.filePath = cursor.getString(offset + 1);
        entity.fileName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        // The value is read as a short and cast to byte, so a stored 300 becomes 44 and a stored
        // 255 becomes -1.
        entity.fileType = cursor.isNull(offset + 3) ? null : Byte.valueOf((byte)cursor.getShort(offset + 3));
        entity.size = cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4));
        entity.parentId = cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5));
        entity.modifiedDate = cursor.isNull(offset + 6) ? null : Long.valueOf(cursor.getLong(offset + 6));
        entity.mimeType = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.title = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.thumbnailPath = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.imgWidth = cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10));
        entity.imgHeight = cursor.isNull(offset + 11) ? null : Integer.valueOf(cursor.getInt(offset + 11));
        entity.flag = cursor.isNull(offset + 12) ? null : Integer.valueOf(cursor.getInt(offset + 12));
        entity.apkVersion = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.ext1 = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        // Columns 15 to 20 are NOT NULL with defaults, so they map to primitive fields without
        // isNull checks.
        entity.subType = cursor.getInt(offset + 15);
        entity.fileOwner = cursor.getInt(offset + 16);
        entity.subFlag = cursor.getInt(offset + 17);
        entity.priorityFlag = cursor.getInt(offset + 18);
        entity.imgExifFlag = cursor.getInt(offset + 19);
        entity.imgIdentifyId = cursor.getInt(offset + 20);
        entity.md5 = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.classifyid = cursor.isNull(offset + 22) ? null : Integer.valueOf(cursor.getInt(offset + 22));
        entity.jingxuan = cursor.isNull(offset + 23) ? null : Integer.valueOf(cursor.getInt(offset + 23));
        entity.accessTime = cursor.getLong(offset + 24);
        entity.sdcard = cursor.getString(offset + 25);
        entity.source = cursor.getInt(offset + 26);
        entity.aliasName = cursor.getString(offset + 27);
        entity.subFileType = cursor.getInt(offset + 28);
    }

    /**
     * Statement parameters are 1-based, so the column at cursor offset n binds at index n+1.
     * clearBindings runs first so that, on a reused statement, any parameter skipped for a null
     * field is NULL rather than the previous entity's value.
     */
    protected void bindEntityValues(SQLiteStatement stmt, FileDataBean entity)
    {
        stmt.clearBindings();
        Object value = entity.fileId;
        // A null fileId leaves parameter 1 NULL, which lets SQLite assign the row id on insert.
        if (value != null)
            stmt.bindLong(1, ((Integer)value).intValue());
        // Android's bindString rejects null with IllegalArgumentException, so filePath, sdcard and
        // aliasName must be non-null before binding.
        stmt.bindString(2, entity.filePath);
        String fileName = entity.fileName;
        if (fileName != null)
            stmt.bindString(3, fileName);
        Byte fileType = entity.fileType;
        // byteValue widens with sign extension, so a byte of -1 is stored as -1.
        if (fileType != null)
            stmt.bindLong(4, fileType.byteValue());
        Long longField = entity.size;
        if (longField != null)
            stmt.bindLong(5, longField.longValue());
        Integer parentId = entity.parentId;
        if (parentId != null)
            stmt.bindLong(6, parentId.intValue());
        // The longField variable is reused for MODIFIED_DATE after SIZE has been bound.
        longField = entity.modifiedDate;
        if (longField != null)
            stmt.bindLong(7, longField.longValue());
        value = entity.mimeType;
        if (value != null)
            stmt.bindString(8, (String)value);
        value = entity.title;
        if (value != null)
            stmt.bindString(9, (String)value);
        value = entity.thumbnailPath;
        if (value != null)
            stmt.bindString(10, (String)value);
        value = entity.imgWidth;
        if (value != null)
            stmt.bindLong(11, ((Integer)value).intValue());
        value = entity.imgHeight;
        if (value != null)
            stmt.bindLong(12, ((Integer)value).intValue());
        value = entity.flag;
        if (value != null)
            stmt.bindLong(13, ((Integer)value).intValue());
        value = entity.apkVersion;
        if (value != null)
            stmt.bindString(14, (String)value);
        value = entity.ext1;
        if (value != null)
            stmt.bindString(15, (String)value);
        // Primitive fields are always bound, so their column defaults never apply through this
        // path.
        stmt.bindLong(16, entity.subType);
        stmt.bindLong(17, entity.fileOwner);
        stmt.bindLong(18, entity.subFlag);
        stmt.bindLong(19, entity.priorityFlag);
        stmt.bindLong(20, entity.imgExifFlag);
        stmt.bindLong(21, entity.imgIdentifyId);
        value = entity.md5;
        if (value != null)
            stmt.bindString(22, (String)value);
        value = entity.classifyid;
        if (value != null)
            stmt.bindLong(23, ((Integer)value).intValue());
        value = entity.jingxuan;
        if (value != null)
            stmt.bindLong(24, ((Integer)value).intValue());
        stmt.bindLong(25, entity.accessTime);
        // sdcard and aliasName are bound without a null check, like filePath.
        stmt.bindString(26, entity.sdcard);
        stmt.bindLong(27, entity.source);
        stmt.bindString(28, entity.aliasName);
        stmt.bindLong(29, entity.subFileType);
    }

    /**
     * Performs the same per-column reads as readFields but passes them positionally to the
     * FileDataBean constructor. That constructor's parameter order must match column offsets 0 to
     * 28.
     */
    public FileDataBean createEntityFromCursor(Cursor cursor, int offset)
    {
        return new FileDataBean(cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)), cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : Byte.valueOf((byte)cursor.getShort(offset + 3)),
                cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4)),
                cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)),
                cursor.isNull(offset + 6) ? null : Long.valueOf(cursor.getLong(offset + 6)),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)),
                cursor.isNull(offset + 11) ? null : Integer.valueOf(cursor.getInt(offset + 11)),
                cursor.isNull(offset + 12) ? null : Integer.valueOf(cursor.getInt(offset + 12)),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), cursor.getInt(offset + 15), cursor.getInt(offset + 16),
                cursor.getInt(offset + 17), cursor.getInt(offset + 18), cursor.getInt(offset + 19), cursor.getInt(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : Integer.valueOf(cursor.getInt(offset + 22)),
                cursor.isNull(offset + 23) ? null : Integer.valueOf(cursor.getInt(offset + 23)), cursor.getLong(offset + 24),
                cursor.getString(offset + 25), cursor.getInt(offset + 26), cursor.getString(offset + 27), cursor.getInt(offset + 28));
    }

    /**
     * Passing anything other than a FileDataBean here throws ClassCastException at the cast.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity)
    {
        bindEntityValues(stmt, (FileDataBean)entity);
    }

    @Override
    public Object getKey(Object entity)
    {
        return getEntityKey((FileDataBean)entity);
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }

    /**
     * Builds a new bean, whereas the three-argument overload below refills an existing one.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset)
    {
        return createEntityFromCursor(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset)
    {
        readFields(cursor, (FileDataBean)entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset)
    {
        return readPrimaryKey(cursor, offset);
    }

    /**
     * Writes the int-narrowed row id into the bean and returns it as the key.
     */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId)
    {
        return setKeyFromRowId((FileDataBean)entity, rowId);
    }

    /**
     * Each Property's first argument is the column's cursor offset, and its name matches the
     * column in createTableSql. Some properties are assigned inline and the rest in the static
     * block, and all are set during class initialisation before any use.
     */
    public static class Properties
    {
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
            // The field name Sdcard and the column sdcard are lowercase here, as in the table DDL,
            // unlike most other columns.
            Sdcard = new Property(25, String.class, "sdcard", false, "sdcard");
            SOURCE = new Property(26, Integer.TYPE, "SOURCE", false, "SOURCE");
            ALIAS_NAME = new Property(27, String.class, "ALIAS_NAME", false, "ALIAS_NAME");
            SUB_FILE_TYPE = new Property(28, Integer.TYPE, "SUB_FILE_TYPE", false, "SUB_FILE_TYPE");
            // FILE_ID is the only Property whose fourth argument is true, and it matches the
            // INTEGER PRIMARY KEY column at offset 0.
            FILE_ID = new Property(0, Integer.class, "FILE_ID", true, "FILE_ID");
        }
    }
}
