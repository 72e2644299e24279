/*
 * Maps WeiyunOfflineTypeBean objects to rows of the weiyun_offline_cat table, keyed by the text
 * TYPE_ID column. Static methods build, create and drop the table. bindValues and the readEntity
 * methods move the five fields in one column order, which the Properties ordinals, the CREATE
 * TABLE list, the bind positions (ordinal plus one) and the cursor offsets (ordinal) share.
 */
package com.tencent.mtt.browser.db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * DAO for table "weiyun_offline_cat".
 */
public class WeiyunOfflineTypeBeanDao extends AbstractDao<WeiyunOfflineTypeBean, String> {

    public static final String TABLENAME = "weiyun_offline_cat";

    /**
     * Properties of entity WeiyunOfflineTypeBean.
     */
    public static class Properties {
        /**
         * TYPE_ID alone passes true as the fourth argument, matching its PRIMARY KEY declaration.
         */
        public static final Property TYPE_ID = new Property(0, String.class, "TYPE_ID", true, "TYPE_ID");
        public static final Property TYPE_NAME = new Property(1, String.class, "TYPE_NAME", false, "TYPE_NAME");
        public static final Property TASK_NUM = new Property(2, Integer.class, "TASK_NUM", false, "TASK_NUM");
        public static final Property EXT1 = new Property(3, String.class, "EXT1", false, "EXT1");
        public static final Property EXT2 = new Property(4, String.class, "EXT2", false, "EXT2");
    }


    public WeiyunOfflineTypeBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Returns the SQL that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        // With ifNotExists true the result is CREATE TABLE IF NOT EXISTS "weiyun_offline_cat" (
        // plus five column definitions; false leaves out IF NOT EXISTS.
        StringBuilder builder= new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(ifNotExists? "IF NOT EXISTS " : "");
        builder.append('\"');
        builder.append(TABLENAME);
        builder.append('\"');
        builder.append(" (");
        // TYPE_ID is NOT NULL, so a bean with a null typeId leaves position 1 unbound and its
        // insert fails the constraint.
        builder.append("\"TYPE_ID\" TEXT PRIMARY KEY NOT NULL ,");   // 0: TYPE_ID
        builder.append("\"TYPE_NAME\" TEXT,"); // 1: TYPE_NAME
        builder.append("\"TASK_NUM\" INTEGER DEFAULT 0 ,"); // 2: TASK_NUM
        builder.append("\"EXT1\" TEXT,"); // 3: EXT1
        builder.append("\"EXT2\" TEXT);"); // 4: EXT2
        return builder.toString();
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The table name is written out here rather than taken from TABLENAME, so renaming the
        // table means changing this string as well.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weiyun_offline_cat\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WeiyunOfflineTypeBean entity) {
        // Clears earlier bindings so a null field goes in as NULL rather than a leftover value.
        stmt.clearBindings();
 
        String typeId = entity.typeId;
        if (typeId != null) {
            stmt.bindString(1, typeId);
        }
 
        String typeName = entity.typeName;
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
 
        Integer taskNum = entity.taskNum;
        if (taskNum != null) {
            // taskNum is unboxed and widened to long only once it is known not to be null, e.g. 5
            // is bound as 5L.
            stmt.bindLong(3, taskNum);
        }
 
        String ext1 = entity.ext1;
        if (ext1 != null) {
            stmt.bindString(4, ext1);
        }
 
        String ext2 = entity.ext2;
        if (ext2 != null) {
            stmt.bindString(5, ext2);
        }
    }
    
    @Override
    public String readKey(final Cursor cursor, final int offset) {
        // Returns the TYPE_ID text at offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public WeiyunOfflineTypeBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset plus 4, e.g. 0 to 4 at offset 0, giving a null field for
        // each NULL column.
        WeiyunOfflineTypeBean entity = new WeiyunOfflineTypeBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // typeId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // typeName
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // taskNum
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ext1
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ext2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeiyunOfflineTypeBean entity, int offset) {
        // Overwrites all five fields of the existing entity, so none of its earlier values remain.
        entity.typeId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.typeName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.taskNum = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.ext1 = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.ext2 = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }
    
    @Override
    protected String updateKeyAfterInsert(WeiyunOfflineTypeBean entity, long rowId) {
        // The entity's own typeId is the key, so the rowId SQLite returns is not used.
        return entity.typeId;
    }
    
    @Override
    public String getKey(WeiyunOfflineTypeBean entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.typeId;
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
