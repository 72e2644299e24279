/*
 * Maps StoryAlbumImageBean objects to rows of the StoryAlbumImage table through the AbstractDao
 * hooks. createTable runs the statement built by createTableSql. On write, bindValues fills a
 * prepared statement's eight parameters in column order, and after an insert updateKeyAfterInsert
 * copies the new rowid into the entity's id. On read, both readEntity forms take columns from a
 * caller-given cursor offset in the same order as the Properties ordinals, so the SQL, the
 * bindings and the reads must stay in step when a column is added.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class StoryAlbumImageBeanDao extends AbstractDao<StoryAlbumImageBean, Integer> {

    public static final String TABLENAME = "StoryAlbumImage";

    /**
     * Properties of entity StoryAlbumImageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index: it equals the cursor offset step
         * used below and the 1-based bind index minus one. Id is the only one flagged as primary
         * key.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Albumid = new Property(1, Integer.class, "albumid", false, "albumid");
        public final static Property Imageid = new Property(2, Integer.class, "imageid", false, "imageid");
        public final static Property Priority = new Property(3, int.class, "priority", false, "priority");
        public final static Property Status = new Property(4, int.class, "status", false, "status");
        public final static Property Rotate = new Property(5, int.class, "rotate", false, "rotate");
        public final static Property Rangestart = new Property(6, float.class, "rangestart", false, "rangestart");
        public final static Property Rangeend = new Property(7, float.class, "rangeend", false, "rangeend");
    }

    public StoryAlbumImageBeanDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    public final static String createTableSql(boolean ifNotExists) {
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with id left NULL lets SQLite
        // assign a fresh rowid. The primitive-backed columns are NOT NULL DEFAULT 0, but
        // bindValues always binds them, so the defaults apply only to inserts that omit those
        // columns.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"StoryAlbumImage\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"albumid\" INTEGER,\"imageid\" INTEGER,\"priority\" INTEGER NOT NULL  DEFAULT 0 ,\"status\" INTEGER NOT NULL  DEFAULT 0 ,\"rotate\" INTEGER NOT NULL  DEFAULT 0 ,\"rangestart\" REAL NOT NULL  DEFAULT 0 ,\"rangeend\" REAL NOT NULL  DEFAULT 0 );";
        return sql;
    }

    public static Property[] getAllProperties()
    {
        // Builds a new array on each call, in ordinal order, so index i of the array is column i
        // of the table.
        return new Property[]{Properties.Id,
                Properties.Albumid,
                Properties.Imageid,
                Properties.Priority,
                Properties.Status,
                Properties.Rotate,
                Properties.Rangestart,
                Properties.Rangeend
        };
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StoryAlbumImageBean entity) {
        // Clearing first means a parameter skipped below because its field is null is bound as
        // NULL, rather than keeping a value from an earlier use of the same statement.
        stmt.clearBindings();

        Integer id = entity.id;
        // A null id leaves parameter 1 NULL, which on insert makes SQLite generate the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer albumId = entity.albumId;
        if (albumId != null) {
            stmt.bindLong(2, albumId);
        }

        Integer imageId = entity.imageId;
        if (imageId != null) {
            stmt.bindLong(3, imageId);
        }
        // Primitive fields have no null case and are always bound. The floats are widened to
        // double for bindDouble; for example, rangeStart 0.5f binds as 0.5.
        stmt.bindLong(4, entity.priority);
        stmt.bindLong(5, entity.status);
        stmt.bindLong(6, entity.rotate);
        stmt.bindDouble(7, entity.rangeStart);
        stmt.bindDouble(8, entity.rangeEnd);
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The key is the id column at the offset, and a NULL id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public StoryAlbumImageBean readEntity(Cursor cursor, int offset) {
        // Nullable Integer columns are checked with isNull, so SQL NULL becomes null. The
        // primitive columns are read directly because the table declares them NOT NULL.
        StoryAlbumImageBean entity = new StoryAlbumImageBean( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // albumId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // imageId
                cursor.getInt(offset + 3), // priority
                cursor.getInt(offset + 4), // status
                cursor.getInt(offset + 5), // rotate
                cursor.getFloat(offset + 6), // rangeStart
                cursor.getFloat(offset + 7) // rangeEnd
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoryAlbumImageBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column order and
        // null handling as the constructor-based readEntity.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.albumId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.imageId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.priority = cursor.getInt(offset + 3);
        entity.status = cursor.getInt(offset + 4);
        entity.rotate = cursor.getInt(offset + 5);
        entity.rangeStart = cursor.getFloat(offset + 6);
        entity.rangeEnd = cursor.getFloat(offset + 7);
    }

    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(StoryAlbumImageBean entity, long rowId) {
        // The SQLite rowid is a long and is narrowed to int here. A rowid of 42 sets entity.id to
        // 42 and returns it as the key; values beyond Integer.MAX_VALUE would wrap.
        entity.id = (int) rowId;
        return entity.id;
    }

    /** @inheritdoc */
    @Override
    public Integer getKey(StoryAlbumImageBean entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows existing rows of this entity to be updated, not only inserted.
        return true;
    }

}
