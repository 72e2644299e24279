/*
 * Maps WeiyunCacheBean objects to rows of the weiyun_cache_6_0 SQLite table, keyed by the text
 * FILE_ID column. The static methods build, create and drop the table. bindValues writes an
 * entity's fields into a prepared statement, and readKey and the two readEntity methods read them
 * back from a cursor. Four places share one column order and must change together: the Properties
 * ordinals, the CREATE TABLE column list, the bind positions and the cursor offsets.
 */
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
public class WeiyunCacheBeanDao extends AbstractDao<WeiyunCacheBean, String> {

    public static final String TABLENAME = "weiyun_cache_6_0";

    /**
     * Properties of entity WeiyunCacheBean.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which equals its readEntity offset and is
         * one less than its bind position. Only FILE_ID passes true, matching the one PRIMARY KEY
         * column in createTableSql.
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
     * Hands config and session to AbstractDao unchanged; this class adds no instance state.
     */
    public WeiyunCacheBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Returns the SQL that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        // Appends fixed pieces: createTableSql(true) yields CREATE TABLE IF NOT EXISTS
        // "weiyun_cache_6_0" ( followed by the ten column definitions, while false leaves out the
        // IF NOT EXISTS part.
        StringBuilder builder= new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(ifNotExists? "IF NOT EXISTS " : "");
        builder.append('\"');
        builder.append(TABLENAME);
        builder.append('\"');
        builder.append(" (");
        // NOT NULL applies to the key, so an entity whose fileId is null leaves position 1 unbound
        // and SQLite rejects the row with a constraint error.
        builder.append("\"FILE_ID\" TEXT PRIMARY KEY NOT NULL ,");   // 0: FILE_ID
        builder.append("\"TYPE\" TEXT,"); // 1: TYPE
        builder.append("\"NAME\" TEXT,"); // 2: NAME
        builder.append("\"CREATE_TIME\" INTEGER DEFAULT 0 ,"); // 3: CREATE_TIME
        builder.append("\"SIZE\" INTEGER DEFAULT 0 ,"); // 4: SIZE
        builder.append("\"MODIFY_TIME\" INTEGER DEFAULT 0,"); // 5: MODIFY_TIME
        builder.append("\"THUMB_URL\" TEXT,"); // 6: THUMB_URL
        builder.append("\"SHA\" BLOB,"); // 7: SHA
        builder.append("\"PDIR_KEY\" BLOB,"); // 8: PDIR_KEY
        // The double quotes on every column name let INDEX, an SQL keyword, be used as a column
        // name.
        builder.append("\"INDEX\" INTEGER DEFAULT 0);"); // 9: INDEX
        return builder.toString();
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws if the table is already there.
        db.execSQL(createTableSql(ifNotExists));
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; true turns that case
        // into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Bind position n fills column n, one past the readEntity offset. For example, modifyTime goes
     * to 6 and is read back at offset 5. Fields that are null stay unbound and so are stored as
     * SQL NULL, not the column default.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, WeiyunCacheBean entity) {
        // If the statement was bound for an earlier entity, clearing first stops a null field here
        // from keeping that entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String fileId = entity.fileId;
        if (fileId != null) {
            stmt.bindString(1, fileId);
        }
 
        String type = entity.type;
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // Unboxing for bindLong happens only inside the null check, so a null Long never throws.
        Long createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }
 
        Long size = entity.size;
        if (size != null) {
            stmt.bindLong(5, size);
        }
 
        // Bound out of field order: thumbUrl takes position 7 and modifyTime takes 6.
        // readEntity reads them at offsets 6 and 5 to match.
        String thumbUrl = entity.thumbUrl;
        if (thumbUrl != null) {
            stmt.bindString(7, thumbUrl);
        }
 
        Long modifyTime = entity.modifyTime;
        if (modifyTime != null) {
            stmt.bindLong(6, modifyTime);
        }
 
        byte[] sha = entity.sha;
        if (sha != null) {
            // A zero-length array is not null, so it is bound and stored as an empty BLOB rather
            // than NULL.
            stmt.bindBlob(8, sha);
        }
 
        byte[] pdirKey = entity.pdirKey;
        if (pdirKey != null) {
            stmt.bindBlob(9, pdirKey);
        }
 
        Long index = entity.index;
        if (index != null) {
            stmt.bindLong(10, index);
        }
    }
    
    @Override
    public String readKey(final Cursor cursor, final int offset) {
        // Reads only the FILE_ID column at offset; NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public WeiyunCacheBean readEntity(Cursor cursor, int offset) {
        // Reads ten consecutive columns starting at offset: offset 0 covers columns 0 to 9, and
        // offset 3 covers 3 to 12. Each NULL column gives a null field, not 0 or an empty value.
        WeiyunCacheBean entity = new WeiyunCacheBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fileId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createTime
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // size
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // modifyTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbUrl
                cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // sha
                cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8), // pdirKey
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // index
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeiyunCacheBean entity, int offset) {
        // Overwrites all ten fields of the given entity, writing null where the column is NULL, so
        // nothing from its earlier state survives.
        entity.fileId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.type = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.createTime = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.size = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.modifyTime = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.thumbUrl = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.sha = cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7);
        entity.pdirKey = cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8);
        entity.index = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
    }
    
    /**
     * The key is the entity's own fileId, so the SQLite rowId is ignored.
     */
    @Override
    protected String updateKeyAfterInsert(WeiyunCacheBean entity, long rowId) {
        return entity.fileId;
    }
    
    @Override
    public String getKey(WeiyunCacheBean entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.fileId;
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
