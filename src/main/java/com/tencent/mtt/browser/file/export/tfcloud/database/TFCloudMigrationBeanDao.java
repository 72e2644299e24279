/*
 * Maps a per-user migration entity to the tfcloudmigration table, keyed by a text USER_ID, with
 * two long and two int columns that default to 0. Static helpers create and drop the table.
 * bindBean and readRow/loadBean move the five fields in column order, and the overridden hooks
 * cast the untyped entity and forward to those typed helpers. The bind indexes 1 to 5, the cursor
 * offsets +0 to +4 and the Properties ordinals must follow the CREATE column order.
 */
package com.tencent.mtt.browser.file.export.tfcloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.browser.db.tfcloud.TFCloudMigrationBean;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class TFCloudMigrationBeanDao extends AbstractDao {
    public static final String TABLENAME = "tfcloudmigration";

    public TFCloudMigrationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    public static final String createTableSql(boolean ifNotExists) {
        return "CREATE TABLE " + ((ifNotExists ? "IF NOT EXISTS " : "") + "\"tfcloudmigration\" (\"USER_ID\" TEXT PRIMARY KEY ,\"LAST_UPDATE_TIME\" INTEGER DEFAULT 0,\"STATE\" INTEGER DEFAULT 0,\"ACTUAL_TIME_INTERVAL\" INTEGER DEFAULT 0,\"NEED_REFRESH_DATA\" INTEGER DEFAULT 0);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tfcloudmigration\"";
        db.execSQL(sql);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Returns null for a null entity, so callers get no key instead of an exception.
     */
    public String getUserId(TFCloudMigrationBean tfcloudmigration) {
        return tfcloudmigration != null ? tfcloudmigration.userId : null;
    }

    /**
     * The key is a caller-supplied text user id, not the rowid, so rowId is ignored and the entity
     * is returned unchanged apart from reporting its existing id.
     */
    protected String setUserId(TFCloudMigrationBean tfcloudmigration, long rowId) {
        return tfcloudmigration.userId;
    }

    /**
     * clearBindings resets every position to NULL first, and null fields are skipped, so they bind
     * as SQL NULL.
     */
    protected void bindBean(SQLiteStatement stmt, TFCloudMigrationBean entity) {
        stmt.clearBindings();
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        Long lastUpdateTime = entity.lastUpdateTime;
        if (lastUpdateTime != null) {
            stmt.bindLong(2, lastUpdateTime.longValue());
        }

        Integer state = entity.state;
        if (state != null) {
            stmt.bindLong(3, (long) state.intValue());
        }

        Long actualTimeInterval = entity.actualTimeInterval;
        if (actualTimeInterval != null) {
            stmt.bindLong(4, actualTimeInterval.longValue());
        }

        Integer needRefreshData = entity.needRefreshData;
        if (needRefreshData != null) {
            stmt.bindLong(5, (long) needRefreshData.intValue());
        }

    }

    public TFCloudMigrationBean readRow(Cursor cursor, int offset) {
        // Reads five consecutive columns from offset, and null columns become null fields.
        // Example: with offset 0, USER_ID is column 0 and NEED_REFRESH_DATA is column 4.
        TFCloudMigrationBean entity = new TFCloudMigrationBean(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)));
        return entity;
    }

    /**
     * Same layout as readRow, written into an existing entity so one instance can be refilled.
     */
    public void loadBean(Cursor cursor, TFCloudMigrationBean entity, int offset) {
        entity.userId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.lastUpdateTime = cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1));
        entity.state = cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2));
        entity.actualTimeInterval = cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3));
        entity.needRefreshData = cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4));
    }

    /**
     * Reads only the key column at offset, which lets the key be fetched without building an
     * entity.
     */
    public String readUserId(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return this.setUserId((TFCloudMigrationBean) entity, rowId);
    }

    @Override
    public Object getKey(Object entity) {
        return this.getUserId((TFCloudMigrationBean) entity);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return this.readUserId(cursor, offset);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return this.readRow(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        this.loadBean(cursor, (TFCloudMigrationBean) entity, offset);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        this.bindBean(stmt, (TFCloudMigrationBean) entity);
    }

    /**
     * The ordinals 0 to 4 match the CREATE column order and the bind and read positions, and
     * USER_ID is the only property flagged as key.
     */
    public static class Properties {
        public static final Property USER_ID = new Property(0, String.class, "USER_ID", true, "USER_ID");
        public static final Property LAST_UPDATE_TIME = new Property(1, Long.class, "LAST_UPDATE_TIME", false, "LAST_UPDATE_TIME");
        public static final Property STATE = new Property(2, Integer.class, "STATE", false, "STATE");
        public static final Property ACTUAL_TIME_INTERVAL = new Property(3, Long.class, "ACTUAL_TIME_INTERVAL", false, "ACTUAL_TIME_INTERVAL");
        public static final Property NEED_REFRESH_DATA = new Property(4, Integer.class, "NEED_REFRESH_DATA", false, "NEED_REFRESH_DATA");

        public Properties() {
        }
    }
}
