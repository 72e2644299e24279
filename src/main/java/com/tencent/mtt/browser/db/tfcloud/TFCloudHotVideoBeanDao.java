/*
 * Maps TFCloudHotVideoBean objects to rows of the tfcloudhotvideo table through the hooks it
 * overrides from AbstractDao. Writes go from bindValues to bindBean. Reads go from readEntity to
 * readBean for a new bean, or to fillBean for an existing one. The key is read with getKey and set
 * after insert with updateKeyAfterInsert. All of these use the same column order (fileId, md5,
 * modifyTime, hot), which Properties records as ordinals 0 to 3.
 */
package com.tencent.mtt.browser.db.tfcloud;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;

public class TFCloudHotVideoBeanDao extends AbstractDao {

    public static final String TABLENAME = "tfcloudhotvideo";

    protected TFCloudHotVideoBeanDao() {
        super(null);
    }

    public Integer readKeyValue(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor, offset);
    }

    public Integer keyOf(TFCloudHotVideoBean e) {
        return e != null ? e.fileId : null;
    }

    @Override
    public Object getKey(Object entity) {
        return keyOf((TFCloudHotVideoBean) entity);
    }


    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Stores the new SQLite row id as the fileId key; the int cast keeps only the low 32 bits, so
     * a row id above 2147483647 comes back as a different number.
     */
    protected Integer updateKey(TFCloudHotVideoBean e, long rowId) {
        e.fileId = (int) rowId;
        return e.fileId;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((TFCloudHotVideoBean) entity, rowId);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readBean(cursor, offset);

    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        fillBean(cursor, (TFCloudHotVideoBean) entity, offset);
    }

    /**
     * Reads columns offset+0 to offset+3 into an existing bean; a NULL column sets its field to
     * null, replacing defaults such as hot -1.
     */
    public void fillBean(Cursor cursor, TFCloudHotVideoBean _bean, int offset) {
        _bean.fileId = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        _bean.md5 = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        _bean.modifyTime = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        _bean.hot = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindBean(stmt, (TFCloudHotVideoBean) entity);
    }

    /**
     * Clears earlier bindings first, so a null field leaves its slot unbound and it goes in as
     * NULL rather than keeping the last bean's value on a reused statement. Slots are 1-based, so
     * ordinal 0 binds at 1.
     */
    protected void bindBean(SQLiteStatement statement, TFCloudHotVideoBean _bean) {
        statement.clearBindings();

        Integer _id = _bean.fileId;
        if (_id != null)
            statement.bindLong(1, _id);
        String md5 = _bean.md5;
        if (md5 != null)
            statement.bindString(2, md5);
        Long modifyTime = _bean.modifyTime;
        if (modifyTime != null)
            statement.bindLong(3, modifyTime);
        Integer ishot = _bean.hot;
        if (ishot != null)
            statement.bindLong(4, ishot);
    }

    public TFCloudHotVideoBean readBean(Cursor cursor, int offset) {
        TFCloudHotVideoBean _bean = new TFCloudHotVideoBean(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3)
        );
        return _bean;
    }


    public static class Properties {
        public final static Property FILE_ID = new Property(0, Integer.class, "FILE_ID", true, "FILE_ID");
        public final static Property MD5 = new Property(1, String.class, "MD5", false, "MD5");
        public final static Property MODIFY_TIME = new Property(2, Long.class, "MODIFY_TIME", false, "MODIFY_TIME");
        public final static Property ishot = new Property(3, Integer.class, "ishot", false, "ishot");
    }
}
