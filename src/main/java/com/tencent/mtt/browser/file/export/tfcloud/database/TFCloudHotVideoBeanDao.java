/*
 * Maps a hot-video entity to the tfcloudhotvideo table, which has an integer FILE_ID key, an MD5
 * text, a modify time and an ishot flag that defaults to -1. Static helpers create, drop and
 * upgrade the table. Typed helpers bind entity fields to statement positions 1 to 4 and read them
 * back from cursor columns offset to offset+3. The overridden hooks cast the untyped entity and
 * forward to those helpers. The column order in the CREATE statement, the bind indexes, the cursor
 * offsets and the Properties ordinals must stay aligned.
 */
package com.tencent.mtt.browser.file.export.tfcloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.browser.db.tfcloud.TFCloudHotVideoBean;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class TFCloudHotVideoBeanDao extends AbstractDao {
    public static final String TABLENAME = "tfcloudhotvideo";

    public TFCloudHotVideoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    public static final String createTableSql(boolean ifNotExists) {
        return "CREATE TABLE " + ((ifNotExists ? "IF NOT EXISTS " : "") + "\"tfcloudhotvideo\" (\"FILE_ID\" INTEGER PRIMARY KEY ,\"MD5\" TEXT,\"MODIFY_TIME\" INTEGER,\"ishot\" INTEGER default -1);");
    }

    /**
     * Upgrade step for tables created before ishot existed. It adds the column with the same -1
     * default used by createTableSql.
     */
    public static void addIsHotColumn(SQLiteDatabase db) {
        addColumnIfMissing("ishot", "INTEGER DEFAULT -1", db);
    }

    /**
     * Probes the table's columns. If the probe throws, for instance because the table is absent,
     * the column counts as missing and the ALTER is attempted, and any failure of the ALTER is
     * swallowed.
     */
    private static void addColumnIfMissing(String columnName, String columnType, SQLiteDatabase db) {
        Cursor cursor = null;
        boolean exist = false;

        try {
            // An empty table still reports its column names, so zero rows does not by itself
            // trigger the ALTER.
            cursor = db.rawQuery("select * from tfcloudhotvideo limit 1", (String[]) null);
            if (cursor.getColumnIndex(columnName) != -1) {
                exist = true;
            }
        } catch (Exception e) {
            exist = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        if (!exist) {
            try {
                db.execSQL("alter TABLE tfcloudhotvideo ADD " + columnName + " " + columnType);
            } catch (Exception e) {
            }
        }

    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tfcloudhotvideo\"";
        db.execSQL(sql);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public Integer getFileId(TFCloudHotVideoBean tfcloudhotvideo) {
        return tfcloudhotvideo != null ? tfcloudhotvideo.fileId : null;
    }

    /**
     * FILE_ID is INTEGER PRIMARY KEY and so is the SQLite rowid. The inserted rowId therefore
     * becomes the key, narrowed to int.
     */
    protected Integer setFileId(TFCloudHotVideoBean tfcloudhotvideo, long rowId) {
        tfcloudhotvideo.fileId = ((int) rowId);
        return tfcloudhotvideo.fileId;
    }

    /**
     * clearBindings resets every position to NULL, so values from a previously bound entity cannot
     * carry over. Null fields are skipped and stay NULL.
     */
    protected void bindBean(SQLiteStatement stmt, TFCloudHotVideoBean entity) {
        stmt.clearBindings();
        Integer fileId = entity.fileId;
        if (fileId != null) {
            stmt.bindLong(1, (long) fileId.intValue());
        }

        String md5 = entity.md5;
        if (md5 != null) {
            stmt.bindString(2, md5);
        }

        Long modifyTime = entity.modifyTime;
        if (modifyTime != null) {
            stmt.bindLong(3, modifyTime.longValue());
        }

        Integer isHot = entity.hot;
        if (isHot != null) {
            stmt.bindLong(4, (long) isHot.intValue());
        }

    }

    public TFCloudHotVideoBean readRow(Cursor cursor, int offset) {
        // Reads four consecutive columns starting at offset, and a null column yields a null field
        // rather than 0. Example: with offset 2, FILE_ID comes from column 2 and ishot from column
        // 5.
        TFCloudHotVideoBean entity = new TFCloudHotVideoBean(cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)), cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)));
        return entity;
    }

    /**
     * Same column layout as readRow, but it fills an existing entity instead of creating one.
     */
    public void loadBean(Cursor cursor, TFCloudHotVideoBean entity, int offset) {
        entity.fileId = cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0));
        entity.md5 = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.modifyTime = cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2));
        entity.hot = cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3));
    }

    public Integer readFileId(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0));
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return this.setFileId((TFCloudHotVideoBean) entity, rowId);
    }

    @Override
    public Object getKey(Object entity) {
        return this.getFileId((TFCloudHotVideoBean) entity);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return this.readFileId(cursor, offset);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return this.readRow(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        this.loadBean(cursor, (TFCloudHotVideoBean) entity, offset);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        this.bindBean(stmt, (TFCloudHotVideoBean) entity);
    }

    /**
     * Each Property's ordinal is the column position used by the bind and read helpers, and
     * FILE_ID is the only one flagged as key.
     */
    public static class Properties {
        public static final Property FILE_ID = new Property(0, Integer.class, "FILE_ID", true, "FILE_ID");
        public static final Property MD5 = new Property(1, String.class, "MD5", false, "MD5");
        public static final Property MODIFY_TIME = new Property(2, Long.class, "MODIFY_TIME", false, "MODIFY_TIME");
        public static final Property ishot = new Property(3, Integer.class, "ishot", false, "ishot");

        public Properties() {
        }
    }
}
