/*
 * Maps StoryMusicTabListBean objects to rows of the StoryMusicTabList SQLite table, whose columns
 * are id, albumid, musictabid and priority, all nullable INTEGERs. The Properties ordinals, the
 * CREATE TABLE column order, the cursor offsets and the 1-based bind indices describe the same
 * layout, so editing one means editing them all. Cursor rows become beans through createEntity or
 * readEntityFields, beans become statement parameters through bindEntityFields, and the key from
 * an insert is written back through assignKeyFromLong. Null checks on every field keep SQL NULL
 * and Java null in step in both directions.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * DAO for table "StoryMusicTabList".
 */
public class StoryMusicTabListBeanDao extends AbstractDao {

    /**
     * Must match the table name written into createTableSql, which does not use this constant.
     */
    public static final String TABLENAME = "StoryMusicTabList";

    /**
     * Properties of entity StoryMusicTabListBean, referencing its column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 are the column positions assumed by the read offsets and, plus one,
         * by the bind indices; only Id passes true as the fourth argument, matching the primary
         * key.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Albumid = new Property(1, Integer.class, "albumid", false, "albumid");
        public final static Property Musictabid = new Property(2, Integer.class, "musictabid", false, "musictabid");
        public final static Property Priority = new Property(3, Integer.class, "priority", false, "priority");
    }

    /**
     * The session is passed on with the config, as in the other DAOs here apart from
     * StoryFilterListBeanDao.
     */
    public StoryMusicTabListBeanDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds the statement that creates the underlying database table.
     */
    public static final String createTableSql(boolean ifNotExists) {
        // With true, the generated SQL uses IF NOT EXISTS, so a second call on an existing
        // database does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        return "CREATE TABLE " + constraint + "\"StoryMusicTabList\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"albumid\" INTEGER," + // 1: albumid
                "\"musictabid\" INTEGER," + // 2: musictabid
                "\"priority\" INTEGER DEFAULT 0 );"; // 3: priority
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = createTableSql(ifNotExists);
        db.execSQL(sql);
    }


    public Integer readKeyValue(Cursor cursor, int offset) {
        // Returns null for a NULL id, since isNull is checked before getInt.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    /**
     * A convenient way to get a primary key value from an entity being managed by the DAO.
     */
    public Integer getEntityKey(StoryMusicTabListBean entity) {
        // Gives null for a null entity instead of throwing.
        return entity != null ? entity.id : null;
    }

    public static Property[] getAllProperties() {
        // A new array on every call, listed in column order.
        return new Property[]{Properties.Id, Properties.Albumid, Properties.Musictabid, Properties.Priority};
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    protected Integer assignKeyFromLong(StoryMusicTabListBean entity, long rowId) {
        // Only the low 32 bits of rowId survive the cast, so values above Integer.MAX_VALUE wrap.
        // The key is set on the entity and returned as well.
        entity.id = (int) rowId;
        return entity.id;
    }

    public void readEntityFields(Cursor cursor, StoryMusicTabListBean entity, int offset) {
        // Each column is checked with isNull so that absent values stay null; with offset 0,
        // musicTabId is read from column 2 and priority from column 3.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.albumId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.musicTabId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.priority = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        // Casts to the concrete bean; any other type throws ClassCastException.
        this.bindEntityFields(stmt, (StoryMusicTabListBean) entity);
    }

    protected void bindEntityFields(SQLiteStatement stmt, StoryMusicTabListBean entity) {
        // Resets bindings left from earlier use of the statement, so any field skipped below is
        // bound as NULL.
        stmt.clearBindings();

        Integer id = entity.id;
        if (id != null) {
            // A null id stays NULL in the statement, letting SQLite pick the next AUTOINCREMENT
            // value.
            stmt.bindLong(1, id);
        }

        Integer albumId = entity.albumId;
        if (albumId != null) {
            stmt.bindLong(2, albumId);
        }

        Integer musicTabId = entity.musicTabId;
        if (musicTabId != null) {
            stmt.bindLong(3, musicTabId);
        }

        Integer priority = entity.priority;
        if (priority != null) {
            // When priority is null the stored value is NULL if the insert names this column; the
            // DEFAULT 0 is used only when the column is left out of the insert.
            stmt.bindLong(4, priority);
        }
    }

    /**
     * @param cursor cursor from executing a query.
     * @param offset column index of the first column of StoryMusicTabListBean's fields
     */
    public StoryMusicTabListBean createEntity(Cursor cursor, int offset) {
        // Builds a new bean from the four columns in table order, with the same null handling as
        // readEntityFields.
        return new StoryMusicTabListBean(cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)));
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Converts the inserted row id to the entity's int key and returns it.
        return this.assignKeyFromLong((StoryMusicTabListBean) entity, rowId);
    }

    @Override
    public Object getKey(Object entity) {
        return this.getEntityKey((StoryMusicTabListBean) entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Returns a new bean; the overload below instead overwrites the fields of a bean the
        // caller passes in.
        return this.createEntity(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        this.readEntityFields(cursor, (StoryMusicTabListBean) entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads just the id column at the given offset.
        return this.readKeyValue(cursor, offset);
    }
}
