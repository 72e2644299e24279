/*
 * Maps WeiyunUploadBean objects to rows of the uploadfileitem table and back. Column position is
 * the shared contract: Properties ordinals, the CREATE TABLE column order, cursor reads at offset
 * plus ordinal, and statement bindings at ordinal plus one all follow the same 0 to 13 sequence,
 * with ID at 0. Writes go through bindValues and reads through the two readEntity methods. After
 * an insert, the generated row id is stored in the entity as its key. Table creation and dropping
 * are static, so they run against a raw database without a DAO instance.
 */
package com.tencent.mtt.browser.db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/** 
 * DAO for table "uploadfileitem".
*/
public class WeiyunUploadBeanDao extends AbstractDao<WeiyunUploadBean, Integer> {

    /**
     * Must match the table name written into the SQL of getCreateTableSql and dropTable.
     */
    public static final String TABLENAME = "uploadfileitem";

    /**
     * Properties of entity WeiyunUploadBean.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal and the fourth marks ID as the primary key. For
         * example, FILE_NAME has ordinal 2, so readEntity reads it at offset + 2 and bindValues
         * binds it at parameter 3.
         */
        public final static Property ID = new Property(0, Integer.class, "ID", true, "ID");
        public final static Property FILE_PATH = new Property(1, String.class, "FILE_PATH", false, "FILE_PATH");
        public final static Property FILE_NAME = new Property(2, String.class, "FILE_NAME", false, "FILE_NAME");
        public final static Property FILE_SIZE = new Property(3, Long.class, "FILE_SIZE", false, "FILE_SIZE");
        
        public final static Property UPLOAD_SIZE = new Property(4, Long.class, "UPLOAD_SIZE", false, "UPLOAD_SIZE");
        public final static Property CREATE_TIME = new Property(5, Long.class, "CREATE_TIME", false, "CREATE_TIME");
        
        public final static Property UPLOAD_URL = new Property(6, String.class, "UPLOAD_URL", false, "UPLOAD_URL");
        public final static Property HEAD_FEATURE_NAME = new Property(7, String.class, "HEAD_FEATURE_NAME", false, "HEAD_FEATURE_NAME");
        public final static Property HEAD_FEATURE = new Property(8, String.class, "HEAD_FEATURE", false, "HEAD_FEATURE");
        
