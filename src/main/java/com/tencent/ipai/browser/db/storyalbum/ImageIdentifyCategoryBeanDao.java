/*
 * Stores and loads category rows of two columns, an int id and a name, through the AbstractDao
 * base. The entity has no key: getKey, readKey and updateKeyAfterInsert all return null, so no key
 * is ever read from a row or written back into an entity after insert. bindValues and both
 * readEntity methods use one column order, identifyid then identifyname, which matches the
 * Properties ordinals 0 and 1.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;

/**
 * DAO for table "ImageIdentifyCategory".
 */
public class ImageIdentifyCategoryBeanDao extends AbstractDao<ImageIdentifyCategory, Void> {

    public static final String TABLENAME = "ImageIdentifyCategory";

    /**
     * Properties of entity ImageIdentifyCategory.
     */
    public static class Properties {
        public final static Property Identifyid = new Property(0, int.class, "identifyid", false, "identifyid");
        public final static Property Identifyname = new Property(1, String.class, "identifyname", false, "identifyname");
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    protected ImageIdentifyCategoryBeanDao() {
        super(null);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ImageIdentifyCategory category) {
        // identifyName is bound without a null check, so it must be non-null; Android's bindString
        // rejects null with IllegalArgumentException.
        stmt.clearBindings();
        stmt.bindLong(1, category.identifyId);
        stmt.bindString(2, category.identifyName);
    }

    /** @inheritdoc */
    @Override
    public Void getKey(ImageIdentifyCategory imageIdentifyCategory) {
        return null;
    }

    @Override
    public Void readKey(Cursor cursor, int i) {
        return null;
    }

    @Override
    public void readEntity(Cursor cursor, ImageIdentifyCategory category, int offset) {

        /** 类别识别码 */
        category.identifyId = cursor.getInt(offset + 0);

        /** 类别识别名称 */
        category.identifyName = cursor.getString(offset + 1);
    }

    @Override
    public ImageIdentifyCategory readEntity(Cursor cursor, int offset) {
        return new ImageIdentifyCategory(cursor.getInt(offset + 0), // identifyid
                cursor.getString(offset + 1)); // identifyname
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ImageIdentifyCategory imageIdentifyCategory, long rowId) {
        return null;
    }
}
