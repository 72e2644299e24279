/*
 * Maps FileCloudInfoBean objects to rows of the SQLite table "file_cloud_info", which has
 * seventeen columns at fixed positions 0 to 16. Writes go from bindValues to bindFields, which
 * fills statement parameters 1 to 17 from the bean. Reads go from readEntity to readBean, which
 * builds a new object, or to readFields, which refills an existing one; both take the same columns
 * from a cursor starting at a given offset. The Properties ordinals, the bind indexes, the cursor
 * offsets, the DDL in createTableSql and the array in getAllProperties all follow this one column
 * order, so a column added or moved must change in each of them. After an insert, the new rowid is
 * written back into fileId as the key.
 */
package com.tencent.mtt.browser.db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * Extends the raw AbstractDao, so the base hooks take and return Object and each override below
 * casts to FileCloudInfoBean before delegating to a typed helper.
 */
public class FileCloudInfoBeanDao extends AbstractDao {

    public static final String TABLENAME = "file_cloud_info";

    /**
     * Properties of entity FileCloudInfoBean.<br>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used throughout this class; only FILE_ID
         * passes true, matching the one column declared PRIMARY KEY in createTableSql.
         */
        public final static Property FILE_ID = new Property(0, Integer.class, "FILE_ID", true, "FILE_ID");
        public final static Property FILE_PATH = new Property(1, String.class, "FILE_PATH", false, "FILE_PATH");
        public final static Property FILE_NAME = new Property(2, String.class, "FILE_NAME", false, "FILE_NAME");
        public final static Property FILE_URL = new Property(3, String.class, "FILE_URL", false, "FILE_URL");
        public static final Property THUMBNAIL_URL = new Property(4, String.class, "THUMBNAIL_URL", false, "THUMBNAIL_URL");
        public final static Property FILE_TYPE = new Property(5, Integer.class, "FILE_TYPE", false, "FILE_TYPE");
        public static final Property FILE_SIZE = new Property(6, Long.class, "FILE_SIZE", false, "FILE_SIZE");
        public static final Property MODIFIED_DATE = new Property(7, Long.class, "MODIFIED_DATE", false, "MODIFIED_DATE");
        public static final Property CREATE_TIME = new Property(8, Long.class, "CREATE_TIME", false, "CREATE_TIME");
        public final static Property UPLOAD_SIZE = new Property(9, Long.class, "UPLOAD_SIZE", false, "UPLOAD_SIZE");
        public static final Property CHECK_KEY = new Property(10, String.class, "CHECK_KEY", false, "CHECK_KEY");
        /**
         * From here on the type is int.class rather than a boxed type: these columns are NOT NULL
         * in the table and are read and bound without null checks.
         */
        public static final Property UPLOAD_PIECE_SIZE = new Property(11, int.class, "UPLOAD_PIECE_SIZE", false, "UPLOAD_PIECE_SIZE");
        public static final Property UPLOAD_STATE = new Property(12, int.class, "UPLOAD_STATE", false, "UPLOAD_STATE");
        public static final Property IS_AUTO_UPLOAD = new Property(13, int.class, "IS_AUTO_UPLOAD", false, "IS_AUTO_UPLOAD");
        public static final Property FROM_TYPE = new Property(14, int.class, "FROM_TYPE", false, "FROM_TYPE");
        public static final Property SUB_FROM_TYPE = new Property(15, int.class, "SUB_FROM_TYPE", false, "SUB_FROM_TYPE");
        public static final Property FORCE_SET_FILETYPE = new Property(16, int.class, "FORCE_SET_FILETYPE", false, "FORCE_SET_FILETYPE");
    }

    public FileCloudInfoBeanDao(DaoConfig config, UserDaoSession userDaoSession) {
        super(config, userDaoSession);
    }

    /**
     * Column i goes to parameter i+1. clearBindings runs first and resets every parameter to NULL,
     * so a null field that is skipped below writes NULL instead of the value left over from the
     * previous entity when the statement is reused.
     */
    protected void bindFields(SQLiteStatement stmt, FileCloudInfoBean entity) {
        stmt.clearBindings();

        // A null fileId leaves parameter 1 NULL; because FILE_ID is an INTEGER PRIMARY KEY, SQLite
        // then assigns a new rowid on insert, which updateKeyAfterInsert copies back.
        Integer fileId = entity.fileId;
        if (fileId != null) {
            stmt.bindLong(1, fileId);
        }
        // filePath is bound with no null check: Android's bindString throws
        // IllegalArgumentException on null, and the column is NOT NULL UNIQUE, so two beans with
        // the same path conflict.
        stmt.bindString(2, entity.filePath);

        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String fileUrl = entity.fileUrl;
        if (fileUrl != null) {
            stmt.bindString(4, fileUrl);
        }

        String thumbnailUrl = entity.thumbnailUrl;
        if (thumbnailUrl != null) {
            stmt.bindString(5, thumbnailUrl);
        }

        Integer fileType = entity.fileType;
        if (fileType != null) {
            stmt.bindLong(6, fileType);
        }

        Long fileSize = entity.fileSize;
        if (fileSize != null) {
            stmt.bindLong(7, fileSize);
        }

        Long modifiedDate = entity.modifiedDate;
        if (modifiedDate != null) {
            stmt.bindLong(8, modifiedDate);
        }

        Long createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }

        Long uploadSize = entity.uploadSize;
        if (uploadSize != null) {
            stmt.bindLong(10, uploadSize);
        }

        String checkKey = entity.checkKey;
        if (checkKey != null) {
            stmt.bindString(11, checkKey);
        }

        // The six primitive fields are always bound, with no null branch, which matches their NOT
        // NULL columns.
        stmt.bindLong(12, entity.uploadPieceSize);
        stmt.bindLong(13, entity.uploadState);
        stmt.bindLong(14, entity.isAutoUpload);
        stmt.bindLong(15, entity.fromType);
        stmt.bindLong(16, entity.subFromType);
        stmt.bindLong(17, entity.forceSetFileType);
    }

    /**
     * Receives the SQLite rowid after an insert and narrows it to int, so a rowid above 2147483647
     * wraps, e.g. 2147483648 becomes -2147483648; the boxed value stored on the entity is also
     * returned as the key.
     */
    protected Integer setKeyFromRowId(FileCloudInfoBean entity, long rowId) {
        entity.fileId = (int) rowId;
        return entity.fileId;
    }

    /**
     * A null entity yields null instead of throwing, and so does a bean whose fileId is still
     * null.
     */
    public Integer getEntityKey(FileCloudInfoBean entity) {
        return (entity != null) ? entity.fileId : null;
    }

    /**
     * Reads only column offset+0, which lets callers get a row's key without building a bean.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readIntegerKey(cursor, offset);
    }

    /**
     * Overwrites every field of an existing bean. Nullable columns are checked with isNull so SQL
     * NULL becomes Java null; filePath and columns 11 to 16 are read directly and rely on their
     * NOT NULL constraints.
     */
    public void readFields(Cursor cursor, FileCloudInfoBean entity, int offset) {
        entity.fileId = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.filePath = cursor.getString(offset + 1);
        entity.fileName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.fileUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.thumbnailUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.fileType = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.fileSize = cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
        entity.modifiedDate = cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
        entity.createTime = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        entity.uploadSize = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
        entity.checkKey = !cursor.isNull(offset + 10) ? cursor.getString(offset + 10) : null;
        entity.uploadPieceSize = cursor.getInt(offset + 11);
        entity.uploadState = cursor.getInt(offset + 12);
        entity.isAutoUpload = cursor.getInt(offset + 13);
        entity.fromType = cursor.getInt(offset + 14);
        entity.subFromType = cursor.getInt(offset + 15);
        entity.forceSetFileType = cursor.getInt(offset + 16);
    }

    public Integer readIntegerKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    /**
     * Passes the seventeen columns to the constructor by position, so the constructor's parameter
     * order must match columns 0 to 16; null handling is the same as in readFields.
     */
    public FileCloudInfoBean readBean(Cursor cursor, int offset) {
        return new FileCloudInfoBean(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0),
                cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.getInt(offset + 11),
                cursor.getInt(offset + 12),
                cursor.getInt(offset + 13),
                cursor.getInt(offset + 14),
                cursor.getInt(offset + 15),
                cursor.getInt(offset + 16)
        );
    }

    /**
     * Creates a new entity from the row, while the three-argument overload below refills an
     * existing one from the same columns.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readBean(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readFields(cursor, (FileCloudInfoBean) entity, offset);
    }

    /**
     * The cast throws ClassCastException if anything other than a FileCloudInfoBean is passed in.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindFields(stmt, (FileCloudInfoBean) entity);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return setKeyFromRowId((FileCloudInfoBean) entity, rowId);
    }

    @Override
    public Object getKey(Object entity) {
        return getEntityKey((FileCloudInfoBean) entity);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * With ifNotExists false, execSQL throws an SQLException when the table already exists.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    /**
     * The table name is double-quoted the same way as in createTableSql; with ifExists false,
     * dropping a missing table throws.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Static, so onUpgrade in FileCloudUserDaoExt can get the DDL with no DAO instance, passing
     * false. INTEGER PRIMARY KEY makes FILE_ID the rowid alias.
     */
    public static final String createTableSql(boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\""
                + TABLENAME + "\" (" +
                "\"FILE_ID\" INTEGER PRIMARY KEY ," + // 0: fileId
                "\"FILE_PATH\" TEXT NOT NULL UNIQUE ," + // 1: filePath
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"FILE_URL\" TEXT," + // 3: fileUrl
                "\"THUMBNAIL_URL\" TEXT," + // 4: thumbnailUrl
                "\"FILE_TYPE\" INTEGER DEFAULT 0 ," + // 5: fileType
                "\"FILE_SIZE\" INTEGER DEFAULT 0 ," + // 6: fileSize
                "\"MODIFIED_DATE\" INTEGER DEFAULT 0 ," + // 7: modifiedDate
                "\"CREATE_TIME\" INTEGER DEFAULT 0 ," + // 8: createTime
                "\"UPLOAD_SIZE\" INTEGER DEFAULT 0 ," + // 9: uploadSize
                "\"CHECK_KEY\" TEXT," + // 10: checkKey
                "\"UPLOAD_PIECE_SIZE\" INTEGER NOT NULL  DEFAULT 0 ," + // 11: uploadPieceSize
                "\"UPLOAD_STATE\" INTEGER NOT NULL  DEFAULT -1 ," + // 12: uploadState
                "\"IS_AUTO_UPLOAD\" INTEGER NOT NULL  DEFAULT -1 ," + // 13: isAutoUpload
                "\"FROM_TYPE\" INTEGER NOT NULL  DEFAULT 0 ," + // 14:fromType
                "\"SUB_FROM_TYPE\" INTEGER NOT NULL  DEFAULT -1 ," + // 15:subFromType
                "\"FORCE_SET_FILETYPE\" INTEGER NOT NULL  DEFAULT -1 );"; // 16:forceSetFileType
        return sql;
    }

    /**
     * Builds a new array on each call, indexed by ordinal so that properties[i] describes column
     * i; onUpgrade turns it into the column list for DBUpgradeUtil.upgrade.
     */
    public static Property[] getAllProperties() {
        Property[] properties = new Property[17];
        properties[0] = Properties.FILE_ID;
        properties[1] = Properties.FILE_PATH;
        properties[2] = Properties.FILE_NAME;
        properties[3] = Properties.FILE_URL;
        properties[4] = Properties.THUMBNAIL_URL;
        properties[5] = Properties.FILE_TYPE;
        properties[6] = Properties.FILE_SIZE;
        properties[7] = Properties.MODIFIED_DATE;
        properties[8] = Properties.CREATE_TIME;
        properties[9] = Properties.UPLOAD_SIZE;
        properties[10] = Properties.CHECK_KEY;
        properties[11] = Properties.UPLOAD_PIECE_SIZE;
        properties[12] = Properties.UPLOAD_STATE;
        properties[13] = Properties.IS_AUTO_UPLOAD;
        properties[14] = Properties.FROM_TYPE;
        properties[15] = Properties.SUB_FROM_TYPE;
        properties[16] = Properties.FORCE_SET_FILETYPE;
        return properties;
    }
}
