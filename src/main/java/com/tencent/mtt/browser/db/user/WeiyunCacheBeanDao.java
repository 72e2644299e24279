package com.tencent.mtt.browser.db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * DAO for table "weiyun_cache_6_0".
 */
public class WeiyunCacheBeanDao extends AbstractDao<WeiyunOfflineTaskBean, String> {

    /**
     * Table name used by createTableSql and dropTable; changing it leaves rows in the old table
     * behind.
     */
    public static final String TABLENAME = "weiyun_cache_6_0";

    /**
     * Properties of entity WeiyunOfflineTaskBean.
     */
    public static class Properties {
        /**
         * Property ordinals must match the column order in createTableSql and the cursor offsets
         * in readEntity.
         */
        public static final Property FILE_ID = new Property(0, String.class, "FILE_ID", true, "FILE_ID");
        public static final Property TYPE = new Property(1, String.class, "TYPE", false, "TYPE");
        public static final Property NAME = new Property(2, String.class, "NAME", false, "NAME");
        public static final Property CREATE_TIME = new Property(3, Long.class, "CREATE_TIME", false, "CREATE_TIME");
        public static final Property SIZE = new Property(4, Long.class, "SIZE", false, "SIZE");
        public static final Property MODIFY_TIME = new Property(5, Long.class, "MODIFY_TIME", false, "MODIFY_TIME");
        public static final Property THUMB_URL = new Property(6, String.class, "THUMB_URL", false, "THUMB_URL");
        public static final Property SHA = new Property(7, byte[].class, "SHA", false, "SHA");
        public static final Property PDIR_KEY = new Property(8, byte[].class, "PDIR_KEY", false, "PDIR_KEY");
        public static final Property INDEX = new Property(9, Long.class, "INDEX", false, "INDEX");
    }


    /**
     * The config and session are passed straight to the base class, which owns statement and
     * identity handling.
     */
    public WeiyunCacheBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Returns the SQL that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        StringBuilder builder= new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(ifNotExists? "IF NOT EXISTS " : "");
        builder.append('\"');
        builder.append(TABLENAME);
        builder.append('\"');
        builder.append(" (");
        // FILE_ID is the only key column and is TEXT NOT NULL, so an insert whose first binding is
        // left null is rejected.
        builder.append("\"FILE_ID\" TEXT PRIMARY KEY NOT NULL ,");   // 0: FILE_ID
        builder.append("\"TYPE\" TEXT,"); // 1: TYPE
        builder.append("\"NAME\" TEXT,"); // 2: NAME
        builder.append("\"CREATE_TIME\" INTEGER DEFAULT 0 ,"); // 3: CREATE_TIME
        builder.append("\"SIZE\" INTEGER DEFAULT 0 ,"); // 4: SIZE
        builder.append("\"MODIFY_TIME\" INTEGER DEFAULT 0,"); // 5: MODIFY_TIME
        builder.append("\"THUMB_URL\" TEXT,"); // 6: THUMB_URL
        builder.append("\"SHA\" BLOB,"); // 7: SHA
        builder.append("\"PDIR_KEY\" BLOB,"); // 8: PDIR_KEY
        // The column named INDEX is quoted everywhere here because INDEX is an SQL keyword.
        builder.append("\"INDEX\" INTEGER DEFAULT 0);"); // 9: INDEX
        return builder.toString();
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Bind position n fills column n, one past the readEntity offset. For example, createTime goes
     * to 6 and is read back at offset 5. Fields that are null stay unbound and so are stored as
     * SQL NULL, not the column default.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, WeiyunOfflineTaskBean entity) {
        // Clears bindings left from the previous entity, because the statement is reused and null
        // fields are skipped rather than rebound.
        stmt.clearBindings();
 
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(1, filePath);
        }
 
        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        String fileUrl = entity.fileUrl;
        if (fileUrl != null) {
            stmt.bindString(3, fileUrl);
        }
 
        Long fileSize = entity.fileSize;
        if (fileSize != null) {
            stmt.bindLong(4, fileSize);
        }
 
        Long uploadSize = entity.uploadSize;
        if (uploadSize != null) {
            stmt.bindLong(5, uploadSize);
        }
 
        // Bound out of field order: headFeature takes position 7 and createTime takes 6.
        // readEntity reads them at offsets 6 and 5 to match.
        String headFeature = entity.headFeature;
        if (headFeature != null) {
            stmt.bindString(7, headFeature);
        }
 
        Long createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
 
        byte[] uploadKey = entity.uploadKey;
        if (uploadKey != null) {
            stmt.bindBlob(8, uploadKey);
        }
 
        byte[] cKey = entity.cKey;
        if (cKey != null) {
            stmt.bindBlob(9, cKey);
        }
 
        Long taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindLong(10, taskId);
        }
    }
    
    /**
     * The key is the first selected column. It is null only when that column is NULL.
     */
    @Override
    public String readKey(final Cursor cursor, final int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Offsets are relative so the entity can be read from a joined row that starts at offset. Each
     * column maps NULL to a null field.
     */
    @Override
    public WeiyunOfflineTaskBean readEntity(Cursor cursor, int offset) {
        WeiyunOfflineTaskBean entity = new WeiyunOfflineTaskBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // filePath
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileUrl
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // fileSize
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // uploadSize
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headFeature
                cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // uploadKey
                cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8), // cKey
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // taskId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeiyunOfflineTaskBean entity, int offset) {
        entity.filePath = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.fileName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.fileUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.fileSize = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.uploadSize = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.createTime = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.headFeature = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.uploadKey = cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7);
        entity.cKey = cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8);
        entity.taskId = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
    }
    
    /**
     * The key is the entity's own filePath, so the SQLite rowId is ignored.
     */
    @Override
    protected String updateKeyAfterInsert(WeiyunOfflineTaskBean entity, long rowId) {
        return entity.filePath;
    }
    
    /**
     * A null entity yields a null key instead of throwing.
     */
    @Override
    public String getKey(WeiyunOfflineTaskBean entity) {
        if(entity != null) {
            return entity.filePath;
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
