/*
 * Maps WeiyunCategoryBean objects to rows of the weiyun_category table, whose primary key is the
 * text TYPE_ID column. Static methods create and drop the table. bindValues, readKey and the
 * readEntity methods translate between entity fields and SQL columns in one fixed order. The
 * Properties ordinals, the CREATE TABLE column list, the bind positions (ordinal plus one) and the
 * cursor offsets (ordinal) must therefore all change together.
 */
package com.tencent.mtt.browser.db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * DAO for table "weiyun_category".
 */
public class WeiyunCategoryBeanDao extends AbstractDao<WeiyunCategoryBean, String> {

    public static final String TABLENAME = "weiyun_category";

    /**
     * Properties of entity WeiyunCategoryBean.
     */
    public static class Properties {
        /**
         * Only TYPE_ID passes true in the fourth argument, matching the single PRIMARY KEY column.
         */
        public final static Property TYPE_ID = new Property(0, String.class, "TYPE_ID", true, "TYPE_ID");
        public final static Property TYPE_NAME = new Property(1, String.class, "TYPE_NAME", false, "TYPE_NAME");
        public final static Property TOTAL = new Property(2, Integer.class, "TOTAL", false, "TOTAL");
        public final static Property SHOW_TYPE = new Property(3, Short.class, "SHOW_TYPE", false, "SHOW_TYPE");
        public final static Property ICON_URL = new Property(4, String.class, "ICON_URL", false, "ICON_URL");
        public final static Property EXTENSIONS = new Property(5, String.class, "EXTENSIONS", false, "EXTENSIONS");
    }


    public WeiyunCategoryBeanDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Returns the SQL that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        // createTableSql(false) yields CREATE TABLE "weiyun_category" ( followed by six column
        // definitions, and execSQL then throws if the table already exists; true adds IF NOT
        // EXISTS.
        StringBuilder builder= new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(ifNotExists? "IF NOT EXISTS " : "");
        builder.append('\"');
        builder.append(TABLENAME);
        builder.append('\"');
        builder.append(" (");
        builder.append("\"TYPE_ID\" TEXT PRIMARY KEY NOT NULL ,");   // 0: TYPE_ID
        builder.append("\"TYPE_NAME\" TEXT,"); // 1: TYPE_NAME
        // TOTAL and SHOW_TYPE are both stored as INTEGER, though the entity holds them as Integer
        // and Short.
        builder.append("\"TOTAL\" INTEGER DEFAULT 0 ,"); // 2: TOTAL
        builder.append("\"SHOW_TYPE\" INTEGER DEFAULT 0 ,"); // 3: SHOW_TYPE
        builder.append("\"ICON_URL\" TEXT,"); // 4: ICON_URL
        builder.append("\"EXTENSIONS\" TEXT);"); // 5: EXTENSIONS
        return builder.toString();
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WeiyunCategoryBean entity) {
        // Clears earlier bindings so that a null field is sent as NULL rather than a value left
        // from a previous entity.
        stmt.clearBindings();
 
        String typeId = entity.typeId;
        if (typeId != null) {
            stmt.bindString(1, typeId);
        }
 
        String typeName = entity.typeName;
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
 
        Integer total = entity.total;
        if (total != null) {
            // The Integer is unboxed and widened to long, e.g. total 42 is bound as 42L; the null
            // check keeps a null from being unboxed.
            stmt.bindLong(3, total);
        }
 
        Short showType = entity.showType;
        if (showType != null) {
            // The Short is widened the same way, so showType 3 is bound as 3L.
            stmt.bindLong(4, showType);
        }
 
        String iconUrl = entity.iconUrl;
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
 
        String extensions = entity.extensions;
        if (extensions != null) {
            stmt.bindString(6, extensions);
        }
    }
    
    @Override
    public String readKey(final Cursor cursor, final int offset) {
        // Returns the TYPE_ID text at offset, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public WeiyunCategoryBean readEntity(Cursor cursor, int offset) {
        // Reads six columns from offset onward, e.g. offset 0 reads columns 0 to 5. SHOW_TYPE is
        // read back with getShort to fit the Short field, and NULL columns give null fields.
        WeiyunCategoryBean entity = new WeiyunCategoryBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // typeId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // typeName
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // total
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3), // showType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // extensions
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeiyunCategoryBean entity, int offset) {
        // Fills an existing entity in place, overwriting each field, with null for NULL columns.
        entity.typeId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.typeName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.total = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.showType = cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3);
        entity.iconUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.extensions = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }
    
    @Override
    protected String updateKeyAfterInsert(WeiyunCategoryBean entity, long rowId) {
        // The key is the entity's own typeId, so the SQLite rowId passed in is not used.
        return entity.typeId;
    }
    
    @Override
    public String getKey(WeiyunCategoryBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.typeId;
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
