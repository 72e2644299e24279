/*
 * Maps StoryAlbumPostBean objects to the three-column StoryAlbumPost table, which the SQL keys by
 * albumid. The create statement is assembled at runtime by pairing getColumnNames with
 * getColumnTypes, and createTableSql may add IF NOT EXISTS before createTable runs it. bindValues
 * and both readEntity forms use the column order albumid, postId, postUrl. Because the DAO's key
 * type is Void, no key is read or written back after an insert.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class StoryAlbumPostBeanDao extends AbstractDao<StoryAlbumPostBean, Void> {

    public static final String TABLENAME = "StoryAlbumPost";

    /**
     * Properties of entity StoryAlbumPostBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal i is cursor offset i and bind index i + 1.
         */
        public final static Property Albumid = new Property(0, Integer.class, "albumid", false, "albumid");
        public final static Property PostId = new Property(1, Integer.class, "postId", false, "postId");
        public final static Property PostUrl = new Property(2, int.class, "postUrl", false, "postUrl");
    }

    public StoryAlbumPostBeanDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }

    public static String getCreateTableSql() {
        String sql = buildCreateTableSql(getColumnNames(),getColumnTypes(),TABLENAME);
        return sql;
    }
    /**
     * Joins each name with the type text at the same index. For this table the result is 'CREATE
     * TABLE StoryAlbumPost ( albumid INTEGER PRIMARY KEY, postId TEXT, postUrl TEXT );'.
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
     * With ifNotExists, IF NOT EXISTS is added so an existing table is left as it is.
     */
    public final static String createTableSql(boolean ifNotExists) {
        String sql = getCreateTableSql();
        if (ifNotExists) {
            // replaceFirst treats its first argument as a regular expression. Without an anchor it
            // matches the first occurrence, which here is the statement's opening keywords.
            sql = sql.replaceFirst("CREATE TABLE ", "CREATE TABLE IF NOT EXISTS ");
        }
        return sql;
    }

    public static String[] getColumnNames(){
        return new String[]{Properties.Albumid.columnName,
                Properties.PostId.columnName,
                Properties.PostUrl.columnName
        };
    }
    public static String[] getColumnTypes(){
        // albumid is declared INTEGER PRIMARY KEY, so it aliases the SQLite rowid, and an insert
        // with a NULL albumid gets a generated value.
        return new String[]{
                " INTEGER PRIMARY KEY, ",
                " TEXT, ",
                " TEXT "
        };
    }
    public static Property[] getAllProperties()
    {
        return new Property[]{Properties.Albumid,
                Properties.PostId,
                Properties.PostUrl
        };
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StoryAlbumPostBean entity) {
        // Clearing first means that any field skipped below because it is null is bound as NULL.
        stmt.clearBindings();

        // Each of the three fields is optional. For example, a bean with albumId 3 and no postId
        // binds 3, then NULL, then postUrl or NULL.
        Integer albumId = entity.albumId;
        if (albumId != null) {
            stmt.bindLong(1, albumId);
        }
        String postId = entity.postId;
        if (postId != null) {
            stmt.bindString(2, postId);
        }

        String postUrl = entity.postUrl;
        if (postUrl != null) {
            stmt.bindString(3, postUrl);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public StoryAlbumPostBean readEntity(Cursor cursor, int offset) {
        // albumId is checked for NULL, while the two text columns go straight through getString.
        StoryAlbumPostBean entity = new StoryAlbumPostBean( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // albumId
               cursor.getString(offset + 1), // postId
                cursor.getString(offset + 2)// postUrl
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoryAlbumPostBean entity, int offset) {
        // All three columns are checked with isNull, so every field is overwritten, with null
        // where the column is NULL.
        entity.albumId = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.postId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.postUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(StoryAlbumPostBean entity, long rowId) {
        // With a Void key, the rowid produced by the insert is discarded.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(StoryAlbumPostBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
