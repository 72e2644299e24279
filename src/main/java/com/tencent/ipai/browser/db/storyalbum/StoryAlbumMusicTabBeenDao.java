/*
 * Maps StoryAlbumMusicTabBean objects to the StoryMusicTab table, with the create-table SQL
 * assembled at runtime. getCreateTableSql pairs getColumnNames with getColumnTypes by index,
 * buildCreateTableSql joins each pair, and createTableSql can add IF NOT EXISTS before createTable
 * executes the result. Reads and writes follow the Properties ordinal order, and because the key
 * type is Void, no key is read back or assigned after an insert.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class StoryAlbumMusicTabBeenDao extends AbstractDao<StoryAlbumMusicTabBean, Void> {

    public static final String TABLENAME = "StoryMusicTab";

    /**
     * Properties of entity StoryAlbumMusicTabBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 set the column order shared by the generated SQL, the bind indexes
         * (ordinal + 1) and the cursor offsets.
         */
        public final static Property Id = new Property(0, Integer.class, "id", false, "id");
        public final static Property TabId = new Property(1, Integer.class, "tabid", false, "tabid");
        public final static Property TabName = new Property(2, String.class, "tabname", false, "tabname");
        public final static Property UpdateFlag = new Property(3, int.class, "updateflag", false, "updateflag");
        public final static Property Scene = new Property(4, int.class, "scene", false, "scene");
        public final static Property Icon = new Property(5, String.class, "icon", false, "icon");
    }

    public StoryAlbumMusicTabBeenDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }

    public static String getCreateTableSql() {
        String sql = buildCreateTableSql(getColumnNames(),getColumnTypes(),TABLENAME);
        return sql;
    }
    /**
     * Appends each name directly followed by its type text, so the type strings carry the spaces
     * and commas, and the last one must have no comma before the closing parenthesis. The first
     * two columns give 'CREATE TABLE StoryMusicTab ( id INTEGER PRIMARY KEY AUTOINCREMENT, tabid
     * INTEGER,'. If columnTypes is shorter than columnNames, the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String buildCreateTableSql(String[] columnNames, String[] columnTypes, String strTableName){

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(strTableName).append(" ( ");
        for(int i = 0; i < columnNames.length; i++){
            sb.append(columnNames[i]).append(columnTypes[i]);
        }
        sb.append(");");

        return sb.toString();
    }



    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    /**
     * When ifNotExists is true the statement includes IF NOT EXISTS, so executing it against
     * an existing table does nothing.
     */
    public final static String createTableSql(boolean ifNotExists) {
        String sql = getCreateTableSql();
        if (ifNotExists) {
            // replaceFirst takes a regular expression, and the ^ anchor limits the change to the
            // start of the statement.
            sql = sql.replaceFirst("^CREATE TABLE ", "CREATE TABLE IF NOT EXISTS ");
        }
        return sql;
    }

    /**
     * The order must match getColumnTypes entry for entry, because buildCreateTableSql pairs the
     * two arrays by index.
     */
    public static String[] getColumnNames(){
        return new String[]{Properties.Id.columnName,
                Properties.TabId.columnName,
                Properties.TabName.columnName,
                Properties.UpdateFlag.columnName,
                Properties.Scene.columnName,
                Properties.Icon.columnName
        };
    }
    /**
     * Each entry is the text placed after the column name at the same index; only the last has no
     * trailing comma.
     */
    public static String[] getColumnTypes(){
        return new String[]{
                " INTEGER PRIMARY KEY AUTOINCREMENT, ",
                " INTEGER,",
                " TEXT, ",
                " INTEGER,",
                " INTEGER, ",
                " TEXT "
        };
    }

    public static Property[] getAllProperties()
    {
        return new Property[]{
                Properties.Id,
                Properties.TabId,
                Properties.TabName,
                Properties.UpdateFlag,
                Properties.Scene,
                Properties.Icon
        };
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StoryAlbumMusicTabBean entity) {
        // Clearing first means that null id, tabName or icon fields, which are skipped below, end
        // up bound as NULL.
        stmt.clearBindings();

        Integer id = entity.id;
        // A null id leaves parameter 1 NULL, so SQLite assigns the autoincrement value. tabId,
        // updateFlag and scene are always bound.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.tabId);
        if (entity.tabName != null) {
            stmt.bindString(3, entity.tabName);
        }

        stmt.bindLong(4, entity.updateFlag);
        stmt.bindLong(5, entity.scene);
        if (entity.icon != null) {
            stmt.bindString(6, entity.icon);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public StoryAlbumMusicTabBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from six columns starting at the offset. Only id is checked for NULL;
        // the two text columns are read with getString.
        StoryAlbumMusicTabBean entity = new StoryAlbumMusicTabBean( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.getInt(offset + 1), // tabId
                cursor.getString(offset + 2), // tabName
                cursor.getInt(offset + 3), // updateFlag
                cursor.getInt(offset + 4), // scene
                cursor.getString(offset + 5) // icon
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoryAlbumMusicTabBean entity, int offset) {
        // The integer columns other than id map NULL to 0, and the text columns map NULL to null.
        // Every field is assigned, so a reused entity keeps no values from its previous row.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.tabId = cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1);
        entity.tabName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.updateFlag = cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3);
        entity.scene = cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4);
        entity.icon = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(StoryAlbumMusicTabBean entity, long rowId) {
        // With a Void key, the insert's rowid is not copied into entity.id.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(StoryAlbumMusicTabBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
