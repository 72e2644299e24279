/*
 * Maps WeiyunOfflineTaskBean objects to rows of the weiyun_offline_6_0 table, whose primary key is
 * the integer TASK_ID column. The DAO's key type is String, so getKey, updateKeyAfterInsert and
 * readKey all handle the Long taskId in key form as decimal text. The static methods create and
 * drop the table. bindValues and readEntity move the nine fields in one shared column order, which
 * the Properties ordinals, the CREATE TABLE list, the bind positions and the cursor offsets must
 * all keep.
 */
package com.tencent.mtt.browser.db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * DAO for table "weiyun_offline_6_0".
 */
public class WeiyunOfflineTaskBeanDao extends AbstractDao<WeiyunOfflineTaskBean, String> {

    public static final String TABLENAME = "weiyun_offline_6_0";

    /**
     * Properties of entity WeiyunOfflineTaskBean.
     */
    public static class Properties {
        /**
         * TASK_ID is a Long property, though the DAO's key type is String; the key methods below
         * convert between the two.
         */
        public static final Property TASK_ID = new Property(0, Long.class, "TASK_ID", true, "TASK_ID");
        public static final Property TASK_NAME = new Property(1, String.class, "TASK_NAME", false, "TASK_NAME");
        public static final Property CREATE_TIME = new Property(2, Long.class, "CREATE_TIME", false, "CREATE_TIME");
        public static final Property TOTAL_SIZE = new Property(3, Long.class, "TOTAL_SIZE", false, "TOTAL_SIZE");
        /**
         * CURRETN_SIZE is the column and property name as spelled in the table. It holds the
         * entity's currentSize field, and queries must use this spelling.
         */
        public static final Property CURRETN_SIZE = new Property(4, Long.class, "CURRETN_SIZE", false, "CURRETN_SIZE");
        public static final Property STATUS = new Property(5, Integer.class, "STATUS", false, "STATUS");
        public static final Property STATUS_DESC = new Property(6, String.class, "STATUS_DESC", false, "STATUS_DESC");
        public static final Property ERROR_CODE = new Property(7, Integer.class, "ERROR_CODE", false, "ERROR_CODE");
        public static final Property ERROR_DESC = new Property(8, String.class, "ERROR_DESC", false, "ERROR_DESC");
    }


    public WeiyunOfflineTaskBeanDao(DaoConfig config, UserDaoSession daoSession) {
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
        // Declared INTEGER PRIMARY KEY, so in SQLite this column is the table's rowid alias and
        // holds unique 64-bit integers.
        builder.append("\"TASK_ID\" INTEGER PRIMARY KEY NOT NULL ,");   // 0: TASK_ID
        builder.append("\"TASK_NAME\" TEXT,"); // 1: TASK_NAME
        // Unlike TOTAL_SIZE, the CREATE_TIME, CURRETN_SIZE, STATUS and ERROR_CODE columns have no
        // DEFAULT, so rows inserted without them hold NULL.
        builder.append("\"CREATE_TIME\" INTEGER,"); // 2: CREATE_TIME
        builder.append("\"TOTAL_SIZE\" INTEGER DEFAULT 0 ,"); // 3: TOTAL_SIZE
        builder.append("\"CURRETN_SIZE\" INTEGER,"); // 4: CURRETN_SIZE
        builder.append("\"STATUS\" INTEGER,"); // 5: STATUS
        builder.append("\"STATUS_DESC\" TEXT,"); // 6: STATUS_DESC
        builder.append("\"ERROR_CODE\" INTEGER,"); // 7: ERROR_CODE
        builder.append("\"ERROR_DESC\" TEXT);"); // 8: ERROR_DESC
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

    @Override
    protected void bindValues(SQLiteStatement stmt, WeiyunOfflineTaskBean entity) {
        // Clears bindings left from an earlier entity so that each null field below is sent as
        // NULL.
        stmt.clearBindings();
 
        Long taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }
 
        String taskName = entity.taskName;
        if (taskName != null) {
            stmt.bindString(2, taskName);
        }
 
        Long createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }
 
        Long totalSize = entity.totalSize;
        if (totalSize != null) {
            stmt.bindLong(4, totalSize);
        }
 
        Long currentSize = entity.currentSize;
        if (currentSize != null) {
            stmt.bindLong(5, currentSize);
        }
 
        Integer status = entity.status;
        if (status != null) {
            // Integer status and errorCode are unboxed and widened to long for bindLong, only
            // after their null checks.
            stmt.bindLong(6, status);
        }
 
        String statusDesc = entity.statusDesc;
        if (statusDesc != null) {
            stmt.bindString(7, statusDesc);
        }
 
        Integer errorCode = entity.errorCode;
        if (errorCode != null) {
            stmt.bindLong(8, errorCode);
        }
 
        String errorDesc = entity.errorDesc;
        if (errorDesc != null) {
            stmt.bindString(9, errorDesc);
        }
    }
    
    @Override
    public String readKey(final Cursor cursor, final int offset) {
        // Reads the integer TASK_ID as text, which SQLite converts to decimal. A stored 1024 gives
        // "1024", the same string getKey builds from taskId 1024, and NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public WeiyunOfflineTaskBean readEntity(Cursor cursor, int offset) {
        // Reads nine columns from offset onward. TASK_ID comes back as a Long here, unlike the
        // text form readKey returns, and NULL columns give null fields.
        WeiyunOfflineTaskBean entity = new WeiyunOfflineTaskBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // taskId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskName
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // createTime
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // totalSize
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // currentSize
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // statusDesc
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // errorCode
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // errorDesc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeiyunOfflineTaskBean entity, int offset) {
        // Overwrites every field of the given entity in place, with null for each NULL column.
        entity.taskId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.taskName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.createTime = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.totalSize = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.currentSize = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.status = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.statusDesc = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.errorCode = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.errorDesc = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }
    
    @Override
    protected String updateKeyAfterInsert(WeiyunOfflineTaskBean entity, long rowId) {
        // Converts taskId to decimal text rather than using rowId, e.g. taskId 77 gives the key
        // "77".
        return "" + entity.taskId;
    }
    
    @Override
    public String getKey(WeiyunOfflineTaskBean entity) {
        if(entity != null) {
            // String concatenation turns taskId into its decimal form; when taskId is null the
            // concatenation gives the text "null", not a null key.
            return "" + entity.taskId;
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
