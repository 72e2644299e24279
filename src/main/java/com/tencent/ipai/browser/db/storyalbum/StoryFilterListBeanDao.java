/*
 * Maps StoryFilterListBean objects to rows of the StoryFilterList SQLite table, whose four INTEGER
 * columns are id, albumid, filterid and priority. The Properties ordinals, the CREATE TABLE column
 * order, the cursor offsets in the read methods and the 1-based bind indices in bindEntityFields
 * all describe the same column order, so they must change together. Rows are read through
 * readEntity, createEntity and readEntityFields, written through bindValues and bindEntityFields,
 * and a key produced by an insert is copied back through updateKeyAfterInsert. Every field is a
 * nullable Integer, so each read and each bind checks for null.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/** 
 * DAO for table "StoryFilterList".
*/
public class StoryFilterListBeanDao extends AbstractDao {

    /**
     * Must match the table name written into createTableSql, which does not use this constant.
     */
    public static final String TABLENAME = "StoryFilterList";

    /**
     * Properties of entity StoryFilterListBean, referencing its column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position that every offset and bind index in
         * this class relies on; only Id passes true as the fourth argument, matching the PRIMARY
         * KEY column.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Albumid = new Property(1, Integer.class, "albumid", false, "albumid");
        public final static Property Filterid = new Property(2, Integer.class, "filterid", false, "filterid");
        public final static Property Priority = new Property(3, Integer.class, "priority", false, "priority");
    };


    /**
     * Passes only the config to the superclass, while the other DAOs here also pass a
     * StoryDaoSession.
     */
    public StoryFilterListBeanDao(DaoConfig config) {
        super(config);
    }
    
    /** Builds the statement that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so running it
        // against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        return "CREATE TABLE " + constraint + "\"StoryFilterList\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"albumid\" INTEGER," + // 1: albumid
                "\"filterid\" INTEGER," + // 2: filterid
                "\"priority\" INTEGER DEFAULT 0 );"; // 3: priority
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = createTableSql(ifNotExists);
        db.execSQL(sql);
    }


    /**
     * Checks isNull before getInt, so a NULL id comes back as null rather than being turned into a
     * number.
     */
    public Integer readKeyValue(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }
    
    /** A convenient way to get a primary key value from an entity being managed by the DAO. */
    public Integer getEntityKey(StoryFilterListBean entity) {
        // A null entity gives a null key instead of a NullPointerException.
        return entity != null ? entity.id : null;
    }

    public static Property[] getAllProperties() {
        // Builds a new array on each call, in column order 0 to 3, so a caller can change it
        // without affecting later calls.
        return new Property[]{Properties.Id, Properties.Albumid, Properties.Filterid, Properties.Priority};
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    protected Integer assignKeyFromLong(StoryFilterListBean entity, long rowId) {
        // The cast keeps only the low 32 bits, so a rowId of 5 gives id 5 but any rowId above
        // Integer.MAX_VALUE wraps to another value. The key is written onto the entity and also
        // returned.
        entity.id = (int)rowId;
        return entity.id;
    }    
    
    public void readEntityFields(Cursor cursor, StoryFilterListBean entity, int offset) {
        // The offset lets the bean's columns start partway through a joined row: with offset 2, id
        // is read from column 2 and priority from column 5.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.albumId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.filterId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.priority = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        // The cast throws ClassCastException if an entity of any other type is passed.
        this.bindEntityFields(stmt, (StoryFilterListBean)entity);
    }

    protected void bindEntityFields(SQLiteStatement stmt, StoryFilterListBean entity) {
        // The statement can be reused, so clearing it first resets any value left from an earlier
        // entity; a field skipped below because it is null is then bound as NULL.
        stmt.clearBindings();
 
        Integer id = entity.id;
        if (id != null) {
            // Bind indices are 1-based, so column 0 binds at index 1. A null id stays NULL, which
            // lets SQLite assign the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        Integer albumId = entity.albumId;
        if (albumId != null) {
            stmt.bindLong(2, albumId);
        }
 
        Integer filterId = entity.filterId;
        if (filterId != null) {
            stmt.bindLong(3, filterId);
        }
 
        Integer priority = entity.priority;
        if (priority != null) {
            // When priority is null, NULL is stored if the insert names this column; the DEFAULT 0
            // only applies when an insert leaves the column out.
            stmt.bindLong(4, priority);
        }
    }

    /**
     * @param cursor cursor from executing a query.
     * @param offset column index of the first column of StoryFilterListBean's fields
     */
    public StoryFilterListBean createEntity(Cursor cursor, int offset) {
        // Passes the four columns to the constructor in table order, with the same null handling
        // as readEntityFields, and returns a new bean.
        return new StoryFilterListBean(cursor.isNull(offset + 0)?null:Integer.valueOf(cursor.getInt(offset + 0)), cursor.isNull(offset + 1)?null:Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2)?null:Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3)?null:Integer.valueOf(cursor.getInt(offset + 3)));
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Returns the int key that assignKeyFromLong wrote onto the entity.
        return this.assignKeyFromLong((StoryFilterListBean)entity, rowId);
    }

    @Override
    public Object getKey(Object entity) {
        return this.getEntityKey((StoryFilterListBean)entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Builds a new bean, whereas the overload below overwrites the fields of a bean the caller
        // already has.
        return this.createEntity(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        this.readEntityFields(cursor, (StoryFilterListBean)entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset, through readKeyValue.
        return this.readKeyValue(cursor, offset);
    }
}
