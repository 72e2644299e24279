/*
 * Converts StoryAlbumMusicBean objects to and from rows of one SQLite table for AbstractDao.
 * createTableSql builds the table, bindValues fills a prepared statement, readKey and readEntity
 * turn a cursor row back into a bean, and updateKeyAfterInsert copies the new row id into the
 * bean. Nullable String, Integer and Date fields are bound only when set and read through isNull
 * checks; primitive fields map to NOT NULL columns and are always bound and read directly.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Date;

/**
 * Maps StoryAlbumMusicBean to the StoryAlbumMusic table. Property ordinals, the column order in
 * createTableSql, the bind indexes (ordinal + 1) and the cursor offsets must stay in step.
 */
public class StoryAlbumMusicDao extends AbstractDao<StoryAlbumMusicBean, Integer> {

    public static final String TABLENAME = "StoryAlbumMusic";

    public static class Properties {
        /**
         * The boolean argument is true only here, on the column declared INTEGER PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Downloadurl = new Property(2, String.class, "downloadurl", false, "downloadurl");
        public final static Property Startoffset = new Property(3, long.class, "startoffset", false, "startoffset");
        public final static Property Endoffset = new Property(4, long.class, "endoffset", false, "endoffset");
        public final static Property Duration = new Property(5, long.class, "duration", false, "duration");
        public final static Property Filesize = new Property(6, long.class, "filesize", false, "filesize");
        public final static Property Path = new Property(7, String.class, "path", false, "path");
        public final static Property Coverimgurl = new Property(8, String.class, "coverimgurl", false, "coverimgurl");
        /**
         * Column converimgpath and field coverImgPath are tied only by index 9 in bindValues and
         * readEntity, not by name.
         */
        public final static Property Converimgpath = new Property(9, String.class, "converimgpath", false, "converimgpath");
        public final static Property Status = new Property(10, Integer.class, "status", false, "status");
        public final static Property Priority = new Property(11, Integer.class, "priority", false, "priority");
        /**
         * Dates are stored as INTEGER milliseconds: bindValues writes getTime() and readEntity
         * rebuilds a Date from the long.
         */
        public final static Property Modifydate = new Property(12, Date.class, "modifydate", false, "modifydate");
        public final static Property updateflag = new Property(13, int.class, "updateflag", false, "updateflag");
        public final static Property Exposure = new Property(14, int.class, "exposure", false, "exposure");
    }

