/*
 * Maps StoryImageClassifyBean objects to rows of the StoryImageClassify SQLite table, which holds
 * an auto-increment id, three NOT NULL integer columns and a NOT NULL text column named ext. Only
 * the id is a nullable Integer; the other fields are read with plain getInt and getString and are
 * bound without null checks. The Properties ordinals, cursor offsets and 1-based bind indices
 * follow one shared column order, so a change to that order must be made in all of them. New keys
 * from inserts are written back onto the entity through updateKeyAfterInsert and
 * assignKeyFromLong.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/** 
 * DAO for table "StoryImageClassify".
*/
public class StoryImageClassifyBeanDao extends AbstractDao {

    /**
     * Must match the table name written into createTableSql, which does not use this constant.
     */
    public static final String TABLENAME = "StoryImageClassify";

    /**
     * Properties of entity StoryImageClassifyBean, referencing its column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        /**
         * Image_id, Classify_id and Image_file_id are declared as int.class because their columns
         * are NOT NULL and their bean fields are read as primitives.
         */
        public final static Property Image_id = new Property(1, int.class, "image_id", false, "image_id");
        public final static Property Classify_id = new Property(2, int.class, "classify_id", false, "classify_id");
        public final static Property Image_file_id = new Property(3, int.class, "image_file_id", false, "image_file_id");
        public final static Property Ext = new Property(4, String.class, "ext", false, "ext");
    };


    /**
     * Stores the session along with the config, which the StoryFilterList DAO does not do.
     */
    public StoryImageClassifyBeanDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Builds the statement that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL constraints make SQLite reject a row with a NULL in any column except id.
        // The ext DEFAULT '' applies only when an insert leaves that column out.
        return "CREATE TABLE " + constraint + "\"StoryImageClassify\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"image_id\" INTEGER NOT NULL ," + // 1: image_id
                "\"classify_id\" INTEGER NOT NULL ," + // 2: classify_id
                "\"image_file_id\" INTEGER NOT NULL ," + // 3: image_file_id
                "\"ext\" TEXT NOT NULL  DEFAULT '' );"; // 4: ext
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = createTableSql(ifNotExists);
        db.execSQL(sql);
    }


    public Integer readKeyValue(Cursor cursor, int offset) {
        // Checks isNull before getInt, so a NULL id comes back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }
    
    /** A convenient way to get a primary key value from an entity being managed by the DAO. */
    public Integer getEntityKey(StoryImageClassifyBean entity) {
        // A null entity gives a null key.
        return entity != null ? entity.id : null;
    }

    public static Property[] getAllProperties() {
        // Returns a new array on each call, in column order 0 to 4.
        return new Property[]{Properties.Id, Properties.Image_id, Properties.Classify_id, Properties.Image_file_id, Properties.Ext};
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    protected Integer assignKeyFromLong(StoryImageClassifyBean entity, long rowId) {
        // The cast keeps only the low 32 bits, so a rowId above Integer.MAX_VALUE wraps. The key
        // is stored on the entity and also returned.
        entity.id = (int)rowId;
        return entity.id;
    }    
    
    public void readEntityFields(Cursor cursor, StoryImageClassifyBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        // No isNull check is made here, because the NOT NULL columns cannot hold NULL.
        entity.imageId = cursor.getInt(offset + 1);
        entity.classifyId = cursor.getInt(offset + 2);
        entity.imageFileId = cursor.getInt(offset + 3);
        entity.ext = cursor.getString(offset + 4);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        // The cast throws ClassCastException for an entity of any other type.
        this.bindEntityFields(stmt, (StoryImageClassifyBean)entity);
    }

    protected void bindEntityFields(SQLiteStatement stmt, StoryImageClassifyBean entity) {
        // Clears values left from an earlier use of the statement, so an id skipped below is bound
        // as NULL.
        stmt.clearBindings();
 
        Integer id = entity.id;
        if (id != null) {
            // A null id leaves index 1 as NULL, so SQLite assigns the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.imageId);
        stmt.bindLong(3, entity.classifyId);
        stmt.bindLong(4, entity.imageFileId);
        // bindString does not accept null (Android throws IllegalArgumentException), so ext must
        // be non-null before any insert or update; an empty string is fine.
        stmt.bindString(5, entity.ext);
    }

    /**
     * @param cursor cursor from executing a query.
     * @param offset column index of the first column of StoryImageClassifyBean's fields
     */
    public StoryImageClassifyBean createEntity(Cursor cursor, int offset) {
        // Builds a new bean from columns 0 to 4 at the given offset; only the id may be null.
        return new StoryImageClassifyBean(cursor.isNull(offset + 0)?null:Integer.valueOf(cursor.getInt(offset + 0)), cursor.getInt(offset + 1), cursor.getInt(offset + 2), cursor.getInt(offset + 3), cursor.getString(offset + 4));
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Copies the inserted row id onto the entity and returns it as an Integer.
        return this.assignKeyFromLong((StoryImageClassifyBean)entity, rowId);
    }

    @Override
    public Object getKey(Object entity) {
        return this.getEntityKey((StoryImageClassifyBean)entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Returns a new bean, whereas the overload below fills a bean the caller already has.
        return this.createEntity(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        this.readEntityFields(cursor, (StoryImageClassifyBean)entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset.
        return this.readKeyValue(cursor, offset);
    }
}
