/*
 * Maps StoryThemeListBean objects to rows of the StoryThemeList table, whose columns are id,
 * albumid, themeid and priority. bindEntity writes a bean's four fields into a statement, and
 * createEntity and readEntity turn a cursor row back into a bean. The key methods expose id, which
 * updateIdAfterInsert copies back from the row id returned by an insert. The column order 0–3 in
 * Properties must match the bind indexes 1–4 and the cursor offsets n+0 to n+3.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class StoryThemeListBeanDao extends AbstractDao
{
    public static final String TABLENAME = "StoryThemeList";
    
    public StoryThemeListBeanDao(final DaoConfig daoConfig) {
        super(daoConfig);
    }
    
    /**
     * Passing true adds IF NOT EXISTS, so the statement does nothing when the table already
     * exists. onCreate and the migration both pass false.
     */
    public static final String createTableSql(final boolean b) {
        return "CREATE TABLE " + (b ? "IF NOT EXISTS " : "") + "\"StoryThemeList\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"albumid\" INTEGER,\"themeid\" INTEGER,\"priority\" INTEGER DEFAULT 0 );";
    }
    
    public static void createTable(final SQLiteDatabase sqLiteDatabase, final boolean b) {
        sqLiteDatabase.execSQL(createTableSql(b));
    }
    
    public static Property[] getAllProperties() {
        return new Property[] { Properties.Id, Properties.Albumid, Properties.Themeid, Properties.Priority };
    }
    
    @Override
    protected void bindValues(final SQLiteStatement sqLiteStatement, final Object o) {
        this.bindEntity(sqLiteStatement, (StoryThemeListBean)o);
    }
    
    protected void bindEntity(final SQLiteStatement sqLiteStatement, final StoryThemeListBean StoryThemeListBean) {
        // Clearing first makes every field left null here bind as NULL, not as a value left from
        // an earlier use of the statement. Bind index k+1 holds Properties ordinal k.
        sqLiteStatement.clearBindings();
        final Integer id = StoryThemeListBean.id;
        if (id != null) {
            sqLiteStatement.bindLong(1, id);
        }
        final Integer albumId = StoryThemeListBean.albumId;
        if (albumId != null) {
            sqLiteStatement.bindLong(2, albumId);
        }
        final Integer themeId = StoryThemeListBean.themeId;
        if (themeId != null) {
            sqLiteStatement.bindLong(3, themeId);
        }
        final Integer priority = StoryThemeListBean.priority;
        if (priority != null) {
            sqLiteStatement.bindLong(4, priority);
        }
    }
    
    /**
     * n is the cursor column where this table's columns start, so column n+k fills ordinal k. A
     * NULL column becomes a null field, not 0.
     */
    public StoryThemeListBean createEntity(final Cursor cursor, final int n) {
        return new StoryThemeListBean((cursor.isNull(n + 0)) ? null : cursor.getInt(n + 0), cursor.isNull(n + 1) ? null : cursor.getInt(n + 1), cursor.isNull(n + 2) ? null : cursor.getInt(n + 2), cursor.isNull(n + 3) ? null : cursor.getInt(n + 3));
    }
    
    @Override
    public Object readKey(final Cursor cursor, final int n) {
        return this.readId(cursor, n);
    }
    
    /**
     * Checks isNull first, so a NULL id yields null instead of whatever getInt returns for NULL.
     */
    public Integer readId(final Cursor cursor, final int n) {
        Integer value;
        if (cursor.isNull(n + 0)) {
            value = null;
        }
        else {
            value = cursor.getInt(n + 0);
        }
        return value;
    }
    
    /**
     * Refills an existing bean in place, using the same column layout as createEntity.
     */
    public void readEntity(final Cursor cursor, final StoryThemeListBean StoryThemeListBean, final int n) {
        StoryThemeListBean.id = ((cursor.isNull(n + 0)) ? null : Integer.valueOf(cursor.getInt(n + 0)));
        StoryThemeListBean.albumId = ((cursor.isNull(n + 1)) ? null : Integer.valueOf(cursor.getInt(n + 1)));
        StoryThemeListBean.themeId = ((cursor.isNull(n + 2)) ? null : Integer.valueOf(cursor.getInt(n + 2)));
        StoryThemeListBean.priority = ((cursor.isNull(n + 3)) ? null : Integer.valueOf(cursor.getInt(n + 3)));
    }
    
    @Override
    public void readEntity(final Cursor cursor, final Object o, final int n) {
        this.readEntity(cursor, (StoryThemeListBean)o, n);
    }
    
    @Override
    public Object readEntity(final Cursor cursor, final int n) {
        return this.createEntity(cursor, n);
    }
    
    /**
     * A null bean yields a null key instead of throwing.
     */
    public Integer getId(final StoryThemeListBean StoryThemeListBean) {
        Integer value = null;
        if (StoryThemeListBean != null) {
            value = StoryThemeListBean.id;
        }
        return value;
    }
    
    @Override
    public Object getKey(final Object o) {
        return this.getId((StoryThemeListBean)o);
    }
    
    /**
     * The long row id is narrowed to int, then stored in the bean and returned.
     */
    protected Integer updateIdAfterInsert(final StoryThemeListBean StoryThemeListBean, final long n) {
        return (StoryThemeListBean.id = (int)n);
    }
    
    @Override
    protected Object updateKeyAfterInsert(final Object o, final long n) {
        return this.updateIdAfterInsert((StoryThemeListBean)o, n);
    }
    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The ordinals 0–3 follow the column order in createTableSql. Id is the only property built
     * with the true flag.
     */
    public static class Properties
    {
        public static final Property Id;
        public static final Property Albumid;
        public static final Property Themeid;
        public static final Property Priority;
        
        static {
            Id = new Property(0, Integer.class, "id", true, "id");
            Albumid = new Property(1, Integer.class, "albumid", false, "albumid");
            Themeid = new Property(2, Integer.class, "themeid", false, "themeid");
            Priority = new Property(3, Integer.class, "priority", false, "priority");
        }
    }
}