    public StoryAlbumMusicDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }

    public static final String createTableSql(boolean ifNotExists) {
        // true gives "CREATE TABLE IF NOT EXISTS "StoryAlbumMusic" (...", and false gives the
        // plain "CREATE TABLE "StoryAlbumMusic" (...".
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // long and int fields get NOT NULL DEFAULT 0 columns, to match primitives that are always
        // bound; status and priority have DEFAULT 0 but allow NULL, as their Integer fields may be
        // null.
        return "CREATE TABLE " + constraint + "\"StoryAlbumMusic\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"downloadurl\" TEXT," + // 2: downloadurl
                "\"startoffset\" INTEGER NOT NULL  DEFAULT 0 ," + // 3: startoffset
                "\"endoffset\" INTEGER NOT NULL  DEFAULT 0 ," + // 4: endoffset
                "\"duration\" INTEGER NOT NULL  DEFAULT 0 ," + // 5: duration
                "\"filesize\" INTEGER NOT NULL  DEFAULT 0 ," + // 6: filesize
                "\"path\" TEXT," + // 7: path
                "\"coverimgurl\" TEXT," + // 8: coverimgurl
                "\"converimgpath\" TEXT," + // 9: converimgpath
                "\"status\" INTEGER DEFAULT 0 ," + // 10: status
                "\"priority\" INTEGER DEFAULT 0 ," + // 11: priority
                "\"modifydate\" INTEGER," + // 12: modifydate
                "\"updateflag\" INTEGER NOT NULL  DEFAULT 0 ," + // 13: updateflag
                "\"exposure\" INTEGER NOT NULL  DEFAULT 0 );"; // 14: exposure
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects the statement when the table already exists, and
        // execSQL throws SQLException.
        db.execSQL(createTableSql(ifNotExists));
    }

    public static Property[] getAllProperties() {
        // Builds a new array on each call, in ordinal order, so index i holds the property with
        // ordinal i.
        return new Property[]{Properties.Id, Properties.Name, Properties.Downloadurl, Properties.Startoffset,
                Properties.Endoffset, Properties.Duration, Properties.Filesize, Properties.Path,
                Properties.Coverimgurl, Properties.Converimgpath, Properties.Status, Properties.Priority,
                Properties.Modifydate, Properties.updateflag, Properties.Exposure};
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StoryAlbumMusicBean entity) {
        // Clearing first sets every parameter to NULL, so a null field skipped below stores NULL
        // rather than a value bound for an earlier entity on this statement.
        stmt.clearBindings();
        if (entity.id != null) {
            // A null id leaves parameter 1 NULL, and SQLite then chooses the row id for the
            // INTEGER PRIMARY KEY column on insert.
            stmt.bindLong(1, entity.id);
        }
        if (entity.name != null) {
            stmt.bindString(2, entity.name);
        }
        if (entity.downloadUrl != null) {
            stmt.bindString(3, entity.downloadUrl);
        }
        // The four long fields are always bound, zero included, since their columns are NOT NULL;
        // updateFlag and exposure below are handled the same way.
        stmt.bindLong(4, entity.startOffset);
        stmt.bindLong(5, entity.endOffset);
        stmt.bindLong(6, entity.duration);
        stmt.bindLong(7, entity.fileSize);
        if (entity.path != null) {
            stmt.bindString(8, entity.path);
        }
        if (entity.coverImgUrl != null) {
            stmt.bindString(9, entity.coverImgUrl);
        }
        if (entity.coverImgPath != null) {
            stmt.bindString(10, entity.coverImgPath);
        }
        if (entity.status != null) {
            stmt.bindLong(11, entity.status);
        }
        if (entity.priority != null) {
            stmt.bindLong(12, entity.priority);
        }
        if (entity.modifyDate != null) {
            stmt.bindLong(13, entity.modifyDate.getTime());
        }
        stmt.bindLong(14, entity.updateFlag);
        stmt.bindLong(15, entity.exposure);
    }

    @Override
    public Integer getKey(StoryAlbumMusicBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The key is at column offset + 0, matching ordinal 0; a NULL there reads as null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    @Override
    public StoryAlbumMusicBean readEntity(Cursor cursor, int offset) {
        StoryAlbumMusicBean entity = new StoryAlbumMusicBean();
        // Delegates to the three-argument form. offset lets the bean's columns start mid-row:
        // offset 3 reads id from column 3 and exposure from column 17.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StoryAlbumMusicBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.downloadUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.startOffset = cursor.getLong(offset + 3);
        entity.endOffset = cursor.getLong(offset + 4);
        entity.duration = cursor.getLong(offset + 5);
        entity.fileSize = cursor.getLong(offset + 6);
        entity.path = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.coverImgUrl = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.coverImgPath = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        // status and priority allow NULL, so they are checked like the String columns even though
        // they are numbers.
        entity.status = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.priority = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
        entity.modifyDate = cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12));
        entity.updateFlag = cursor.getInt(offset + 13);
        entity.exposure = cursor.getInt(offset + 14);
    }

    @Override
    protected Integer updateKeyAfterInsert(StoryAlbumMusicBean entity, long rowId) {
        // The cast keeps the low 32 bits, so row id 2147483648 would give -2147483648; the same
        // Integer goes into the bean and back to the caller as the key.
        entity.id = (int) rowId;
        return entity.id;
    }
}
