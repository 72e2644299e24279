/*
 * Binds and reads StoryAlbumModifyBean rows made of five integer columns, albumid first. The key
 * type is Void, so readKey, getKey and updateKeyAfterInsert all return null, and nothing is
 * written back to the entity after an insert. This DAO defines no table-creation SQL; Properties
 * supplies the column names for queries, in the same order that bindValues and readEntity use.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;

public class StoryAlbumModifyBeanDao extends AbstractDao<StoryAlbumModifyBean, Void> {

    public static final String TABLENAME = "StoryAlbumModify";

    /**
     * Properties of entity StoryAlbumModifyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Several column names differ from the Java field names, for example imgrotatemodify for
         * imageRotateModify, so queries should use these Property objects rather than field names.
         */
        public final static Property Albumid = new Property(0, Integer.class, "albumid", false, "albumid");
        public final static Property ThemeModify = new Property(1, Integer.class, "thememodify", false, "thememodify");
        public final static Property MusicModify = new Property(2, Integer.class, "musicmodify", false, "musicmodify");
        public final static Property ImageRotateModify = new Property(3, Integer.class, "imgrotatemodify", false, "imgrotatemodify");
        public final static Property ImageCountModify = new Property(4, Integer.class, "imgcountmodify", false, "imgcountmodify");
    }

    /**
     * The constructor is protected and passes null to the superclass, so it is built without a
     * DaoConfig or session, and only subclasses or code in this package can create it.
     */
    protected StoryAlbumModifyBeanDao() {
        super(null);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StoryAlbumModifyBean entity) {
        // Clearing first makes any parameter skipped below for a null field bind as NULL.
        stmt.clearBindings();

        // Every field is a nullable Integer, and each null one leaves its parameter NULL. For
        // example, a bean with only albumId 7 set binds 7 to parameter 1 and NULL to parameters 2
        // through 5.
        Integer albumId = entity.albumId;
        if (albumId != null) {
            stmt.bindLong(1, albumId);
        }

        Integer themeModify = entity.themeModify;
        if (themeModify != null) {
            stmt.bindLong(2, themeModify);
        }

        Integer musicModify = entity.musicModify;
        if (musicModify != null) {
            stmt.bindLong(3, musicModify);
        }

        Integer imageRotateModify = entity.imageRotateModify;
        if (imageRotateModify != null) {
            stmt.bindLong(4, imageRotateModify);
        }

        Integer imageCountModify = entity.imageCountModify;
        if (imageCountModify != null) {
            stmt.bindLong(5, imageCountModify);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public StoryAlbumModifyBean readEntity(Cursor cursor, int offset) {
        // Only albumId is checked for NULL here; the four modify columns are read with getInt and
        // passed straight to the constructor.
        StoryAlbumModifyBean entity = new StoryAlbumModifyBean( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // albumId
                cursor.getInt(offset + 1), // themeModify
                cursor.getInt(offset + 2), // musicModify
                cursor.getInt(offset + 3), // imageRotateModify
                cursor.getInt(offset + 4) // imageCountModify
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoryAlbumModifyBean entity, int offset) {
        // Here all five columns are checked with isNull, so a NULL column leaves the matching
        // field null.
        entity.albumId = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.themeModify = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.musicModify = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.imageRotateModify = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.imageCountModify = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(StoryAlbumModifyBean entity, long rowId) {
    	// With a Void key, the rowid produced by the insert is discarded.
    	return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(StoryAlbumModifyBean entity) {
    	return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets existing rows be updated through this DAO.
        return true;
    }

}
