/*
 * Maps upload-task beans to rows of the SQLite table "tfcloudupload" and back. The static helpers
 * create, drop and upgrade the table, and addColumns adds columns that older tables lack. The
 * instance methods override AbstractDao hooks. createEntity and readEntity read cursor columns at
 * offset plus ordinal, bindValues writes fields to statement parameters at ordinal plus one, and
 * updateKey copies the generated row id back into the bean. The Properties ordinals, the column
 * order in getCreateTableSql, the cursor offsets and the bind indexes must all stay aligned. A new
 * column needs a change in each of them, and in addColumns for databases that already exist.
 */
package com.tencent.mtt.browser.file.export.tfcloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * DAO for table "tfcloudupload".
*/
public class TFCloudUploadBeanDao extends AbstractDao {

    /**
     * addColumnIfMissing uses this name unquoted in its SQL. The create and drop statements write
     * the quoted table name out literally, so renaming the table means changing all of them.
     */
    public static final String TABLENAME = "tfcloudupload";

    /**
     * Properties of entity TFCloudUploadBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It equals the column's position in
         * getCreateTableSql and its cursor offset in createEntity and readEntity, and it is one
         * less than its bind index in bindValues. Only ID passes true as the fourth argument,
         * which matches the PRIMARY KEY column in the table SQL.
         */
        public final static Property ID = new Property(0, Integer.class, "ID", true, "ID");
        public final static Property FILE_PATH = new Property(1, String.class, "FILE_PATH", false, "FILE_PATH");
        public final static Property FILE_NAME = new Property(2, String.class, "FILE_NAME", false, "FILE_NAME");
        public final static Property FILE_TYPE = new Property(3, Integer.class, "FILE_TYPE", false, "FILE_TYPE");
        public final static Property FILE_SIZE = new Property(4, Long.class, "FILE_SIZE", false, "FILE_SIZE");
        public final static Property UPLOAD_SIZE = new Property(5, Long.class, "UPLOAD_SIZE", false, "UPLOAD_SIZE");
        public final static Property CREATE_TIME = new Property(6, Long.class, "CREATE_TIME", false, "CREATE_TIME");
        public final static Property MODIFY_TIME = new Property(7, Long.class, "MODIFY_TIME", false, "MODIFY_TIME");
        public final static Property FILE_ID = new Property(8, String.class, "FILE_ID", false, "FILE_ID");
        public final static Property CHECK_KEY = new Property(9, String.class, "CHECK_KEY", false, "CHECK_KEY");
        public final static Property UPLOAD_PIECE_SIZE = new Property(10, Integer.class, "UPLOAD_PIECE_SIZE", false, "UPLOAD_PIECE_SIZE");
        public final static Property UPLOAD_STATE = new Property(11, Integer.class, "UPLOAD_STATE", false, "UPLOAD_STATE");
        public final static Property IS_AUTO_UPLOAD = new Property(12, Integer.class, "IS_AUTO_UPLOAD", false, "IS_AUTO_UPLOAD");
        public final static Property FROM_TYPE = new Property(13, Integer.class, "FROM_TYPE", false, "FROM_TYPE");
        public final static Property SUB_FROM_TYPE = new Property(14, Integer.class, "SUB_FROM_TYPE", false, "SUB_FROM_TYPE");
        /**
         * FORCE_SET_FILETYPE has the last ordinal, 15. Each row therefore has 16 columns, read at
         * offsets 0 to 15 and bound at indexes 1 to 16.
         */
        public final static Property FORCE_SET_FILETYPE = new Property(15, Integer.class, "FORCE_SET_FILETYPE", false, "FORCE_SET_FILETYPE");
    };


    public TFCloudUploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The SQL runs as is. When ifNotExists is false, an existing table makes execSQL throw
        // instead of being skipped.
        db.execSQL(getCreateTableSql(ifNotExists));
    }

    public static final String getCreateTableSql(boolean ifNotExists) {
        // ifNotExists only changes the prefix: true gives CREATE TABLE IF NOT EXISTS
        // "tfcloudupload", false gives plain CREATE TABLE. On a fresh table the last five columns
        // have no DEFAULT clause, while addColumns adds four of them with DEFAULT 0.
        return "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")+ "\"tfcloudupload\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"FILE_TYPE\" INTEGER DEFAULT 0 ," + // 3: fileType
                "\"FILE_SIZE\" INTEGER DEFAULT 0 ," + // 4: fileSize
                "\"UPLOAD_SIZE\" INTEGER DEFAULT 0 ," + // 5: uploadSize
                "\"CREATE_TIME\" INTEGER DEFAULT 0 ," + // 6: createTime
                "\"MODIFY_TIME\" INTEGER DEFAULT 0 ," + // 7: modifyTime
                "\"FILE_ID\" TEXT," + // 8: fileId
                "\"CHECK_KEY\" TEXT," + // 9: checkKey
                "\"UPLOAD_PIECE_SIZE\" INTEGER," + // 10: uploadPieceSize
                "\"UPLOAD_STATE\" INTEGER," + // 11: uploadState
                "\"IS_AUTO_UPLOAD\" INTEGER," + // 12: isAutoUpload
                "\"FROM_TYPE\" INTEGER," + // 13: fromType
                "\"SUB_FROM_TYPE\" INTEGER," + // 14: subFromType
                "\"FORCE_SET_FILETYPE\" INTEGER);"; // 15: forceSetFiletype
    }

    /**
     * Each call checks one column and adds it only if it is absent, so running this on a current
     * table changes nothing and running it twice is harmless. UPLOAD_PIECE_SIZE, UPLOAD_STATE and
     * the earlier columns are not checked here, so they must already exist.
     */
    static public void addColumns(SQLiteDatabase db){
        TFCloudUploadBeanDao.addColumnIfMissing("IS_AUTO_UPLOAD", "INTEGER DEFAULT 0", db);
        TFCloudUploadBeanDao.addColumnIfMissing("FROM_TYPE", "INTEGER DEFAULT 0", db);
        TFCloudUploadBeanDao.addColumnIfMissing("SUB_FROM_TYPE", "INTEGER DEFAULT 0", db);
        TFCloudUploadBeanDao.addColumnIfMissing("FORCE_SET_FILETYPE", "INTEGER DEFAULT 0", db);
    }

    /**
     * The column name and the definition string are pasted straight into SQL, so they must be
     * fixed text like the values in addColumns. For example, ("FROM_TYPE", "INTEGER DEFAULT 0")
     * gives "alter TABLE tfcloudupload ADD FROM_TYPE INTEGER DEFAULT 0". In SQLite, an added
     * column with a default gives that value to rows that already exist.
     */
    private static void addColumnIfMissing(String column, String defaultValue, SQLiteDatabase db)
    {
        Cursor ensureColumnCursor = null;
        boolean columnExists = false;
        try {
            // One row is enough, and even zero rows work, because the cursor reports the table's
            // column names regardless. getColumnIndex returns -1 for a name that is not among
            // them.
            ensureColumnCursor = db.rawQuery("select * from " + TABLENAME + " limit 1", null);
            if (ensureColumnCursor.getColumnIndex(column) != -1) {
                columnExists = true;
            }
        }
        catch (Exception e) {
            // Any failure of the probe, such as a missing table, counts as a missing column, so
            // the ALTER is still tried.
            columnExists = false;
        }
        finally {
            // Closing in finally releases the cursor whether the probe succeeded or threw.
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
        // ifExists true gives DROP TABLE IF EXISTS "tfcloudupload", which does nothing when the
        // table is absent. With false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tfcloudupload\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public Integer readKey(Cursor cursor, int offset) {
        // ID is read as column 0 relative to offset. The isNull check keeps a NULL ID as null
        // rather than the 0 that getInt would return.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public TFCloudUploadBean createEntity(Cursor cursor, int offset) {
        // Each argument reads column offset plus its ordinal, and the isNull check keeps SQL NULL
        // as Java null. With offset 0, fileId comes from column 8. The argument order must follow
        // the constructor's parameter order.
        TFCloudUploadBean entity = new TFCloudUploadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // fileType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // fileSize
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // uploadSize
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // modifyTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // checkKey
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // uploadPieceSize
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // uploadState
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isAutoUpload
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // fromType
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // subFromType
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // forceSetFiletype
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return createEntity(cursor, offset);
    }
     
    /**
     * Uses the same mapping as createEntity but fills an existing bean in place. Every field, id
     * included, is overwritten, so a NULL column clears the field.
     */
    public void readEntity(Cursor cursor, TFCloudUploadBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.filePath = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.fileName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.fileType = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.fileSize = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.uploadSize = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.createTime = cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
        entity.modifyTime = cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
        entity.fileId = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.checkKey = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.uploadPieceSize = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.uploadState = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.isAutoUpload = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.fromType = cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13);
        entity.subFromType = cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14);
        entity.forceSetFiletype = cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15);
     }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // An argument that is not a TFCloudUploadBean throws ClassCastException here.
        readEntity(cursor, (TFCloudUploadBean) entity, offset);
    }
    
    protected Integer updateKey(TFCloudUploadBean entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so in SQLite it is the row id. The narrowing cast matches
        // the stored row only while row ids stay within int range.
        entity.id = (int) rowId;
        return entity.id;
    }

    /** @inheritdoc */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((TFCloudUploadBean) entity, rowId);
    }
    
    public Integer getKey(TFCloudUploadBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Object getKey(Object entity) {
        return getKey((TFCloudUploadBean) entity);
    }

    protected void bindValues(SQLiteStatement stmt, TFCloudUploadBean entity) {
        // A null field skips its bind below, so clearing first turns those parameters into NULL.
        // Without it, a reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();
 
        Integer id = entity.id;
        if (id != null) {
            // When id is null, ID stays NULL, and SQLite assigns a new row id on insert into an
            // INTEGER PRIMARY KEY column. updateKey then stores that id in the bean.
            stmt.bindLong(1, id);
        }
 
        String filePath = entity.filePath;
        if (filePath != null) {
            // Bind indexes start at 1, one above the ordinal: filePath has ordinal 1 and index 2,
            // and forceSetFiletype has ordinal 15 and index 16.
            stmt.bindString(2, filePath);
        }
 
        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        Integer fileType = entity.fileType;
        if (fileType != null) {
            // Integer fields are widened to long for bindLong. createEntity reads them back with
            // getInt.
            stmt.bindLong(4, fileType);
        }
 
        Long fileSize = entity.fileSize;
        if (fileSize != null) {
            stmt.bindLong(5, fileSize);
        }
 
        Long uploadSize = entity.uploadSize;
        if (uploadSize != null) {
            stmt.bindLong(6, uploadSize);
        }
 
        Long createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }
 
        Long modifyTime = entity.modifyTime;
        if (modifyTime != null) {
            stmt.bindLong(8, modifyTime);
        }
 
        String fileId = entity.fileId;
        if (fileId != null) {
            stmt.bindString(9, fileId);
        }
 
        String checkKey = entity.checkKey;
        if (checkKey != null) {
            stmt.bindString(10, checkKey);
        }
 
        Integer uploadPieceSize = entity.uploadPieceSize;
        if (uploadPieceSize != null) {
            stmt.bindLong(11, uploadPieceSize);
        }
 
        Integer uploadState = entity.uploadState;
        if (uploadState != null) {
            stmt.bindLong(12, uploadState);
        }
 
        Integer isAutoUpload = entity.isAutoUpload;
        if (isAutoUpload != null) {
            stmt.bindLong(13, isAutoUpload);
        }
 
        Integer fromType = entity.fromType;
        if (fromType != null) {
            stmt.bindLong(14, fromType);
        }
 
        Integer subFromType = entity.subFromType;
        if (subFromType != null) {
            stmt.bindLong(15, subFromType);
        }
 
        Integer forceSetFiletype = entity.forceSetFiletype;
        if (forceSetFiletype != null) {
            stmt.bindLong(16, forceSetFiletype);
        }
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (TFCloudUploadBean) entity);
    }

}
