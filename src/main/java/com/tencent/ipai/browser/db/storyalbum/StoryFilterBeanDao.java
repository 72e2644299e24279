/*
 * Maps StoryFilterBean objects to the StoryFilter table, keyed by an integer id. createTable runs
 * the literal statement from createTableSql. bindValues writes all eight columns in Properties
 * order, readKey and both readEntity forms read them back from a cursor offset, and
 * updateKeyAfterInsert copies the insert's rowid into entity.id. Apart from id, the columns are
 * read without NULL checks, relying on the table's NOT NULL defaults.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class StoryFilterBeanDao extends AbstractDao<StoryFilterBean, Integer> {

    public static final String TABLENAME = "StoryFilter";

    /**
     * Properties of entity StoryFilterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals equal the cursor offsets and the bind indexes minus one; Id is the
         * only primary key.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Download_url = new Property(2, String.class, "download_url", false, "download_url");
        public final static Property Icon_url = new Property(3, String.class, "icon_url", false, "icon_url");
        public final static Property Version = new Property(4, int.class, "version", false, "version");
        public final static Property State = new Property(5, int.class, "state", false, "state");
        public final static Property Flag = new Property(6, int.class, "flag", false, "flag");
        public final static Property Exposure = new Property(7, int.class, "exposure", false, "exposure");
    }

    public StoryFilterBeanDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    public final static String createTableSql(boolean ifNotExists) {
        // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so a NULL id gets a rowid that may
        // reuse one freed by a deletion. Text columns default to '', state defaults to 1 and the
        // remaining integers default to 0.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"StoryFilter\" (\"id\" INTEGER PRIMARY KEY ,\"name\" TEXT NOT NULL  DEFAULT '' ,\"download_url\" TEXT NOT NULL  DEFAULT '' ,\"icon_url\" TEXT NOT NULL  DEFAULT '' ,\"version\" INTEGER NOT NULL  DEFAULT 0 ,\"state\" INTEGER NOT NULL  DEFAULT 1 ,\"flag\" INTEGER NOT NULL  DEFAULT 0 ,\"exposure\" INTEGER NOT NULL  DEFAULT 0 );";
        return sql;
    }

    public static Property[] getAllProperties()
    {
        // Returns a new array in ordinal order, matching the columns of the create statement.
        return new Property[]{Properties.Id,
                Properties.Name,
                Properties.Download_url,
                Properties.Icon_url,
                Properties.Version,
                Properties.State,
                Properties.Flag,
                Properties.Exposure
        };
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StoryFilterBean entity) {
        // Clearing first makes a null id, which is skipped below, bind as NULL so SQLite assigns
        // the key.
        stmt.clearBindings();

        Integer id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // name, downloadUrl and iconUrl must be non-null, because SQLiteStatement.bindString
        // throws IllegalArgumentException for null; the columns are NOT NULL in any case.
        stmt.bindString(2, entity.name);
        stmt.bindString(3, entity.downloadUrl);
        stmt.bindString(4, entity.iconUrl);
        stmt.bindLong(5, entity.version);
        stmt.bindLong(6, entity.state);
        stmt.bindLong(7, entity.flag);
        stmt.bindLong(8, entity.exposure);
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // A NULL id column yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public StoryFilterBean readEntity(Cursor cursor, int offset) {
        // Only id is checked for NULL. The text columns are NOT NULL in the table, so getString
        // returns their stored value, or the empty string by default.
        StoryFilterBean entity = new StoryFilterBean( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.getString(offset + 1), // name
                cursor.getString(offset + 2), // downloadUrl
                cursor.getString(offset + 3), // iconUrl
                cursor.getInt(offset + 4), // version
                cursor.getInt(offset + 5), // state
                cursor.getInt(offset + 6), // flag
                cursor.getInt(offset + 7) // exposure
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoryFilterBean entity, int offset) {
        // Overwrites all eight fields of an existing entity in place, in the same order as the
        // constructor-based readEntity.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.name = cursor.getString(offset + 1);
        entity.downloadUrl = cursor.getString(offset + 2);
        entity.iconUrl = cursor.getString(offset + 3);
        entity.version = cursor.getInt(offset + 4);
        entity.state = cursor.getInt(offset + 5);
        entity.flag = cursor.getInt(offset + 6);
        entity.exposure = cursor.getInt(offset + 7);
    }

    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(StoryFilterBean entity, long rowId) {
        // The long rowid is narrowed to int. A rowid of 15 sets entity.id to 15 and returns it;
        // values beyond Integer.MAX_VALUE would wrap.
        entity.id = (int) rowId;
        return entity.id;
    }

    /** @inheritdoc */
    @Override
    public Integer getKey(StoryFilterBean entity) {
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
        // Returning true lets existing filter rows be updated through this DAO.
        return true;
    }
}
