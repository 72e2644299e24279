/*
 * Maps CirclePublisherBean objects to rows of the circlepublisher table in the user database.
 * Reads go from a cursor by column position: cp_id, last_time, content, then ext1 to ext5, at
 * offset plus 0 to 7. Writes bind the same fields to statement slots 1 to 8. The Properties
 * ordinals, the create SQL, getAllProperties and the bean constructor call all follow that one
 * order, so a column change must be made in all of them together. The untyped AbstractDao
 * overrides just cast and forward to the typed helpers.
 */
package com.tencent.mtt.external.circle.publisher.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.browser.db.user.UserDaoSession;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Date;

public class CirclePublisherBeanDao extends AbstractDao {
    public static final String TABLENAME = "circlepublisher";

    public CirclePublisherBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Reads only the key column; a NULL cp_id gives null rather than 0.
     */
    public Integer readCpIdKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    public void readFields(Cursor cursor, CirclePublisherBean targetObj, int offset) {
        targetObj.cpId = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        // last_time is stored as epoch milliseconds and rebuilt into a Date.
        targetObj.lastTime = cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1));
        targetObj.content = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        targetObj.ext1 = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        targetObj.ext2 = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        targetObj.ext3 = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        targetObj.ext4 = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        targetObj.ext5 = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }

    protected void bindEntity(SQLiteStatement stmt, CirclePublisherBean source) {
        // Clearing first leaves each null field bound as SQL NULL, because the checks below skip
        // binding it, instead of keeping a value from the previous row.
        stmt.clearBindings();

        // Statement slots are 1-based, one more than the cursor index used for the same column
        // when reading.
        java.lang.Integer cpId = source.cpId;
        // A null cpId stays NULL, and because cp_id is an INTEGER PRIMARY KEY, SQLite picks the
        // row id itself on insert.
        if (cpId != null) {
            stmt.bindLong(1, cpId);
        }

        java.util.Date lastTime = source.lastTime;
        if (lastTime != null) {
            stmt.bindLong(2, lastTime.getTime());
        }

        java.lang.String content = source.content;
        if (content != null) {
            stmt.bindString(3, content);
        }

        java.lang.String ext1 = source.ext1;
        if (ext1 != null) {
            stmt.bindString(4, ext1);
        }

        java.lang.String ext2 = source.ext2;
        if (ext2 != null) {
            stmt.bindString(5, ext2);
        }

        java.lang.String ext3 = source.ext3;
        if (ext3 != null) {
            stmt.bindString(6, ext3);
        }

        java.lang.String ext4 = source.ext4;
        if (ext4 != null) {
            stmt.bindString(7, ext4);
        }

        java.lang.String ext5 = source.ext5;
        if (ext5 != null) {
            stmt.bindString(8, ext5);
        }
    }

    protected Integer assignRowId(CirclePublisherBean entity, long rowId) {
        // SQLite returns the row id as a long; it is narrowed to int to fit cpId and written back
        // so the bean carries its new key.
        entity.cpId = (int) rowId;
        return entity.cpId;
    }

    /**
     * Unlike readFields, which fills an existing bean, this builds a new one, and the
     * constructor's argument order must match the column order.
     */
    public CirclePublisherBean buildEntity(Cursor cursor, int offset) {
        CirclePublisherBean bean = new CirclePublisherBean(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0),
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)
        );
        return bean;
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return buildEntity(cursor, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readCpIdKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        return getCpId((CirclePublisherBean) entity);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readFields(cursor, (CirclePublisherBean) entity, offset);

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindEntity(stmt, (CirclePublisherBean) entity);

    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return assignRowId((CirclePublisherBean) entity, rowId);
    }

    public Integer getCpId(CirclePublisherBean source) {
        // A null bean gives a null key instead of throwing.
        return source != null ? source.cpId : null;
    }

    protected boolean isEntityUpdateable() {
        return true;
    }
    public static final String buildCreateTableSql(boolean ifNotExists){
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        // Declaring cp_id INTEGER PRIMARY KEY makes it an alias of the SQLite row id, which is the
        // value assignRowId receives after an insert.
        sb.append("\"circlepublisher\" (\"cp_id\" INTEGER PRIMARY KEY  DEFAULT 0 ,\"last_time\" INTEGER,\"content\" TEXT,\"ext1\" TEXT,\"ext2\" TEXT,\"ext3\" TEXT,\"ext4\" TEXT,\"ext5\" TEXT);");
        return sb.toString();
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        final String sql = buildCreateTableSql(ifNotExists);
        db.execSQL(sql);
    }
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        // With ifExists, dropping a table that is not there does not raise an error.
        sb.append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "");
        sb.append("\"circlepublisher\"");
        String sql = sb.toString();
        db.execSQL(sql);
    }


    /**
     * The array is in ordinal order; CirclePublisherDaoExt passes it to the upgrade helper as the
     * current column list.
     */
    public static Property[] getAllProperties() {
        return new Property[]{
                Properties.Cp_id, Properties.Last_time, Properties.Content, Properties.Ext1, Properties.Ext2, Properties.Ext3, Properties.Ext4, Properties.Ext5
        };
    }

    public static class Properties {

        /**
         * The first argument is the column ordinal and must equal the cursor offset used for that
         * field; only Cp_id has the primary-key flag set to true.
         */
        public final static Property Cp_id = new Property(0, Integer.class, "cp_id", true, "cp_id");
        public final static Property Last_time = new Property(1, java.util.Date.class, "last_time", false, "last_time");
        public final static Property Content = new Property(2, String.class, "content", false, "content");
        public final static Property Ext1 = new Property(3, String.class, "ext1", false, "ext1");
        public final static Property Ext2 = new Property(4, String.class, "ext2", false, "ext2");
        public final static Property Ext3 = new Property(5, String.class, "ext3", false, "ext3");
        public final static Property Ext4 = new Property(6, String.class, "ext4", false, "ext4");
        public final static Property Ext5 = new Property(7, String.class, "ext5", false, "ext5");
    }

}
