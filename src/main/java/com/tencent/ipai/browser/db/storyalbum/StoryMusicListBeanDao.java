/*
 * Maps StoryMusicListBean objects to rows of the StoryMusicList SQLite table, whose four nullable
 * INTEGER columns are id, albumid, musicid and priority. Properties, the CREATE TABLE statement,
 * the cursor reads and the statement binds all rely on one column order: 0 to 3 for reads, 1 to 4
 * for binds. Reading goes through readEntity into createEntity or readEntityFields, writing goes
 * through bindValues into bindEntityFields, and the key from an insert is copied back by
 * updateKeyAfterInsert. Each field is an Integer, so every read and bind checks for null.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/** 
 * DAO for table "StoryMusicList".
*/
public class StoryMusicListBeanDao extends AbstractDao {

    /**
     * Must match the table name written into createTableSql, which does not use this constant.
     */
    public static final String TABLENAME = "StoryMusicList";

    /**
     * Properties of entity StoryMusicListBean, referencing its column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position used by every offset and bind index below;
         * only Id is marked as the key by the fourth argument.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Albumid = new Property(1, Integer.class, "albumid", false, "albumid");
        public final static Property Musicid = new Property(2, Integer.class, "musicid", false, "musicid");
        public final static Property Priority = new Property(3, Integer.class, "priority", false, "priority");
    };


    /**
     * Passes the session on with the config, like the other DAOs in this package except
     * StoryFilterListBeanDao.
     */
    public StoryMusicListBeanDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Builds the statement that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        // Passing true adds "IF NOT EXISTS ", so creating a table that already exists does
        // nothing; passing false makes that case an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        return "CREATE TABLE " + constraint + "\"StoryMusicList\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"albumid\" INTEGER," + // 1: albumid
                "\"musicid\" INTEGER," + // 2: musicid
                "\"priority\" INTEGER DEFAULT 0 );"; // 3: priority
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = createTableSql(ifNotExists);
        db.execSQL(sql);
    }


    public Integer readKeyValue(Cursor cursor, int offset) {
        // A NULL id becomes null rather than 0, because isNull is checked before getInt.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }
    
    /** A convenient way to get a primary key value from an entity being managed by the DAO. */
    public Integer getEntityKey(StoryMusicListBean entity) {
        // A null entity gives a null key.
        return entity != null ? entity.id : null;
    }

    public static Property[] getAllProperties() {
        // Creates a new array each time, in column order 0 to 3.
        return new Property[]{Properties.Id, Properties.Albumid, Properties.Musicid, Properties.Priority};
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    protected Integer assignKeyFromLong(StoryMusicListBean entity, long rowId) {
        // The cast keeps only the low 32 bits, so row ids beyond int range wrap. The key is
        // written onto the entity and also returned.
        entity.id = (int)rowId;
        return entity.id;
    }    
    
    public void readEntityFields(Cursor cursor, StoryMusicListBean entity, int offset) {
        // Reads columns offset+0 to offset+3 in table order: with offset 4, albumId comes from
        // column 5 and priority from column 7.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.albumId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.musicId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.priority = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        // Any entity type other than StoryMusicListBean makes the cast throw ClassCastException.
        this.bindEntityFields(stmt, (StoryMusicListBean)entity);
    }

    protected void bindEntityFields(SQLiteStatement stmt, StoryMusicListBean entity) {
        // Clears earlier values first, so each null field skipped below ends up bound as NULL
        // rather than keeping another entity's value.
        stmt.clearBindings();
 
        Integer id = entity.id;
        if (id != null) {
            // Bind indices are one higher than the column positions; a null id leaves NULL so
            // SQLite assigns the AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        Integer albumId = entity.albumId;
        if (albumId != null) {
            stmt.bindLong(2, albumId);
        }
 
        Integer musicId = entity.musicId;
        if (musicId != null) {
            stmt.bindLong(3, musicId);
        }
 
        Integer priority = entity.priority;
        if (priority != null) {
            // A null priority stores NULL when the insert lists this column; the DEFAULT 0 only
            // applies when the column is left out.
            stmt.bindLong(4, priority);
        }
    }

    /**
     * @param cursor cursor from executing a query.
     * @param offset column index of the first column of StoryMusicListBean's fields
     */
    public StoryMusicListBean createEntity(Cursor cursor, int offset) {
        // Builds a new bean from the four columns in table order, with the same null handling as
        // readEntityFields.
        return new StoryMusicListBean(cursor.isNull(offset + 0)?null:Integer.valueOf(cursor.getInt(offset + 0)), cursor.isNull(offset + 1)?null:Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2)?null:Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3)?null:Integer.valueOf(cursor.getInt(offset + 3)));
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Stores the new row id as the entity's int key and returns it.
        return this.assignKeyFromLong((StoryMusicListBean)entity, rowId);
    }

    @Override
    public Object getKey(Object entity) {
        return this.getEntityKey((StoryMusicListBean)entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Returns a new bean, while the overload below overwrites an existing one.
        return this.createEntity(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        this.readEntityFields(cursor, (StoryMusicListBean)entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset.
        return this.readKeyValue(cursor, offset);
    }
}
