/*
 * Maps BookmarkActionBean objects to rows of the bookmark_action table and also creates and drops
 * that table. The overridden AbstractDao hooks send writes through bindBean and reads through
 * readBean or fillBean. The static createTableSql, createTable, dropTable and getAllProperties
 * describe the schema from Properties. Every path shares one column order, so the SQL, the cursor
 * offsets, the bind positions and the Properties ordinals must change together.
 */
package com.tencent.mtt.browser.db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class BookmarkActionBeanDao extends AbstractDao {

    public static final String TABLENAME = "bookmark_action";

    public BookmarkActionBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Uses Properties._id.ordinal, which is 0, so this reads the same column as the literal
     * offset+0 in fillBean and readBean.
     */
    public Integer readKeyValue(Cursor cursor, int offset) {
        return cursor.isNull(offset + Properties._id.ordinal) ? null : cursor.getInt(offset + Properties._id.ordinal);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor, offset);
    }

    public Integer keyOf(BookmarkActionBean e) {
        return e != null ? e.id : null;
    }

    @Override
    public Object getKey(Object entity) {
        return keyOf((BookmarkActionBean) entity);
    }


    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Copies the row id SQLite assigned on insert into id; the int cast keeps only the low 32
     * bits, so ids past 2147483647 would not match the stored _id.
     */
    protected Integer updateKey(BookmarkActionBean e, long rowId) {
        e.id = (int) rowId;
        return e.id;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((BookmarkActionBean) entity, rowId);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readBean(cursor, offset);

    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        fillBean(cursor, (BookmarkActionBean) entity, offset);
    }

    /**
     * Refills an existing bean from ten columns starting at offset: operate_time is read as a
     * long, extend_text as a string and the other eight as ints, with NULL giving null.
     */
    public void fillBean(Cursor cursor, BookmarkActionBean _bean, int offset) {
        _bean.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        _bean.action = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        _bean.fromId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        _bean.toId = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        _bean.fromOrder = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        _bean.toOrder = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        _bean.isUploading = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        _bean.operateTime = cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
        _bean.extendInt = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        _bean.extendText = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindBean(stmt, (BookmarkActionBean) entity);
    }

    /**
     * Clears old bindings before binding, so any null field stays unbound and goes in as NULL
     * instead of a value left from the previous bean. Positions are ordinal plus one: id binds at
     * 1 and extend_text at 10.
     */
    protected void bindBean(SQLiteStatement statement, BookmarkActionBean _bean) {
        statement.clearBindings();

        Integer _id = _bean.id;
        if (_id != null)
            statement.bindLong(1, _id);
        Integer action = _bean.action;
        if (action != null)
            statement.bindLong(2, action);
        Integer from_id = _bean.fromId;
        if (from_id != null)
            statement.bindLong(3, from_id);
        Integer to_id = _bean.toId;
        if (to_id != null)
            statement.bindLong(4, to_id);
        Integer from_order = _bean.fromOrder;
        if (from_order != null)
            statement.bindLong(5, from_order);
        Integer to_order = _bean.toOrder;
        if (to_order != null)
            statement.bindLong(6, to_order);
        Integer is_uploading = _bean.isUploading;
        if (is_uploading != null)
            statement.bindLong(7, is_uploading);
        Long operate_time = _bean.operateTime;
        if (operate_time != null)
            statement.bindLong(8, operate_time);
        Integer extend_int = _bean.extendInt;
        if (extend_int != null)
            statement.bindLong(9, extend_int);
        String extend_text = _bean.extendText;
        if (extend_text != null)
            statement.bindString(10, extend_text);
    }

    /**
     * Builds a new bean from the same ten columns as fillBean; the constructor arguments are
     * passed by position only, so they must stay in column order.
     */
    public BookmarkActionBean readBean(Cursor cursor, int offset) {
        BookmarkActionBean _bean = new BookmarkActionBean(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)
        );
        return _bean;
    }


    /**
     * Builds the CREATE TABLE statement from TABLENAME and the Properties column names, with _id
     * written literally. With includeNotExist true it starts CREATE TABLE IF NOT EXISTS
     * "bookmark_action" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT ,"action" INTEGER DEFAULT 0 , and
     * so on. Integer columns default to 0 except operate_time, which defaults to -1, and
     * extend_text has no default.
     */
    public static final String createTableSql(boolean includeNotExist) {
        String exist = "";
        if (includeNotExist){
            exist = "IF NOT EXISTS ";
        }
        return "CREATE TABLE " + exist + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"" + Properties.Action.columnName + "\" INTEGER DEFAULT 0 ," + // 1: action
                "\"" + Properties.From_id.columnName + "\" INTEGER DEFAULT 0 ," + // 2: from_id
                "\"" + Properties.To_id.columnName + "\" INTEGER DEFAULT 0 ," + // 3: to_id
                "\"" + Properties.From_order.columnName + "\" INTEGER DEFAULT 0 ," + // 4: from_order
                "\"" + Properties.To_order.columnName + "\" INTEGER DEFAULT 0 ," + // 5: to_order
                "\"" + Properties.Is_uploading.columnName + "\" INTEGER DEFAULT 0 ," + // 6: is_uploading
                "\"" + Properties.Operate_time.columnName + "\" INTEGER DEFAULT -1 ," + // 7: operate_time
                "\"" + Properties.Extend_int.columnName + "\" INTEGER DEFAULT 0 ," + // 8: extend_int
                "\"" + Properties.Extend_text.columnName + "\" TEXT" + // 9: extend_text
                ");";
    }

    /**
     * Runs the statement from createTableSql directly; with ifNotExists false, an existing table
     * makes execSQL throw SQLException.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = createTableSql(ifNotExists);
        db.execSQL(sql);
    }

    /**
     * With ifExists false, dropping a missing table makes execSQL throw SQLException; with true,
     * the call does nothing in that case.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Returns a new array on each call, ordered by ordinal, so index i matches cursor offset i and
     * bind position i+1.
     */
    public static Property[] getAllProperties(){
        return new Property[]{
                Properties._id,
                Properties.Action,
                Properties.From_id,
                Properties.To_id,
                Properties.From_order,
                Properties.To_order,
                Properties.Is_uploading,
                Properties.Operate_time,
                Properties.Extend_int,
                Properties.Extend_text
        };
    }

    /**
     * Ordinals give cursor offsets and columnName supplies the names used in createTableSql; only
     * _id passes true as the fourth argument, matching keyOf and readKeyValue.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Integer.class, "_id", true, "_id");
        public final static Property Action = new Property(1, Integer.class, "action", false, "action");
        public final static Property From_id = new Property(2, Integer.class, "from_id", false, "from_id");
        public final static Property To_id = new Property(3, Integer.class, "to_id", false, "to_id");
        public final static Property From_order = new Property(4, Integer.class, "from_order", false, "from_order");
        public final static Property To_order = new Property(5, Integer.class, "to_order", false, "to_order");
        public final static Property Is_uploading = new Property(6, Integer.class, "is_uploading", false, "is_uploading");
        public final static Property Operate_time = new Property(7, Long.class, "operate_time", false, "operate_time");
        public final static Property Extend_int = new Property(8, Integer.class, "extend_int", false, "extend_int");
        public final static Property Extend_text = new Property(9, String.class, "extend_text", false, "extend_text");
    }
}
