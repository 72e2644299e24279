/*
 * Maps FavNewBean objects to rows of the favnew table and creates or drops that table. Writes pass
 * from bindValues to bindBean, and reads from readEntity to readBean or fillBean. The static
 * schema methods build their SQL from the Properties column names. The names do not line up one to
 * one: the bean's id is the integer _id key, its favId goes to the text column named id, and its
 * type goes to usertype.
 */
package com.tencent.mtt.browser.db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * Table favnew; the DAO reads and writes FavNewBean through column positions 0 to 9.
 */
public class FavNewBeanDao extends AbstractDao {

    public static final String TABLENAME = "favnew";

    public FavNewBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Reads the _id key through Properties._id.ordinal, which is 0, the same column fillBean reads
     * as offset+0 into id.
     */
    public Integer readKeyValue(Cursor cursor, int offset) {
        return cursor.isNull(offset + Properties._id.ordinal) ? null : cursor.getInt(offset + Properties._id.ordinal);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor, offset);
    }

    public Integer keyOf(FavNewBean e) {
        return e != null ? e.id : null;
    }

    @Override
    public Object getKey(Object entity) {
        return keyOf((FavNewBean) entity);
    }


    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Writes the row id from the insert into id, the _id key, not into favId; the int cast keeps
     * only the low 32 bits of the long.
     */
    protected Integer updateKey(FavNewBean e, long rowId) {
        e.id = (int) rowId;
        return e.id;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((FavNewBean) entity, rowId);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readBean(cursor, offset);

    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        fillBean(cursor, (FavNewBean) entity, offset);
    }

    /**
     * Refills an existing bean from ten columns starting at offset. Column 1, named id, goes into
     * favId, and column 7, usertype, goes into type. A NULL column sets its field to null.
     */
    public void fillBean(Cursor cursor, FavNewBean _bean, int offset) {
        _bean.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        _bean.favId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        _bean.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        _bean.title = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        _bean.icon = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        _bean.source = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        _bean.favTime = cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
        _bean.type = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        _bean.imageCount = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        _bean.author = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }


    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindBean(stmt, (FavNewBean) entity);
    }

    /**
     * Clears the previous bindings so a null field is stored as NULL and not as a leftover value;
     * the bind position is ordinal plus one, so favId binds at 2 and author at 10.
     */
    protected void bindBean(SQLiteStatement statement, FavNewBean _bean) {
        statement.clearBindings();

        Integer _id = _bean.id;
        if (_id != null)
            statement.bindLong(1, _id);
        String favId = _bean.favId;
        if (favId != null)
            statement.bindString(2, favId);
        String url = _bean.url;
        if (url != null)
            statement.bindString(3, url);
        String title = _bean.title;
        if (title != null)
            statement.bindString(4, title);
        String icon = _bean.icon;
        if (icon != null)
            statement.bindString(5, icon);
        String source = _bean.source;
        if (source != null)
            statement.bindString(6, source);
        Long favTime = _bean.favTime;
        if (favTime != null)
            statement.bindLong(7, favTime);
        Integer type = _bean.type;
        if (type != null)
            statement.bindLong(8, type);
        Integer imageCount = _bean.imageCount;
        if (imageCount != null)
            statement.bindLong(9, imageCount);
        String author = _bean.author;
        if (author != null)
            statement.bindString(10, author);
    }

    /**
     * Creates a new bean with the same column mapping as fillBean; the ten constructor arguments
     * are passed by position, so their order must follow the columns.
     */
    public FavNewBean readBean(Cursor cursor, int offset) {
        FavNewBean _bean = new FavNewBean(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)
        );
        return _bean;
    }


    /**
     * Produces the CREATE TABLE SQL, adding IF NOT EXISTS only when includeNotExist is true. _id
     * is written literally as INTEGER PRIMARY KEY AUTOINCREMENT. The five text columns have no
     * default, while favtime, usertype and imagecount default to 0.
     */
    public static final String createTableSql(boolean includeNotExist) {
        String exist = "";
        if (includeNotExist){
            exist = "IF NOT EXISTS ";
        }
        return "CREATE TABLE " + exist + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"" + Properties.Id.columnName + "\" TEXT," + // 1: id
                "\"" + Properties.Url.columnName + "\" TEXT," + // 2: url
                "\"" + Properties.Title.columnName + "\" TEXT," + // 3: title
                "\"" + Properties.Icon.columnName + "\" TEXT," + // 4: icon
                "\"" + Properties.Source.columnName + "\" TEXT," + // 5: source
                "\"" + Properties.Favtime.columnName + "\" INTEGER DEFAULT 0 ," + // 6: favtime
                "\"" + Properties.Usertype.columnName + "\" INTEGER DEFAULT 0 ," + // 7: usertype
                "\"" + Properties.Imagecount.columnName + "\" INTEGER DEFAULT 0 ," + // 8: imagecount
                "\"" + Properties.Author.columnName + "\" TEXT" + // 9: author
                ");";
    }

    /**
     * Executes the statement from createTableSql; with ifNotExists false, an existing favnew table
     * makes execSQL throw SQLException.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = createTableSql(ifNotExists);
        db.execSQL(sql);
    }

    /**
     * Drops favnew; with ifExists false a missing table makes execSQL throw SQLException, and with
     * true the call has no effect in that case.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * Returns a fresh array in ordinal order, so each array index equals its cursor offset and is
     * one less than its bind position.
     */
    public static Property[] getAllProperties(){
        return new Property[]{
                Properties._id,
                Properties.Id,
                Properties.Url,
                Properties.Title,
                Properties.Icon,
                Properties.Source,
                Properties.Favtime,
                Properties.Usertype,
                Properties.Imagecount,
                Properties.Author
        };
    }

    /**
     * Column names here feed createTableSql, and ordinals give cursor offsets. Id is the text
     * column holding favId, separate from the integer key _id, which alone passes true as the
     * fourth argument.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Integer.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "id");
        public final static Property Url = new Property(2, String.class, "url", false, "url");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property Icon = new Property(4, String.class, "icon", false, "icon");
        public final static Property Source = new Property(5, String.class, "source", false, "source");
        public final static Property Favtime = new Property(6, Long.class, "favtime", false, "favtime");
        public final static Property Usertype = new Property(7, Integer.class, "usertype", false, "usertype");
        public final static Property Imagecount = new Property(8, Integer.class, "imagecount", false, "imagecount");
        public final static Property Author = new Property(9, String.class, "author", false, "author");
    }
}
