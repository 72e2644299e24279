/*
 * SkinBeanDao maps SkinBean objects to rows of the "skin" table and back. Properties lists the
 * twenty columns by ordinal. bindValues writes each non-null field to statement parameter
 * ordinal+1, and both readEntity methods read cursor column offset+ordinal. The table SQL declares
 * the same columns in the same order. The static createTable, dropTable and index helpers are used
 * from PubDaoMaster.createAllTables; instances are created per session by PubDaoSession.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Date;

public class SkinBeanDao extends AbstractDao<SkinBean, Integer> {

    /**
     * This name matches the quoted table name hard-coded in the create, drop and index SQL;
     * changing it means changing all of them.
     */
    public static final String TABLENAME = "skin";

    /**
     * Properties of entity SkinBean.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal and must equal the column's position
         * in createTableSql. Id is the only column flagged as primary key.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Skin_index = new Property(1, Integer.class, "skin_index", false, "skin_index");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Path = new Property(3, String.class, "path", false, "path");
        public final static Property Description = new Property(4, String.class, "description", false, "description");
        public final static Property Type = new Property(5, Integer.class, "type", false, "type");
        public final static Property Start_color = new Property(6, Integer.class, "start_color", false, "start_color");
        public final static Property Title_bmp_name = new Property(7, String.class, "title_bmp_name", false, "title_bmp_name");
        public final static Property Thumb_bmp_name = new Property(8, String.class, "thumb_bmp_name", false, "thumb_bmp_name");
        public final static Property Path_type = new Property(9, Integer.class, "path_type", false, "path_type");
        public final static Property Version = new Property(10, Integer.class, "version", false, "version");
        /**
         * Date columns are stored as INTEGER milliseconds since the epoch; they are converted in
         * bindValues and readEntity.
         */
        public final static Property Modified_date = new Property(11, Date.class, "modified_date", false, "modified_date");
        public final static Property Install_date = new Property(12, Date.class, "install_date", false, "install_date");
        public final static Property Ext1 = new Property(13, String.class, "ext1", false, "ext1");
        public final static Property Ext2 = new Property(14, String.class, "ext2", false, "ext2");
        public final static Property Md5 = new Property(15, String.class, "md5", false, "md5");
        public final static Property Iconurl = new Property(16, String.class, "iconurl", false, "iconurl");
        public final static Property Url = new Property(17, String.class, "url", false, "url");
        public final static Property Priority = new Property(18, Integer.class, "priority", false, "priority");
        public final static Property Skinid = new Property(19, Integer.class, "skinid", false, "skinid");
    }


    public SkinBeanDao(DaoConfig config, PubDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table and its indexes. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The table is created before its index, because the index statement refers to the skin
        // table and would fail if the table did not exist yet.
        db.execSQL(createTableSql(ifNotExists));
        // Add Indexes
        String[] sqls = createIndexSql(ifNotExists);
        for (String sql : sqls) {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent throws from execSQL. The index goes
        // away with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"skin\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SkinBean entity) {
        // Clearing first resets every parameter to NULL, so a field that is null now is written as
        // NULL instead of a value left over from the previous entity bound to this reused
        // statement.
        stmt.clearBindings();

        Integer id = entity.id;
        if (id != null) {
            // Statement parameters are 1-based, so each column is bound at its Property ordinal
            // plus one: id, ordinal 0, binds at index 1, and skinid, ordinal 19, binds at index
            // 20.
            stmt.bindLong(1, id);
        }

        Integer skin_index = entity.skinIndex;
        if (skin_index != null) {
            stmt.bindLong(2, skin_index);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }

        String path = entity.path;
        if (path != null) {
            stmt.bindString(4, path);
        }

        String description = entity.description;
        if (description != null) {
            stmt.bindString(5, description);
        }

        Integer type = entity.type;
        if (type != null) {
            stmt.bindLong(6, type);
        }

        Integer start_color = entity.startColor;
        if (start_color != null) {
            stmt.bindLong(7, start_color);
        }

        String title_bmp_name = entity.titleBmpName;
        if (title_bmp_name != null) {
            stmt.bindString(8, title_bmp_name);
        }

        String thumb_bmp_name = entity.thumbBmpName;
        if (thumb_bmp_name != null) {
            stmt.bindString(9, thumb_bmp_name);
        }

        Integer path_type = entity.pathType;
        if (path_type != null) {
            stmt.bindLong(10, path_type);
        }

        Integer version = entity.version;
        if (version != null) {
            stmt.bindLong(11, version);
        }

        java.util.Date modified_date = entity.modifiedDate;
        if (modified_date != null) {
            // The date is bound as getTime() milliseconds; for example, a Date of 1000 ms after
            // the epoch is stored as the integer 1000.
            stmt.bindLong(12, modified_date.getTime());
        }

        java.util.Date install_date = entity.installDate;
        if (install_date != null) {
            stmt.bindLong(13, install_date.getTime());
        }

        String ext1 = entity.ext1;
        if (ext1 != null) {
            stmt.bindString(14, ext1);
        }

        String ext2 = entity.ext2;
        if (ext2 != null) {
            stmt.bindString(15, ext2);
        }

        String md5 = entity.md5;
        if (md5 != null) {
            stmt.bindString(16, md5);
        }

        String iconurl = entity.iconUrl;
        if (iconurl != null) {
            stmt.bindString(17, iconurl);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(18, url);
        }

        Integer priority = entity.priority;
        if (priority != null) {
            stmt.bindLong(19, priority);
        }

        Integer skinid = entity.skinId;
        if (skinid != null) {
            stmt.bindLong(20, skinid);
        }
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so in a joined query whose
        // skin columns start at column 5, the key is read from column 5. A NULL id comes back as
        // null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SkinBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order 0 through 19. Each one checks isNull first, so a
        // NULL cell becomes a Java null instead of the 0 or null that getInt or getString would
        // return.
        SkinBean entity = new SkinBean(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // skin_index
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // start_color
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title_bmp_name
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // thumb_bmp_name
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // path_type
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // version
                cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // modified_date
                cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // install_date
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ext1
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ext2
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // md5
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // iconurl
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // url
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // priority
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19) // skinid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SkinBean entity, int offset) {
        // Fills an existing entity in place with the same column offsets as the constructing
        // overload, overwriting every field, including setting it to null where the cell is NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.skinIndex = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.path = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.description = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.type = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.startColor = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.titleBmpName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.thumbBmpName = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.pathType = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.version = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.modifiedDate = cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11));
        entity.installDate = cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12));
        entity.ext1 = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.ext2 = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.md5 = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.iconUrl = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.url = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.priority = cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18);
        entity.skinId = cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19);
    }

    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(SkinBean entity, long rowId) {
        // The id SQLite assigns is stored back into the entity, so the caller's object carries its
        // row key after insert; the long rowId is narrowed to int.
        entity.id = (int) rowId;
        return entity.id;
    }

    /** @inheritdoc */
    @Override
    public Integer getKey(SkinBean entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on existing rows.
        return true;
    }

    /**
     * Builds the CREATE TABLE statement, optionally with IF NOT EXISTS.
     */
    public static final String createTableSql(boolean ifNotExists) {
        //create table
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, inserting a row whose id is NULL makes SQLite assign a new id larger
        // than any it has assigned before. The DEFAULT values apply only when an insert leaves the
        // column out entirely.
        String sql = "CREATE TABLE " + constraint + "\"skin\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"skin_index\" INTEGER DEFAULT 0 ," + // 1: skin_index
                "\"name\" TEXT," + // 2: name
                "\"path\" TEXT," + // 3: path
                "\"description\" TEXT," + // 4: description
                "\"type\" INTEGER DEFAULT 0 ," + // 5: type
                "\"start_color\" INTEGER DEFAULT -2 ," + // 6: start_color
                "\"title_bmp_name\" TEXT," + // 7: title_bmp_name
                "\"thumb_bmp_name\" TEXT," + // 8: thumb_bmp_name
                "\"path_type\" INTEGER DEFAULT 0 ," + // 9: path_type
                "\"version\" INTEGER DEFAULT 0 ," + // 10: version
                "\"modified_date\" INTEGER," + // 11: modified_date
                "\"install_date\" INTEGER," + // 12: install_date
                "\"ext1\" TEXT," + // 13: ext1
                "\"ext2\" TEXT," + // 14: ext2
                "\"md5\" TEXT," + // 15: md5
                "\"iconurl\" TEXT," + // 16: iconurl
                "\"url\" TEXT," + // 17: url
                "\"priority\" INTEGER DEFAULT 0 ," + // 18: priority
                "\"skinid\" INTEGER DEFAULT 0 );"; // 19: skinid
        return sql;
    }

    public static final String[] createIndexSql(boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A single composite index on path followed by name, which can serve lookups by path alone
        // or by path and name together, but not by name alone.
        String[] sqls = new String[]{"CREATE INDEX " + constraint + "path_name_index ON skin (\"path\",\"name\");"};
        return sqls;
    }
    
    public static final String[] dropIndexes() {
        // The drop statement uses IF EXISTS unconditionally, so it does not fail when the index is
        // missing.
        return new String[]{"DROP INDEX IF EXISTS path_name_index ;"};
    }

    public static Property[] getAllProperties() {
        // A new array is built on every call, listing the Properties in ordinal order, so the
        // array's positions match the column positions.
        return new Property[]{
                Properties.Id,
                Properties.Skin_index,
                Properties.Name,
                Properties.Path,
                Properties.Description,
                Properties.Type,
                Properties.Start_color,
                Properties.Title_bmp_name,
                Properties.Thumb_bmp_name,
                Properties.Path_type,
                Properties.Version,
                Properties.Modified_date,
                Properties.Install_date,
                Properties.Ext1,
                Properties.Ext2,
                Properties.Md5,
                Properties.Iconurl,
                Properties.Url,
                Properties.Priority,
                Properties.Skinid
        };
    }

}
