/*
 * Maps StoryThemeBean objects to rows of the StoryTheme SQLite table, which has eleven columns: an
 * INTEGER PRIMARY KEY id, three NOT NULL text columns and seven NOT NULL integer columns, one of
 * them read as a long. Only the id is nullable; every other field is read without null checks and
 * bound directly, so strings must be non-null before they are written. The Properties ordinals 0
 * to 10, the cursor offsets and the bind indices 1 to 11 all follow the CREATE TABLE column order.
 * The key from an insert is written back onto the bean through updateKeyAfterInsert.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/** 
 * DAO for table "StoryTheme".
*/
public class StoryThemeBeanDao extends AbstractDao {

    /**
     * Must match the table name written into createTableSql, which does not use this constant.
     */
    public static final String TABLENAME = "StoryTheme";

    /**
     * Properties of entity StoryThemeBean, referencing its column names.
    */
    public static class Properties {
        /**
         * The ordinals are the column positions used by every read offset and, plus one, every
         * bind index; Music_id is declared as long.class because its column is read and bound as a
         * long.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Download_url = new Property(2, String.class, "download_url", false, "download_url");
        public final static Property Icon_url = new Property(3, String.class, "icon_url", false, "icon_url");
        public final static Property Music_id = new Property(4, long.class, "music_id", false, "music_id");
        public final static Property Version = new Property(5, int.class, "version", false, "version");
        public final static Property State = new Property(6, int.class, "state", false, "state");
        public final static Property Updateflag = new Property(7, int.class, "updateflag", false, "updateflag");
        public final static Property Exposure = new Property(8, int.class, "exposure", false, "exposure");
        public final static Property Width = new Property(9, int.class, "width", false, "width");
        public final static Property Height = new Property(10, int.class, "height", false, "height");
    };


    /**
     * Passes the session on together with the config.
     */
    public StoryThemeBeanDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Builds the statement that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the other tables in this package, id has no AUTOINCREMENT: a NULL id still gets a
        // new rowid from SQLite, but the id of a deleted row with the highest value can be given
        // out again. The DEFAULT values apply only when an insert leaves a column out.
        return "CREATE TABLE " + constraint + "\"StoryTheme\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"name\" TEXT NOT NULL  DEFAULT '' ," + // 1: name
                "\"download_url\" TEXT NOT NULL  DEFAULT '' ," + // 2: download_url
                "\"icon_url\" TEXT NOT NULL  DEFAULT '' ," + // 3: icon_url
                "\"music_id\" INTEGER NOT NULL  DEFAULT -1 ," + // 4: music_id
                "\"version\" INTEGER NOT NULL  DEFAULT 0 ," + // 5: version
                "\"state\" INTEGER NOT NULL  DEFAULT 1 ," + // 6: state
                "\"updateflag\" INTEGER NOT NULL  DEFAULT 0 ," + // 7: updateflag
                "\"exposure\" INTEGER NOT NULL  DEFAULT 0 ," + // 8: exposure
                "\"width\" INTEGER NOT NULL  DEFAULT 0 ," + // 9: width
                "\"height\" INTEGER NOT NULL  DEFAULT 0 );"; // 10: height
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without ifNotExists, SQLite rejects the statement when the table already exists, and
        // execSQL throws.
        String sql = createTableSql(ifNotExists);
        db.execSQL(sql);
    }

    public Integer readKeyValue(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL id returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }
    
    /** A convenient way to get a primary key value from an entity being managed by the DAO. */
    public Integer getEntityKey(StoryThemeBean entity) {
        // A null entity gives a null key.
        return entity != null ? entity.id : null;
    }

    public static Property[] getAllProperties() {
        // Returns a new array each time, with all eleven properties in column order.
        return new Property[]{Properties.Id, Properties.Name, Properties.Download_url, Properties.Icon_url, Properties.Music_id, Properties.Version, Properties.State, Properties.Updateflag, Properties.Exposure, Properties.Width, Properties.Height};
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    protected Integer assignKeyFromLong(StoryThemeBean entity, long rowId) {
        // The long rowId is cut to an int, so values above Integer.MAX_VALUE wrap. The key is set
        // on the entity and also returned.
        entity.id = (int)rowId;
        return entity.id;
    }    
    
    public void readEntityFields(Cursor cursor, StoryThemeBean entity, int offset) {
        // Only the id needs an isNull check, because every other column is NOT NULL. With offset
        // 0, height is read from column 10.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.name = cursor.getString(offset + 1);
        entity.downloadUrl = cursor.getString(offset + 2);
        entity.iconUrl = cursor.getString(offset + 3);
        // music_id is the only column read with getLong, which matches its long.class Property and
        // the bindLong below.
        entity.musicId = cursor.getLong(offset + 4);
        entity.version = cursor.getInt(offset + 5);
        entity.state = cursor.getInt(offset + 6);
        entity.updateFlag = cursor.getInt(offset + 7);
        entity.exposure = cursor.getInt(offset + 8);
        entity.width = cursor.getInt(offset + 9);
        entity.height = cursor.getInt(offset + 10);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        // Casts to StoryThemeBean; an entity of any other type throws ClassCastException.
        this.bindEntityFields(stmt, (StoryThemeBean)entity);
    }

    protected void bindEntityFields(SQLiteStatement stmt, StoryThemeBean entity) {
        // Clears earlier values, so a null id skipped below is bound as NULL instead of repeating
        // a previous row's key.
        stmt.clearBindings();
 
        Integer id = entity.id;
        if (id != null) {
            // A null id leaves index 1 as NULL, so SQLite assigns the rowid.
            stmt.bindLong(1, id);
        }
        // bindString does not accept null (Android throws IllegalArgumentException), so name,
        // downloadUrl and iconUrl must be non-null, even though the table has an empty-string
        // default for each.
        stmt.bindString(2, entity.name);
        stmt.bindString(3, entity.downloadUrl);
        stmt.bindString(4, entity.iconUrl);
        // Each bind index is the column position plus one: musicId at column 4 binds at index 5,
        // and height at column 10 binds at index 11.
        stmt.bindLong(5, entity.musicId);
        stmt.bindLong(6, entity.version);
        stmt.bindLong(7, entity.state);
        stmt.bindLong(8, entity.updateFlag);
        stmt.bindLong(9, entity.exposure);
        stmt.bindLong(10, entity.width);
        stmt.bindLong(11, entity.height);
    }

    /**
     * @param cursor cursor from executing a query.
     * @param offset column index of the first column of StoryThemeBean's fields
     */
    public StoryThemeBean createEntity(Cursor cursor, int offset) {
        // Passes all eleven columns to the constructor in table order and returns a new bean; only
        // the id may be null.
        return new StoryThemeBean(cursor.isNull(offset + 0)?null:Integer.valueOf(cursor.getInt(offset + 0)), cursor.getString(offset + 1), cursor.getString(offset + 2), cursor.getString(offset + 3), cursor.getLong(offset + 4), cursor.getInt(offset + 5), cursor.getInt(offset + 6), cursor.getInt(offset + 7), cursor.getInt(offset + 8), cursor.getInt(offset + 9), cursor.getInt(offset + 10));
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Stores the inserted row id as the theme's int key and returns it.
        return this.assignKeyFromLong((StoryThemeBean)entity, rowId);
    }

    @Override
    public Object getKey(Object entity) {
        return this.getEntityKey((StoryThemeBean)entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Returns a new bean, while the overload below fills a bean the caller already has.
        return this.createEntity(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        this.readEntityFields(cursor, (StoryThemeBean)entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset.
        return this.readKeyValue(cursor, offset);
    }
}