        public final static Property UPLOAD_KEY = new Property(9, byte[].class, "UPLOAD_KEY", false, "UPLOAD_KEY");
        public final static Property C_KEY = new Property(10, byte[].class, "C_KEY", false, "C_KEY");
        public final static Property FILE_TYPE_ID = new Property(11, String.class, "FILE_TYPE_ID", false, "FILE_TYPE_ID");
        public final static Property UPLOAD_STATE = new Property(12, Integer.class, "UPLOAD_STATE", false, "UPLOAD_STATE");
        public final static Property TASK_ID = new Property(13, String.class, "TASK_ID", false, "TASK_ID");
    };
    

    /**
     * UserDaoSession passes the session's clone of the config, with its identity scope already
     * set.
     */
    public WeiyunUploadBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Builds the SQL statement that creates the underlying database table. */
    public static final String getCreateTableSql(boolean ifNotExists) {
        // An empty constraint yields a plain CREATE TABLE, which SQLite rejects if the table
        // already exists. ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the key when
        // none is given, and the three size and time columns default to 0.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        return "CREATE TABLE " + constraint + "\"uploadfileitem\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_PATH\" TEXT," + // 1: filePath
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"FILE_SIZE\" INTEGER DEFAULT 0 ," + // 3: fileSize
                "\"UPLOAD_SIZE\" INTEGER DEFAULT 0 ," + // 4: uploadSize
                "\"CREATE_TIME\" INTEGER DEFAULT 0 ," + // 5: createTime
                "\"UPLOAD_URL\" TEXT," + // 6: uploadUrl
                "\"HEAD_FEATURE_NAME\" TEXT," + // 7: headFeatureName
                "\"HEAD_FEATURE\" TEXT," + // 8: headFeature
                "\"UPLOAD_KEY\" BLOB," + // 9: uploadKey
                "\"C_KEY\" BLOB," + // 10: cKey
                "\"FILE_TYPE_ID\" TEXT," + // 11: fileTypeId
                "\"UPLOAD_STATE\" INTEGER," + // 12: uploadState
                "\"TASK_ID\" TEXT);"; // 13: taskId
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Runs the statement directly, so any SQL error from execSQL reaches the caller.
        db.execSQL(getCreateTableSql(ifNotExists));
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"uploadfileitem\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, which the boxed Integer key allows.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeiyunUploadBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column becomes null in the entity
        // rather than whatever the typed getter yields. The offset lets the entity's columns start
        // later in a wider cursor: with offset 3, ID is read from column 3 and TASK_ID from column
        // 16.
        WeiyunUploadBean entity = new WeiyunUploadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // fileSize
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // uploadSize
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uploadUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // headFeatureName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // headFeature
            cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9), // uploadKey
            cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10), // cKey
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileTypeId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // uploadState
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // taskId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeiyunUploadBean entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity but overwrites an
        // existing entity's fields. NULL columns set fields to null, replacing any 0 defaults.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.filePath = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.fileName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.fileSize = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.uploadSize = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.createTime = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.uploadUrl = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.headFeatureName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.headFeature = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        
        entity.uploadKey = cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9);
        entity.cKey = cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10);
        entity.fileTypeId = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.uploadState = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.taskId = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
     }
    
    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(WeiyunUploadBean entity, long rowId) {
        // rowId is narrowed to int to fit the Integer key, and the new value is both stored in the
        // entity and returned.
        entity.id = (int) rowId;
        return entity.id;
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(WeiyunUploadBean entity) {
        // A null entity yields a null key instead of throwing, and an unsaved entity also yields
        // null because its id is unset.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, declaring that rows of this table may be updated through this DAO.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WeiyunUploadBean entity) {
        // Clearing first means a null field leaves its parameter unbound, so it is written as NULL
        // rather than as a value left from an earlier binding. Parameter indices are ordinal plus
        // one because SQLite bindings are 1-based.
        stmt.clearBindings();
        
        Integer id = entity.id;
        // A null id is left unbound, so on insert SQLite generates the key for the AUTOINCREMENT
        // column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
     
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
     
        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
     
        Long fileSize = entity.fileSize;
        if (fileSize != null) {
            stmt.bindLong(4, fileSize);
        }
        
        Long uploadSize = entity.uploadSize;
        if (uploadSize != null) {
            stmt.bindLong(5, uploadSize);
        }
        
        Long createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
     
        String uploadUrl = entity.uploadUrl;
        if (uploadUrl != null) {
            stmt.bindString(7, uploadUrl);
        }
        
        String headFeatureName = entity.headFeatureName;
        if (headFeatureName != null) {
            stmt.bindString(8, headFeatureName);
        }
        
        String headFeature = entity.headFeature;
        if (headFeature != null) {
            stmt.bindString(9, headFeature);
        }
        
        byte[] uploadKey = entity.uploadKey;
        if (uploadKey != null) {
            stmt.bindBlob(10, uploadKey);
        }
     
        byte[] cKey = entity.cKey;
        if (cKey != null) {
            stmt.bindBlob(11, cKey);
        }
     
        String fileTypeId = entity.fileTypeId;
        if (fileTypeId != null) {
            stmt.bindString(12, fileTypeId);
        }
     
        Integer uploadState = entity.uploadState;
        if (uploadState != null) {
            // The Integer state is widened to long for bindLong, and readEntity reads it back with
            // getInt.
            stmt.bindLong(13, uploadState);
        }
     
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(14, taskId);
        }
    }

    
}
