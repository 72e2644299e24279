/*
 * Maps TFCloudMigrationBean objects to rows of the tfcloudmigration table through the hooks it
 * overrides from AbstractDao. Writing goes from bindValues to bindBean, and reading from
 * readEntity to readBean or fillBean. All of them use the same five column positions that
 * Properties lists. Unlike the integer-keyed DAOs, the key here is the userId string, so the
 * database never generates it.
 */
package com.tencent.mtt.browser.db.tfcloud;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;

public class TFCloudMigrationBeanDao extends AbstractDao {

    public static final String TABLENAME = "tfcloudmigration";

    protected TFCloudMigrationBeanDao() {
        super(null);
    }

    public String readKeyValue(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor, offset);
    }

    public String keyOf(TFCloudMigrationBean e) {
        return e != null ? e.userId : null;
    }

    @Override
    public Object getKey(Object entity) {
        return keyOf((TFCloudMigrationBean) entity);
    }


    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Returns userId unchanged and ignores rowId, because a string key cannot take the SQLite row
     * id; a bean inserted without a userId therefore keeps a null key.
     */
    protected String updateKey(TFCloudMigrationBean e, long rowId) {
        return e.userId;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((TFCloudMigrationBean) entity, rowId);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readBean(cursor, offset);

    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        fillBean(cursor, (TFCloudMigrationBean) entity, offset);
    }

    /**
     * Overwrites all five fields of an existing bean from columns offset+0 to offset+4, with NULL
     * columns becoming null fields.
     */
    public void fillBean(Cursor cursor, TFCloudMigrationBean _bean, int offset) {
        _bean.userId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        _bean.lastUpdateTime = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        _bean.state = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        _bean.actualTimeInterval = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        _bean.needRefreshData = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindBean(stmt, (TFCloudMigrationBean) entity);
    }

    /**
     * Clears the statement first, so a null field is left unbound and stored as NULL rather than
     * inheriting the previous bean's value. Binding positions run from 1, one above each
     * Properties ordinal; for example, STATE with ordinal 2 binds at 3.
     */
    protected void bindBean(SQLiteStatement statement, TFCloudMigrationBean _bean) {
        statement.clearBindings();

        String _id = _bean.userId;
        if (_id != null)
            statement.bindString(1, _id);
        Long lastUpdateTime = _bean.lastUpdateTime;
        if (lastUpdateTime != null)
            statement.bindLong(2, lastUpdateTime);
        Integer state = _bean.state;
        if (state != null)
            statement.bindLong(3, state);
        Long actualTimeInterval = _bean.actualTimeInterval;
        if (actualTimeInterval != null)
            statement.bindLong(4, actualTimeInterval);
        Integer needRefreshData = _bean.needRefreshData;
        if (needRefreshData != null)
            statement.bindLong(5, needRefreshData);
    }

    /**
     * Builds a fresh bean with the same column-to-field mapping as fillBean, passing the values in
     * constructor order.
     */
    public TFCloudMigrationBean readBean(Cursor cursor, int offset) {
        TFCloudMigrationBean _bean = new TFCloudMigrationBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)
        );
        return _bean;
    }


    /**
     * USER_ID is the only property whose fourth argument is true, matching keyOf, which returns
     * userId as the key.
     */
    public static class Properties {
        public final static Property USER_ID = new Property(0, String.class, "USER_ID", true, "USER_ID");
        public final static Property LAST_UPDATE_TIME = new Property(1, Long.class, "LAST_UPDATE_TIME", false, "LAST_UPDATE_TIME");
        public final static Property STATE = new Property(2, Integer.class, "STATE", false, "STATE");
        public final static Property ACTUAL_TIME_INTERVAL = new Property(3, Long.class, "ACTUAL_TIME_INTERVAL", false, "ACTUAL_TIME_INTERVAL");
        public final static Property NEED_REFRESH_DATA = new Property(4, Integer.class, "NEED_REFRESH_DATA", false, "NEED_REFRESH_DATA");
    }
}
