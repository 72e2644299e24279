/*
 * Maps StoryAlbumBean to the StoryAlbum SQLite table through the AbstractDao base. Properties
 * defines 21 columns with ordinals 0 to 20. createTableSql, bindValues (1-based, ordinal plus
 * one), both readEntity overloads and getAllProperties all depend on that same order, so a column
 * change must be made in each of them. Dates are stored as epoch milliseconds, and null fields
 * stay unbound and become SQL NULL. The key is the Integer id, which SQLite autoincrements and
 * which is copied back into the bean after insert.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

 public class StoryAlbumBeanDao extends AbstractDao<StoryAlbumBean, Integer> {

    /**
     * Must match the quoted table name in createTableSql.
     */
    public static final String TABLENAME = "StoryAlbum";
    /**
     * Properties of entity StoryAlbumBean.
     */
    public static class Properties {
        /**
         * Id is the only property whose fourth argument is true, matching the only PRIMARY KEY
         * column in the table.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Desc = new Property(2, String.class, "desc", false, "desc");
        public final static Property Theme = new Property(3, Integer.class, "theme", false, "theme");
        public final static Property Musicid = new Property(4, String.class, "musicid", false, "musicid");
        public final static Property Musicuri = new Property(5, String.class, "musicuri", false, "musicuri");
        public final static Property Musicpath = new Property(6, String.class, "musicpath", false, "musicpath");
        public final static Property Bgimgid = new Property(7, Integer.class, "bgimgid", false, "bgimgid");
        public final static Property Albumtime = new Property(8, String.class, "albumtime", false, "albumtime");
        /**
         * Declared as Date but stored in an INTEGER column; bindValues and readEntity convert via
         * epoch milliseconds.
         */
        public final static Property Begindate = new Property(9, java.util.Date.class, "begindate", false, "begindate");
        public final static Property Enddate = new Property(10, java.util.Date.class, "enddate", false, "enddate");

        public final static Property Priority = new Property(11, Integer.class, "priority", false, "priority");
        public final static Property Flag = new Property(12, String.class, "flag", false, "flag");
        public final static Property Strategyvalue = new Property(13, String.class, "strategyvalue", false, "strategyvalue");

        public final static Property Status = new Property(14, Integer.class, "status", false, "status");
        public final static Property Modifytime = new Property(15, java.util.Date.class, "modifytime", false, "modifytime");

        public final static Property Mark = new Property(16, Integer.class, "mark", false, "mark");
        public final static Property Processstatus = new Property(17, Integer.class, "processstatus", false, "processstatus");
        public final static Property Ext = new Property(18, String.class, "ext", false, "ext");

        public final static Property Imagecount = new Property(19, Integer.class, "imagecount", false, "imagecount");
        /**
         * The column is name_flag, while the bean field it fills is nameFlag.
         */
        public final static Property Name_flag = new Property(20, Integer.class, "name_flag", false, "name_flag");
    }

    public StoryAlbumBeanDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Builds the SQL that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        // Example: true yields "CREATE TABLE IF NOT EXISTS "StoryAlbum" (…". Column names are
        // quoted because names such as desc are also SQL keywords.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        return "CREATE TABLE " + constraint + "\"StoryAlbum\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"desc\" TEXT," + // 2: desc
                "\"theme\" INTEGER DEFAULT 0 ," + // 3: theme
                "\"musicid\" TEXT," + // 4: musicid
                "\"musicuri\" TEXT," + // 5: musicuri
                "\"musicpath\" TEXT," + // 6: musicpath
                "\"bgimgid\" INTEGER," + // 7: bgimgid
                "\"albumtime\" TEXT," + // 8: albumtime
                "\"begindate\" INTEGER," + // 9: begindate
                "\"enddate\" INTEGER," + // 10: enddate
                "\"priority\" INTEGER," + // 11: priority
                "\"flag\" TEXT," + // 12: flag
                "\"strategyvalue\" TEXT," + // 13: strategyvalue
                "\"status\" INTEGER DEFAULT 0 ," + // 14: status
                "\"modifytime\" INTEGER," + // 15: modifytime
                "\"mark\" INTEGER DEFAULT 0 ," + // 16: mark
                "\"processstatus\" INTEGER DEFAULT 0 ," + // 17: processstatus
                "\"ext\" TEXT," + // 18: ext
                "\"imagecount\" INTEGER," + // 19: imagecount
                "\"name_flag\" INTEGER);"; // 20: name_flag
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Runs the generated statement; with ifNotExists false it fails if the table already
        // exists.
        db.execSQL(createTableSql(ifNotExists));
    }

    /**
     * Lists the properties in ordinal order and builds a new array on each call.
     */
    public static Property[] getAllProperties() {
        return new Property[]{
                Properties.Id, Properties.Name, Properties.Desc, Properties.Theme,
                Properties.Musicid, Properties.Musicuri, Properties.Musicpath, Properties.Bgimgid, Properties.Albumtime,
                Properties.Begindate, Properties.Enddate,
                Properties.Priority, Properties.Flag, Properties.Strategyvalue,
                Properties.Status, Properties.Modifytime,
                Properties.Mark, Properties.Processstatus, Properties.Ext,
                Properties.Imagecount, Properties.Name_flag};
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StoryAlbumBean entity) {
        // The statement is reused, so without clearing, a null field would keep the value bound
        // for the previous entity.
        stmt.clearBindings();

        Integer id = entity.id;
        // A null id stays unbound, so the INSERT supplies NULL and SQLite assigns the next
        // autoincrement id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }

        String desc = entity.desc;
        if (desc != null) {
            stmt.bindString(3, desc);
        }

        Integer theme = entity.theme;
        if (theme != null) {
            stmt.bindLong(4, theme);
        }

        String musicid = entity.musicId;
        if (musicid != null) {
            stmt.bindString(5, musicid);
        }

        String musicuri = entity.musicUri;
        if (musicuri != null) {
            stmt.bindString(6, musicuri);
        }

        String musicpath = entity.musicPath;
        if (musicpath != null) {
            stmt.bindString(7, musicpath);
        }

        Integer bgimgid = entity.bgImgId;
        if (bgimgid != null) {
            stmt.bindLong(8, bgimgid);
        }

        String albumtime = entity.albumTime;
        if (albumtime != null) {
            stmt.bindString(9, albumtime);
        }

        java.util.Date begindate = entity.beginDate;
        if (begindate != null) {
            // Dates are bound as milliseconds since the epoch; readEntity rebuilds them with new
            // Date(long).
            stmt.bindLong(10, begindate.getTime());
        }

        java.util.Date enddate = entity.endDate;
        if (enddate != null) {
            stmt.bindLong(11, enddate.getTime());
        }

        Integer priority = entity.priority;
        if (priority != null) {
            stmt.bindLong(12, priority);
        }

        String flag = entity.flag;
        if (flag != null) {
            stmt.bindString(13, flag);
        }

        String strategyvalue = entity.strategyValue;
        if (strategyvalue != null) {
            stmt.bindString(14, strategyvalue);
        }

        Integer status = entity.status;
        if (status != null) {
            stmt.bindLong(15, status);
        }

        java.util.Date modifytime = entity.modifyTime;
        if (modifytime != null) {
            stmt.bindLong(16, modifytime.getTime());
        }

        Integer mark = entity.mark;
        if (mark != null) {
            stmt.bindLong(17, mark);
        }

        Integer processstatus = entity.processStatus;
        if (processstatus != null) {
            stmt.bindLong(18, processstatus);
        }

        String ext = entity.ext;
        if (ext != null) {
            stmt.bindString(19, ext);
        }

        Integer imagecount = entity.imageCount;
        if (imagecount != null) {
            stmt.bindLong(20, imagecount);
        }

        Integer name_flag = entity.nameFlag;
        if (name_flag != null) {
            // Index 21 is the last of the 21 columns.
            stmt.bindLong(21, name_flag);
        }
    }

    /** @inheritdoc */
    @Override
    public Integer getKey(StoryAlbumBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class issue updates for this entity.
        return true;
    }

    /** @inheritdoc */
    @Override
    public StoryAlbumBean readEntity(Cursor cursor, int offset) {
        // offset lets the row's columns start partway into a wider cursor. The isNull checks keep
        // SQL NULL as Java null rather than the 0 that getInt returns; for example, a NULL theme
        // arrives as null, and the StoryAlbum copy constructor turns it into 0. The arguments are
        // positional and follow the column order.
        StoryAlbumBean entity = new StoryAlbumBean( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // theme
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // musicid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // musicuri
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // musicpath
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // bgimgid
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // albumtime
                cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // begindate
                cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // enddate
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // priority
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // flag
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // strategyvalue
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // status
                cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // modifytime
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // mark
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // processstatus
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ext
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // imagecount
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20) // name_flag
        );

        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoryAlbumBean entity, int offset) {
        // Refreshes an existing bean in place with the same column mapping as the overload above.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.desc = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.theme = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.musicId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.musicUri = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.musicPath = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.bgImgId = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.albumTime = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.beginDate = cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9));
        entity.endDate = cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10));
        entity.priority = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.flag = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.strategyValue = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.status = cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14);
        entity.modifyTime = cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15));
        entity.mark = cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16);
        entity.processStatus = cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17);
        entity.ext = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.imageCount = cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19);
        entity.nameFlag = cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20);
    }

    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(StoryAlbumBean entity, long rowId) {
        // The long rowId is narrowed to int, so a row id above Integer.MAX_VALUE would wrap; this
        // assignment is how a newly inserted bean learns its id.
        entity.id = (int) rowId;
        return entity.id;
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The key is read from the first column of the row, at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }
}
