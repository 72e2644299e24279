/*
 * Maps ClipboardBean objects to rows of the "clipboard" table for the AbstractDao framework.
 * Static helpers build the create-table SQL and list the seven column properties in column order.
 * Instance methods bind entity fields to insert or update statements, read rows back from a cursor
 * at a given column offset, and store the generated row id as the key. Every read and bind depends
 * on the same fixed column order, which the create SQL, Properties ordinals, cursor offsets and
 * bind indexes all share.
 */
package com.tencent.mtt.browser.db.clipboard;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * Extends the raw AbstractDao, so the overrides at the end take Object and cast to ClipboardBean
 * before calling the typed helpers.
 */
public class ClipboardBeanDao extends AbstractDao {
    public static final String TABLENAME = "clipboard";

    /**
     * Each ordinal equals the column's position in the create SQL, and the cursor offsets below
     * depend on it. For example, Match_url is ordinal 3 and is read at offset + 3. Extend_int is
     * typed String and stored as TEXT.
     */
    public static class Properties {
        public static final Property _id = new Property(0, Integer.class, "_id", true, "_id");
        public static final Property Content = new Property(1, String.class, "content", false, "content");
        public static final Property Type = new Property(2, Integer.class, "type", false, "type");
        public static final Property Match_url = new Property(3, String.class, "match_url", false, "match_url");
        public static final Property Datatime = new Property(4, Long.class, "datatime", false, "datatime");
        public static final Property Extend_int = new Property(5, String.class, "extend_int", false, "extend_int");
        public static final Property Extend_text = new Property(6, String.class, "extend_text", false, "extend_text");
    }

    public ClipboardBeanDao(DaoConfig config, ClipboardDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Throws the SQLiteException from execSQL if the table already exists and ifNotExists is
     * false.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(getCreateTableSql(ifNotExists));
    }

    /**
     * For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "clipboard" ( ... ). Column
     * order here must match Properties and the cursor offsets.
     */
    public static final String getCreateTableSql(boolean ifNotExists) {
        StringBuilder constraint = new StringBuilder();
        constraint.append("CREATE TABLE ");
        constraint.append(ifNotExists ? "IF NOT EXISTS " : "");
        constraint.append("\"clipboard\" (");
        // AUTOINCREMENT on this INTEGER PRIMARY KEY lets SQLite choose the id when the bound value
        // is NULL.
        constraint.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        constraint.append("\"content\" TEXT,");
        constraint.append("\"type\" INTEGER,");
        constraint.append("\"match_url\" TEXT,");
        constraint.append("\"datatime\" INTEGER,");
        constraint.append("\"extend_int\" TEXT,");
        constraint.append("\"extend_text\" TEXT);");
        return constraint.toString();
    }

    /**
     * Returns a new array on each call, ordered by ordinal.
     */
    public static Property[] getAllProperties() {
        return new Property[]{Properties._id, Properties.Content, Properties.Type, Properties.Match_url, Properties.Datatime, Properties.Extend_int, Properties.Extend_text};
    }

    /**
     * Returns null for a NULL key column rather than 0.
     */
    public Integer readIntegerKey(Cursor cursor, int offset) {
        if (!cursor.isNull(offset + 0)) {
            return Integer.valueOf(cursor.getInt(offset + 0));
        }
        return null;
    }

    protected void bindValues(SQLiteStatement stmt, ClipboardBean entity) {
        // Clearing first matters because a reused statement keeps earlier bindings. A null field
        // is skipped below and must bind as NULL, not as the previous entity's value.
        stmt.clearBindings();
        Integer id = entity.id;
        if (id != null) {
            // Bind indexes are 1-based, so column ordinal n binds at n + 1. A null id leaves slot
            // 1 NULL, letting SQLite assign the row id on insert.
            stmt.bindLong(1, id.intValue());
        }
        String content = entity.content;
        if (content != null) {
            stmt.bindString(2, content);
        }
        Integer type = entity.type;
        if (type != null) {
            stmt.bindLong(3, type.intValue());
        }
        String match_url = entity.matchUrl;
        if (match_url != null) {
            stmt.bindString(4, match_url);
        }
        Long datatime = entity.datatime;
        if (datatime != null) {
            stmt.bindLong(5, datatime.longValue());
        }
        String extend_int = entity.extendInt;
        if (extend_int != null) {
            stmt.bindString(6, extend_int);
        }
        String extend_text = entity.extendText;
        if (extend_text != null) {
            stmt.bindString(7, extend_text);
        }
    }

    /**
     * A null entity yields a null key instead of throwing.
     */
    public Integer getEntityKey(ClipboardBean entity) {
        if (entity != null) {
            return entity.id;
        }
        return null;
    }

    /**
     * Builds a new bean from columns offset + 0 to offset + 6, turning SQL NULL into Java null.
     * For example, with offset 2, content is read from column 3.
     */
    public ClipboardBean readEntityFromCursor(Cursor cursor, int offset) {
        return new ClipboardBean(cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4)),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Uses the same column mapping as readEntityFromCursor but overwrites the fields of an
     * existing bean in place.
     */
    public void fillEntity(Cursor cursor, ClipboardBean entity, int offset) {
        Integer id;
        Integer type;
        Long datatime;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = Integer.valueOf(cursor.getInt(offset + 0));
        }
        entity.id = id;
        entity.content = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        if (cursor.isNull(offset + 2)) {
            type = null;
        } else {
            type = Integer.valueOf(cursor.getInt(offset + 2));
        }
        entity.type = type;
        entity.matchUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        if (cursor.isNull(offset + 4)) {
            datatime = null;
        } else {
            datatime = Long.valueOf(cursor.getLong(offset + 4));
        }
        entity.datatime = datatime;
        entity.extendInt = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.extendText = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    protected Integer setKeyFromRowId(ClipboardBean entity, long rowId) {
        // The cast keeps only the low 32 bits of the row id. For example, row id 5 becomes id 5,
        // and ids up to 2147483647 pass through unchanged. The key is written back into the entity
        // and also returned.
        Integer id = Integer.valueOf((int) rowId);
        entity.id = id;
        return id;
    }

    /**
     * The Object overrides below cast to ClipboardBean, so passing any other type throws
     * ClassCastException.
     */
    @Override // com.tencent.mtt.common.dao.AbstractDao
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (ClipboardBean) entity);
    }

    @Override // com.tencent.mtt.common.dao.AbstractDao
    public Object readEntity(Cursor cursor, int offset) {
        return readEntityFromCursor(cursor, offset);
    }

    @Override // com.tencent.mtt.common.dao.AbstractDao
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return setKeyFromRowId((ClipboardBean) entity, rowId);
    }

    @Override // com.tencent.mtt.common.dao.AbstractDao
    public Object readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so the offset is used unshifted.
        return readIntegerKey(cursor, offset + 0);
    }

    @Override // com.tencent.mtt.common.dao.AbstractDao
    public void readEntity(Cursor cursor, Object entity, int offset) {
        fillEntity(cursor, (ClipboardBean) entity, offset);
    }

    @Override // com.tencent.mtt.common.dao.AbstractDao
    public Object getKey(Object entity) {
        return getEntityKey((ClipboardBean) entity);
    }

    /**
     * Always returns true, telling AbstractDao that beans of this table can be updated.
     */
    @Override // com.tencent.mtt.common.dao.AbstractDao
    protected boolean isEntityUpdateable() {
        return true;
    }
}
