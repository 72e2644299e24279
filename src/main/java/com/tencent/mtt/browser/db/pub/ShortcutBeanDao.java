/*
 * Maps ShortcutBean objects to rows of the shortcut SQLite table and back. Static helpers create
 * and drop the table and return its thirteen column properties. The overrides copy fields into a
 * prepared statement for writes and read them back from a cursor. Column index, Property ordinal,
 * bind parameter minus one and cursor offset follow the same order, ID, IS_DELETE, APPID and so on
 * through EXTRA4, so any new column must take the same position in each. An entity whose id is
 * null gets a row id from SQLite on insert, and updateKeyAfterInsert writes that id back into the
 * entity.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class ShortcutBeanDao extends AbstractDao<ShortcutBean, Integer> {

    /**
     * The create and drop statements repeat this name literally rather than using the constant, so
     * a rename must change all three.
     */
    public static final String TABLENAME = "shortcut";

    /**
     * Properties of entity ShortcutBean.
     */
    public static class Properties {
		/**
		 * Ordinals 0 to 12 line up with the numbered comments in the create SQL. Only ID passes
		 * true as the fourth argument, marking it as the primary key.
		 */
		public final static Property ID = new Property(0, Integer.class, "ID", true, "ID");
		/**
		 * IS_DELETE and IS_FROM_CMD are Integer fields backed by INTEGER columns that default to
		 * 0, not booleans.
		 */
		public final static Property IS_DELETE = new Property(1, Integer.class, "IS_DELETE", false, "IS_DELETE");
		public final static Property APPID = new Property(2, String.class, "APPID", false, "APPID");
		public final static Property NAME = new Property(3, String.class, "NAME", false, "NAME");
		public final static Property URL = new Property(4, String.class, "URL", false, "URL");
		public final static Property IS_FROM_CMD = new Property(5, Integer.class, "IS_FROM_CMD", false, "IS_FROM_CMD");
		public final static Property CMD_ID = new Property(6, Integer.class, "CMD_ID", false, "CMD_ID");
		/**
		 * DATETIME and LAST_OP_TIME are Long fields, bound with bindLong and read with getLong, so
		 * full 64-bit values round-trip unchanged.
		 */
		public final static Property DATETIME = new Property(7, Long.class, "DATETIME", false, "DATETIME");
		public final static Property LAST_OP_TIME = new Property(8, Long.class, "LAST_OP_TIME", false, "LAST_OP_TIME");
		public final static Property EXTRA1 = new Property(9, String.class, "EXTRA1", false, "EXTRA1");
		public final static Property EXTRA2 = new Property(10, String.class, "EXTRA2", false, "EXTRA2");
		public final static Property EXTRA3 = new Property(11, String.class, "EXTRA3", false, "EXTRA3");
		public final static Property EXTRA4 = new Property(12, String.class, "EXTRA4", false, "EXTRA4");
    }

    public ShortcutBeanDao(DaoConfig config, PubDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Builds the statement that creates the underlying database table. */
    public static final String getCreateTableSql(boolean ifNotExists) {
        // For example, true gives CREATE TABLE IF NOT EXISTS "shortcut" (...), which leaves an
        // existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        return "CREATE TABLE " + constraint + "\"shortcut\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_DELETE\" INTEGER DEFAULT 0 ," + // 1: isDelete
                "\"APPID\" TEXT," + // 2: appid
                "\"NAME\" TEXT," + // 3: name
                "\"URL\" TEXT," + // 4: url
                "\"IS_FROM_CMD\" INTEGER DEFAULT 0 ," + // 5: isFromCmd
                "\"CMD_ID\" INTEGER," + // 6: cmdId
                "\"DATETIME\" INTEGER DEFAULT 0 ," + // 7: datetime
                "\"LAST_OP_TIME\" INTEGER DEFAULT 0 ," + // 8: lastOpTime
                "\"EXTRA1\" TEXT," + // 9: extra1
                "\"EXTRA2\" TEXT," + // 10: extra2
                "\"EXTRA3\" TEXT," + // 11: extra3
                "\"EXTRA4\" TEXT);"; // 12: extra4
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(getCreateTableSql(ifNotExists));
    }

    /** Returns all column properties in column order. */
    public static Property[] getAllProperties() {
        // Element i of the returned array describes column i; a new array is allocated per call.
        return new Property[]{Properties.ID, Properties.IS_DELETE, Properties.APPID, Properties.NAME, Properties.URL,
                Properties.IS_FROM_CMD, Properties.CMD_ID, Properties.DATETIME, Properties.LAST_OP_TIME, Properties.EXTRA1,
                Properties.EXTRA2, Properties.EXTRA3, Properties.EXTRA4};
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"shortcut\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ShortcutBean entity) {
        // Null fields are skipped rather than bound. Clearing first keeps a reused statement from
        // carrying the previous entity's value into those parameters, which stay NULL instead.
        stmt.clearBindings();
 
        Integer id = entity.id;
        if (id != null) {
            // Leaving parameter 1 NULL when id is null lets SQLite assign the AUTOINCREMENT row
            // id.
            stmt.bindLong(1, id);
        }
 
        Integer isDelete = entity.isDelete;
        if (isDelete != null) {
            stmt.bindLong(2, isDelete);
        }
 
        String appid = entity.appid;
        if (appid != null) {
            stmt.bindString(3, appid);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String url = entity.url;
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        Integer isFromCmd = entity.isFromCmd;
        if (isFromCmd != null) {
            stmt.bindLong(6, isFromCmd);
        }
 
        Integer cmdId = entity.cmdId;
        if (cmdId != null) {
            stmt.bindLong(7, cmdId);
        }
 
        Long datetime = entity.datetime;
        if (datetime != null) {
            stmt.bindLong(8, datetime);
        }
 
        Long lastOpTime = entity.lastOpTime;
        if (lastOpTime != null) {
            stmt.bindLong(9, lastOpTime);
        }
 
        String extra1 = entity.extra1;
        if (extra1 != null) {
            stmt.bindString(10, extra1);
        }
 
        String extra2 = entity.extra2;
        if (extra2 != null) {
            stmt.bindString(11, extra2);
        }
 
        String extra3 = entity.extra3;
        if (extra3 != null) {
            stmt.bindString(12, extra3);
        }
 
        String extra4 = entity.extra4;
        if (extra4 != null) {
            stmt.bindString(13, extra4);
        }
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row, and ID is first among
        // them. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShortcutBean readEntity(Cursor cursor, int offset) {
        // Column offset + n becomes constructor argument n, with isNull checked first so a NULL
        // column arrives as a null field.
        ShortcutBean entity = new ShortcutBean( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // isDelete
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isFromCmd
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // cmdId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // datetime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lastOpTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extra1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extra2
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // extra3
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // extra4
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShortcutBean entity, int offset) {
        // Fills an existing entity in place, assigning all thirteen fields, so NULL columns clear
        // any values already present.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.isDelete = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.appid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.url = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.isFromCmd = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.cmdId = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.datetime = cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
        entity.lastOpTime = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        entity.extra1 = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.extra2 = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.extra3 = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.extra4 = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
     }
    
    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(ShortcutBean entity, long rowId) {
        // The row id is cast to int, which keeps its value only up to Integer.MAX_VALUE. That same
        // int becomes the returned key.
        entity.id = (int) rowId;
        return entity.id;
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(ShortcutBean entity) {
        // Returns null for a null entity, and also for an entity whose id has not been set yet.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true, telling the base class that rows of this entity may be updated.
        return true;
    }
    
}
