/*
 * Maps FileDataBean objects to rows of the file_information table for the DAO base class.
 * Properties gives each of the 22 columns its ordinal and Java type. readEntityFields reads a row
 * by ordinal plus an offset, and bindEntity writes fields to statement parameters at ordinal plus
 * one. The untyped overrides at the end cast Object to FileDataBean and pass to these typed
 * methods, which the base class calls. Column order in Properties, the CREATE statement, the reads
 * and the binds must stay in step, or values land in the wrong fields.
 */
package com.tencent.ipai.browser.db.file;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.browser.db.file.FileDataBean;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class FileDataBeanDao extends AbstractDao {
    /**
     * The SQL built below repeats this table name as a literal, so renaming the table means
     * changing both.
     */
    public static final String TABLENAME = "file_information";

    /**
     * The first argument is the column ordinal used for cursor reads and, plus one, for bind
     * indexes. The fourth argument is true only for FILE_ID, the INTEGER PRIMARY KEY column.
     */
    public static class Properties {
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
         * From here to IMG_IDENTIFY_ID the type is primitive int, matching NOT NULL columns that
         * are read and bound without null checks.
         */
        public static final Property SUB_TYPE = new Property(15, Integer.TYPE, "SUB_TYPE", false, "SUB_TYPE");
        public static final Property FILE_OWNER = new Property(16, Integer.TYPE, "FILE_OWNER", false, "FILE_OWNER");
        public static final Property SUB_FLAG = new Property(17, Integer.TYPE, "SUB_FLAG", false, "SUB_FLAG");
        public static final Property PRIORITY_FLAG = new Property(18, Integer.TYPE, "PRIORITY_FLAG", false, "PRIORITY_FLAG");
        public static final Property IMG_EXIF_FLAG = new Property(19, Integer.TYPE, "IMG_EXIF_FLAG", false, "IMG_EXIF_FLAG");
        public static final Property IMG_IDENTIFY_ID = new Property(20, Integer.TYPE, "IMG_IDENTIFY_ID", false, "IMG_IDENTIFY_ID");
        public static final Property MD5 = new Property(21, String.class, "MD5", false, "MD5");
    }

    public FileDataBeanDao(DaoConfig config, FileDataBeanDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, "IF NOT EXISTS " is inserted, so running the statement on an existing
     * table does nothing instead of failing.
     */
    public static final String getCreateTableSql(boolean ifNotExists) {
        String str = "";
        if (ifNotExists) {
            str = "IF NOT EXISTS ";
        }
        return "CREATE TABLE " + str + "\"file_information\" (\"FILE_ID\" INTEGER PRIMARY KEY ,\"FILE_PATH\" TEXT,\"FILE_NAME\" TEXT,\"FILE_TYPE\" INTEGER DEFAULT 0 ,\"SIZE\" INTEGER DEFAULT 0 ,\"PARENT_ID\" INTEGER,\"MODIFIED_DATE\" INTEGER DEFAULT 0 ,\"MIME_TYPE\" TEXT,\"TITLE\" TEXT,\"THUMBNAIL_PATH\" TEXT,\"IMG_WIDTH\" INTEGER DEFAULT 0 ,\"IMG_HEIGHT\" INTEGER DEFAULT 0 ,\"FLAG\" INTEGER,\"APK_VERSION\" TEXT,\"EXT1\" TEXT,\"SUB_TYPE\" INTEGER NOT NULL  DEFAULT -1 ,\"FILE_OWNER\" INTEGER NOT NULL  DEFAULT -1 ,\"SUB_FLAG\" INTEGER NOT NULL  DEFAULT -1 ,\"PRIORITY_FLAG\" INTEGER NOT NULL  DEFAULT 0 ,\"IMG_EXIF_FLAG\" INTEGER NOT NULL  DEFAULT 0 ,\"IMG_IDENTIFY_ID\" INTEGER NOT NULL  DEFAULT -1 ,\"MD5\" VARCHAR(32) );";
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(getCreateTableSql(ifNotExists));
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an error.
        String sql="DROP TABLE "+ (ifExists ? "IF EXISTS " : "")+"\"file_information\"";
        db.execSQL(sql);
    }

    /**
     * offset is the cursor index of FILE_ID; every other column is read at offset plus its
     * ordinal, so joined queries can pass a non-zero offset.
     */
    public FileDataBean readFileDataBean(Cursor cursor, int offset) {
        FileDataBean bean = new FileDataBean();
        readEntityFields(cursor, bean, offset);
        return bean;
    }

    /**
     * Fills an existing entity in place. Each nullable column is checked with isNull and becomes a
     * Java null. The six NOT NULL int columns at ordinals 15 to 20 are read straight into
     * primitives.
     */
    public void readEntityFields(Cursor cursor, FileDataBean entity, int offset) {
        entity.fileId = (cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)));
        entity.filePath = (cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.fileName = (cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The value is read as a short and narrowed to a byte, so values outside -128..127 wrap:
        // 200 becomes -56.
        entity.fileType = (cursor.isNull(offset + 3) ? null : Byte.valueOf((byte)cursor.getShort(offset + 3)));
        entity.size = (cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4)));
        entity.parentId = (cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
        entity.modifiedDate = (cursor.isNull(offset + 6) ? null : Long.valueOf(cursor.getLong(offset + 6)));
        entity.mimeType = (cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.title = (cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.thumbnailPath = (cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.imgWidth = (cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)));
        entity.imgHeight = (cursor.isNull(offset + 11) ? null : Integer.valueOf(cursor.getInt(offset + 11)));
        entity.flag = (cursor.isNull(offset + 12) ? null : Integer.valueOf(cursor.getInt(offset + 12)));
        entity.apkVersion = (cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.ext1 = (cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.subType = cursor.getInt(offset + 15);
        entity.fileOwner = cursor.getInt(offset + 16);
        entity.subFlag = cursor.getInt(offset + 17);
        entity.priorityFlag = cursor.getInt(offset + 18);
        entity.imgExifFlag = cursor.getInt(offset + 19);
        entity.imgIdentifyId = cursor.getInt(offset + 20);
        entity.md5 = (cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    /**
     * SQLite makes an INTEGER PRIMARY KEY column an alias of the rowid, so the new rowid is the
     * FILE_ID. The int cast wraps rowids above Integer.MAX_VALUE: 2147483648 becomes -2147483648.
     */
    protected Integer updateFileId(FileDataBean entity, long rowId) {
        entity.fileId = ((int)rowId);
        return entity.fileId;
    }

    /**
     * Returns null both for a null entity and for an entity whose fileId is still unset.
     */
    public Integer getFileId(FileDataBean entity) {
        if (entity != null) {
            return entity.fileId;
        }
        return null;
    }
    /**
     * Reads only the key column, at the offset itself, without building an entity.
     */
    public Integer readFileIdKey(Cursor cursor, int offset) {
        return cursor.isNull(0 + offset) ? null : Integer.valueOf(cursor.getInt(offset + 0));
    }
    protected void bindEntity(SQLiteStatement stmt, FileDataBean entity) {
        // Parameters for null fields are skipped below. Clearing first leaves them NULL instead of
        // keeping values bound for a previous entity on the same statement.
        stmt.clearBindings();
        Integer localInteger = entity.fileId;

        if (localInteger != null) {
            // Bind indexes are ordinal plus one: FILE_ID, ordinal 0, is parameter 1. FILE_PATH,
            // ordinal 1, is parameter 2.
            stmt.bindLong(1, localInteger.intValue());
        }
        String str = entity.filePath;

        if (str != null) {
            stmt.bindString(2, str);
        }
        str = entity.fileName;

        if (str != null) {
            stmt.bindString(3, str);
        }
        Byte localByte = entity.fileType;

        if (localByte != null) {
            // byteValue widens to long with its sign kept, so a stored -56 reads back as -56.
            stmt.bindLong(4, localByte.byteValue());
        }
        Long localLong = entity.size;

        if (localLong != null) {
            stmt.bindLong(5, localLong.longValue());
        }
        localInteger = entity.parentId;

        if (localInteger != null) {
            stmt.bindLong(6, localInteger.intValue());
        }
        localLong = entity.modifiedDate;

        if (localLong != null) {
            stmt.bindLong(7, localLong.longValue());
        }
        str = entity.mimeType;

        if (str != null) {
            stmt.bindString(8, str);
        }
        str = entity.title;

        if (str != null) {
            stmt.bindString(9, str);
        }
        str = entity.thumbnailPath;

        if (str != null) {
            stmt.bindString(10, str);
        }
        localInteger = entity.imgWidth;

        if (localInteger != null) {
            stmt.bindLong(11, localInteger.intValue());
        }
        localInteger = entity.imgHeight;

        if (localInteger != null) {
            stmt.bindLong(12, localInteger.intValue());
        }
        localInteger = entity.flag;

        if (localInteger != null) {
            stmt.bindLong(13, localInteger.intValue());
        }
        str = entity.apkVersion;

        if (str != null) {
            stmt.bindString(14, str);
        }
        str = entity.ext1;

        if (str != null) {
            stmt.bindString(15, str);
        }
        // The primitive fields are bound on every call, so these six parameters are never left
        // NULL.
        stmt.bindLong(16, entity.subType);
        stmt.bindLong(17, entity.fileOwner);
        stmt.bindLong(18, entity.subFlag);
        stmt.bindLong(19, entity.priorityFlag);
        stmt.bindLong(20, entity.imgExifFlag);
        stmt.bindLong(21, entity.imgIdentifyId);
        str = entity.md5;

        if (str != null) {
            stmt.bindString(22, str);
        }
    }

    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Called by the base class after an insert. It writes the rowid back into the entity's fileId
     * and returns it as the key.
     */
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateFileId((FileDataBean)entity,rowId);
    }
    /**
     * The untyped overrides below throw ClassCastException if handed anything other than a
     * FileDataBean.
     */
    public Object getKey(Object entity) {
        return getFileId((FileDataBean)entity);
    }
    public Object readEntity(Cursor cursor, int offset) {
        return readFileDataBean(cursor,offset);
    }
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntityFields(cursor,(FileDataBean)entity,offset);
    }
    public Object readKey(Cursor cursor, int offset) {
        return readFileIdKey(cursor,offset);
    }
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindEntity(stmt,(FileDataBean)entity);
    }
}
