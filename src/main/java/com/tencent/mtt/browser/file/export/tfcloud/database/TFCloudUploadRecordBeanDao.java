/*
 * Maps upload record beans to rows of the SQLite table "tfclouduploadrecord", keyed by file path
 * rather than by a generated id. Static helpers create, drop and upgrade the table, and addColumns
 * adds columns that older tables lack. The instance methods override AbstractDao hooks:
 * createEntity and readEntity read cursor columns at offset plus ordinal, and bindValues writes
 * fields to parameters at ordinal plus one. Because the key is the path itself, updateKey takes
 * nothing from the insert's row id. The Properties ordinals, the SQL column order, the cursor
 * offsets and the bind indexes must stay aligned.
 */
package com.tencent.mtt.browser.file.export.tfcloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * DAO for table "tfclouduploadrecord".
*/
public class TFCloudUploadRecordBeanDao extends AbstractDao {

    /**
     * addColumnIfMissing uses this name unquoted. The create and drop statements write the quoted
     * name literally, so a rename must change them all.
     */
    public static final String TABLENAME = "tfclouduploadrecord";

    /**
     * Properties of entity TFCloudUploadRecordBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * FILE_PATH has ordinal 0 and is the only property passing true as the fourth argument,
         * matching its TEXT PRIMARY KEY column. Rows are identified by the path string.
         */
        public final static Property FILE_PATH = new Property(0, String.class, "FILE_PATH", true, "FILE_PATH");
        public final static Property FILE_URL = new Property(1, String.class, "FILE_URL", false, "FILE_URL");
        public final static Property THUMB_URL = new Property(2, String.class, "THUMB_URL", false, "THUMB_URL");
        public final static Property FILE_SIZE = new Property(3, Long.class, "FILE_SIZE", false, "FILE_SIZE");
        public final static Property IN_RECORD = new Property(4, Integer.class, "IN_RECORD", false, "IN_RECORD");
        public final static Property IS_AUTO_UPLOAD = new Property(5, Integer.class, "IS_AUTO_UPLOAD", false, "IS_AUTO_UPLOAD");
        public final static Property FILE_NAME = new Property(6, String.class, "FILE_NAME", false, "FILE_NAME");
        public final static Property MODIFY_TIME = new Property(7, Long.class, "MODIFY_TIME", false, "MODIFY_TIME");
        /**
         * WEIYUN_ID has the last ordinal, 8, so rows have 9 columns, read at offsets 0 to 8 and
         * bound at indexes 1 to 9.
         */
        public final static Property WEIYUN_ID = new Property(8, String.class, "WEIYUN_ID", false, "WEIYUN_ID");
    };
    public TFCloudUploadRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(getCreateTableSql(ifNotExists));
    }

    public static final String getCreateTableSql(boolean ifNotExists) {
        // The column order here fixes the ordinals. On a fresh table IS_AUTO_UPLOAD has no DEFAULT
        // clause, while addColumns adds it with DEFAULT 0.
        return "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")+ "\"tfclouduploadrecord\" (" +
                "\"FILE_PATH\" TEXT PRIMARY KEY ," + // 0: filePath
                "\"FILE_URL\" TEXT," + // 1: fileURL
                "\"THUMB_URL\" TEXT," + // 2: thumbURL
                "\"FILE_SIZE\" INTEGER DEFAULT 0 ," + // 3: fileSize
                "\"IN_RECORD\" INTEGER DEFAULT 0 ," + // 4: inRecord
                "\"IS_AUTO_UPLOAD\" INTEGER," + // 5: isAutoUpload
                "\"FILE_NAME\" TEXT," + // 6: fileName
                "\"MODIFY_TIME\" INTEGER DEFAULT 0 ," + // 7: modifyTime
                "\"WEIYUN_ID\" TEXT);"; // 8: weiyunID
    }

    /**
     * Seven columns are checked and added one at a time, and the calls can be repeated. FILE_PATH
     * and FILE_URL are not checked, so they must already exist. Definitions without a default,
     * such as "TEXT", leave existing rows NULL in the new column; "INTEGER DEFAULT 0" fills them
     * with 0.
     */
    static public void addColumns(SQLiteDatabase db){
        TFCloudUploadRecordBeanDao.addColumnIfMissing("THUMB_URL", "TEXT", db);
        TFCloudUploadRecordBeanDao.addColumnIfMissing("FILE_SIZE", "INTEGER DEFAULT 0", db);
        TFCloudUploadRecordBeanDao.addColumnIfMissing("IN_RECORD", "INTEGER DEFAULT 0", db);
        TFCloudUploadRecordBeanDao.addColumnIfMissing("IS_AUTO_UPLOAD", "INTEGER DEFAULT 0", db);
        TFCloudUploadRecordBeanDao.addColumnIfMissing("FILE_NAME", "TEXT", db);
        TFCloudUploadRecordBeanDao.addColumnIfMissing("MODIFY_TIME", "INTEGER DEFAULT 0", db);
        TFCloudUploadRecordBeanDao.addColumnIfMissing("WEIYUN_ID", "TEXT", db);
    }

    /**
     * Probes the table's columns with a one-row query and adds the column only if the cursor does
     * not list it. For example, ("WEIYUN_ID", "TEXT") gives "alter TABLE tfclouduploadrecord ADD
     * WEIYUN_ID TEXT". Both strings go into the SQL unchanged, so they must be fixed text.
     */
    private static void addColumnIfMissing(String column, String defaultValue, SQLiteDatabase db)
    {
        Cursor ensureColumnCursor = null;
        boolean columnExists = false;
        try {
            ensureColumnCursor = db.rawQuery("select * from " + TABLENAME + " limit 1", null);
            // getColumnIndex returns -1 for a name the cursor lacks, even when the table has no
            // rows.
            if (ensureColumnCursor.getColumnIndex(column) != -1) {
                columnExists = true;
            }
        }
        catch (Exception e) {
            // A failed probe, for example when the table is missing, still leads to an ALTER
            // attempt.
            columnExists = false;
        }
        finally {
            if (ensureColumnCursor != null) {
                ensureColumnCursor.close();
            }
        }

        if (!columnExists) {
            try {
                db.execSQL("alter TABLE " + TABLENAME
                        + " ADD " + column + " "  + defaultValue);
            }
            catch (Exception ex) {
                // the column could not be added; keep the table as it is
            }
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw. With true, it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tfclouduploadrecord\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public String readKey(Cursor cursor, int offset) {
        // The key is the text in column 0 relative to offset, and a NULL path reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public TFCloudUploadRecordBean createEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus its ordinal, so thumbURL comes from offset plus
        // 2. NULL columns become null fields, and the argument order must follow the constructor's
        // parameter order.
        TFCloudUploadRecordBean entity = new TFCloudUploadRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // filePath
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileURL
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thumbURL
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // fileSize
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // inRecord
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isAutoUpload
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileName
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // modifyTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // weiyunID
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return createEntity(cursor, offset);
    }
     
    public void readEntity(Cursor cursor, TFCloudUploadRecordBean entity, int offset) {
        // Overwrites every field of the given bean, so a NULL column clears the matching field.
        entity.filePath = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.fileURL = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.thumbURL = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.fileSize = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.inRecord = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.isAutoUpload = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.fileName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.modifyTime = cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
        entity.weiyunID = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
     }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (TFCloudUploadRecordBean) entity, offset);
    }
    
    protected String updateKey(TFCloudUploadRecordBean entity, long rowId) {
        // rowId is ignored because a TEXT primary key is not the row id. The key is whatever
        // filePath the bean already holds, null included.
        return entity.filePath;
    }

    /** @inheritdoc */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((TFCloudUploadRecordBean) entity, rowId);
    }
    
    public String getKey(TFCloudUploadRecordBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.filePath;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Object getKey(Object entity) {
        return getKey((TFCloudUploadRecordBean) entity);
    }

    protected void bindValues(SQLiteStatement stmt, TFCloudUploadRecordBean entity) {
        // Clearing first makes every skipped null field bind as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();
 
        String filePath = entity.filePath;
        if (filePath != null) {
            // Bind indexes are one above the ordinals: filePath goes to 1, weiyunID to 9. A null
            // filePath leaves the key parameter NULL.
            stmt.bindString(1, filePath);
        }
 
        String fileURL = entity.fileURL;
        if (fileURL != null) {
            stmt.bindString(2, fileURL);
        }
 
        String thumbURL = entity.thumbURL;
        if (thumbURL != null) {
            stmt.bindString(3, thumbURL);
        }
 
        Long fileSize = entity.fileSize;
        if (fileSize != null) {
            stmt.bindLong(4, fileSize);
        }
 
        Integer inRecord = entity.inRecord;
        if (inRecord != null) {
            stmt.bindLong(5, inRecord);
        }
 
        Integer isAutoUpload = entity.isAutoUpload;
        if (isAutoUpload != null) {
            stmt.bindLong(6, isAutoUpload);
        }
 
        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
 
        Long modifyTime = entity.modifyTime;
        if (modifyTime != null) {
            stmt.bindLong(8, modifyTime);
        }
 
        String weiyunID = entity.weiyunID;
        if (weiyunID != null) {
            stmt.bindString(9, weiyunID);
        }
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (TFCloudUploadRecordBean) entity);
    }

}
