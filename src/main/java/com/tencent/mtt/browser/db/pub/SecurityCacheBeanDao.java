/*
 * Maps SecurityCacheBean objects to rows of the security_cache SQLite table and back. The static
 * members create and drop that table and list its columns. The overrides copy an entity's fields
 * into a prepared statement for writing, and build or refill an entity from a cursor for reading.
 * The create SQL, the Properties ordinals, the bind indexes and the cursor offsets all share one
 * column order, ID through SITE_COOL_ADULT, so a column change has to be made in all of them
 * together. After an insert, the new row id is written back into the entity's id, which getKey
 * then returns as its key.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class SecurityCacheBeanDao extends AbstractDao<SecurityCacheBean, Integer> {

    /**
     * Must match the quoted table name that getCreateTableSql and dropTable spell out themselves;
     * neither of them reads this constant.
     */
    public static final String TABLENAME = "security_cache";

    /**
     * Properties of entity SecurityCacheBean.
     */
    public static class Properties {
		/**
		 * The first Property argument is the column index, matching the numbered comments in the
		 * create SQL, the bindValues parameter minus one, and the cursor offset step. The fourth
		 * argument is true only here, for the primary-key column.
		 */
		public final static Property ID = new Property(0, Integer.class, "ID", true, "ID");
		public final static Property URL = new Property(1, String.class, "URL", false, "URL");
		/**
		 * CTYPE is a Byte in Java but an INTEGER column. It is written widened through bindLong
		 * and read back as getShort cast to byte, so a stored 200 comes back as -56.
		 */
		public final static Property CTYPE = new Property(2, Byte.class, "CTYPE", false, "CTYPE");
		public final static Property LEVEL = new Property(3, Integer.class, "LEVEL", false, "LEVEL");
		public final static Property FILE_NAME = new Property(4, String.class, "FILE_NAME", false, "FILE_NAME");
		public final static Property FILE_CHECK_DATE = new Property(5, Long.class, "FILE_CHECK_DATE", false, "FILE_CHECK_DATE");
		public final static Property DESC = new Property(6, String.class, "DESC", false, "DESC");
		public final static Property DETAIL_DESC = new Property(7, byte[].class, "DETAIL_DESC", false, "DETAIL_DESC");
		public final static Property ADVISE = new Property(8, String.class, "ADVISE", false, "ADVISE");
		public final static Property ANALY_SESTATE = new Property(9, Integer.class, "ANALY_SESTATE", false, "ANALY_SESTATE");
		public final static Property SHOW_WARNING = new Property(10, Integer.class, "SHOW_WARNING", false, "SHOW_WARNING");
		public final static Property SITE_TYPE = new Property(11, Integer.class, "SITE_TYPE", false, "SITE_TYPE");
		public final static Property SITE_TITLE_DESC = new Property(12, String.class, "SITE_TITLE_DESC", false, "SITE_TITLE_DESC");
		public final static Property SITE_COOL_ADULT = new Property(13, Integer.class, "SITE_COOL_ADULT", false, "SITE_COOL_ADULT");
    }

    public SecurityCacheBeanDao(DaoConfig config, PubDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Builds the statement that creates the underlying database table. */
    public static final String getCreateTableSql(boolean ifNotExists) {
        // When ifNotExists is true the statement begins CREATE TABLE IF NOT EXISTS
        // "security_cache", so createTable on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The defaults for LEVEL (-1) and SHOW_WARNING (1) apply only to inserts that leave those
        // columns out; a statement that names a column and binds NULL to it stores NULL.
        return "CREATE TABLE " + constraint + "\"security_cache\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"CTYPE\" INTEGER," + // 2: ctype
                "\"LEVEL\" INTEGER DEFAULT -1 ," + // 3: level
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"FILE_CHECK_DATE\" INTEGER," + // 5: fileCheckDate
                "\"DESC\" TEXT," + // 6: desc
                "\"DETAIL_DESC\" BLOB," + // 7: detailDesc
                "\"ADVISE\" TEXT," + // 8: advise
                "\"ANALY_SESTATE\" INTEGER," + // 9: analySestate
                "\"SHOW_WARNING\" INTEGER DEFAULT 1 ," + // 10: showWarning
                "\"SITE_TYPE\" INTEGER," + // 11: siteType
                "\"SITE_TITLE_DESC\" TEXT," + // 12: siteTitleDesc
                "\"SITE_COOL_ADULT\" INTEGER);"; // 13: siteCoolAdult
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Runs the single DDL statement and returns no rows; with ifNotExists false and the table
        // already present, execSQL throws.
        db.execSQL(getCreateTableSql(ifNotExists));
    }

    /** Returns all column properties in column order. */
    public static Property[] getAllProperties() {
        // A fresh array is built on each call in Properties ordinal order, so element i describes
        // column i of the table.
        return new Property[]{Properties.ID, Properties.URL, Properties.CTYPE, Properties.LEVEL, Properties.FILE_NAME,
                Properties.FILE_CHECK_DATE, Properties.DESC, Properties.DETAIL_DESC, Properties.ADVISE,
                Properties.ANALY_SESTATE, Properties.SHOW_WARNING, Properties.SITE_TYPE, Properties.SITE_TITLE_DESC,
                Properties.SITE_COOL_ADULT};
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"security_cache\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SecurityCacheBean entity) {
        // The statement can be reused for several entities, and a null field is simply skipped
        // below. Without this clear, a skipped parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Integer id = entity.id;
        if (id != null) {
            // A null id leaves parameter 1 unbound and therefore NULL, so SQLite picks a new row
            // id for the INTEGER PRIMARY KEY AUTOINCREMENT column.
            stmt.bindLong(1, id);
        }
 
        String url = entity.url;
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        Byte ctype = entity.ctype;
        if (ctype != null) {
            stmt.bindLong(3, ctype);
        }
 
        Integer level = entity.level;
        if (level != null) {
            stmt.bindLong(4, level);
        }
 
        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        Long fileCheckDate = entity.fileCheckDate;
        if (fileCheckDate != null) {
            stmt.bindLong(6, fileCheckDate);
        }
 
        String desc = entity.desc;
        if (desc != null) {
            stmt.bindString(7, desc);
        }
 
        byte[] detailDesc = entity.detailDesc;
        if (detailDesc != null) {
            stmt.bindBlob(8, detailDesc);
        }
 
        String advise = entity.advise;
        if (advise != null) {
            stmt.bindString(9, advise);
        }
 
        Integer analySestate = entity.analySestate;
        if (analySestate != null) {
            stmt.bindLong(10, analySestate);
        }
 
        Integer showWarning = entity.showWarning;
        if (showWarning != null) {
            stmt.bindLong(11, showWarning);
        }
 
        Integer siteType = entity.siteType;
        if (siteType != null) {
            stmt.bindLong(12, siteType);
        }
 
        String siteTitleDesc = entity.siteTitleDesc;
        if (siteTitleDesc != null) {
            stmt.bindString(13, siteTitleDesc);
        }
 
        Integer siteCoolAdult = entity.siteCoolAdult;
        if (siteCoolAdult != null) {
            stmt.bindLong(14, siteCoolAdult);
        }
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Offset must point at the ID column, because the key is the first column of the entity's
        // block. A NULL ID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SecurityCacheBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before its typed getter, so a NULL column becomes a
        // null field rather than whatever value the getter would return. Column offset + n feeds
        // constructor argument n.
        SecurityCacheBean entity = new SecurityCacheBean( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : (byte) cursor.getShort(offset + 2), // ctype
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // level
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // fileCheckDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
            cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // detailDesc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // advise
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // analySestate
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // showWarning
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // siteType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // siteTitleDesc
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // siteCoolAdult
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SecurityCacheBean entity, int offset) {
        // Refills an existing entity in place. Every field is assigned, so a NULL column
        // overwrites an earlier value with null instead of leaving it stale.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.url = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ctype = cursor.isNull(offset + 2) ? null : (byte) cursor.getShort(offset + 2);
        entity.level = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.fileName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.fileCheckDate = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.desc = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.detailDesc = cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7);
        entity.advise = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.analySestate = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.showWarning = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.siteType = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.siteTitleDesc = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.siteCoolAdult = cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13);
     }
    
    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(SecurityCacheBean entity, long rowId) {
        // The row id is narrowed to int, so the key is correct only while row ids stay at or below
        // Integer.MAX_VALUE. The stored value is also returned as the entity's new key.
        entity.id = (int) rowId;
        return entity.id;
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(SecurityCacheBean entity) {
        // A null entity gives a null key rather than an exception.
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
