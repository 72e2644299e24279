/*
 * Maps rows of the ImageFileInfo SQLite table to ImageFileInfoBean objects and back, and creates
 * or drops that table. Reading goes from a cursor through readEntity, which builds a new bean or
 * fills an existing one, with columns taken at offset plus position. Writing goes through
 * bindValues, which puts every bean field into a prepared statement at position plus one. After an
 * insert, the generated row id is written back into the bean's id. The column order is shared by
 * the DDL, the cursor readers, the binder and the Properties ordinals, so all four must change
 * together.
 */
package com.tencent.mtt.browser.db.imagefile;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "ImageFileInfo".
 */
public class ImageFileInfoBeanDao extends AbstractDao {

    /**
     * The SQL strings below repeat this quoted name as a literal rather than reading the constant,
     * so renaming the table means editing the constant, the CREATE and the DROP.
     */
    public static final String TABLENAME = "ImageFileInfo";

    public ImageFileInfoBeanDao(DaoConfig config, ImageFileInfoDaoSession daoSession) {
        // The ImageFileInfoDaoSession constructor passes its own cloned config, already given the
        // identity scope chosen for that session.
        super(config, daoSession);
    }

    /** Returns the SQL that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns here fixes positions 0 to 27, which the readers use as offset plus
        // position and bindEntityValues uses as position plus one. filepath is NOT NULL UNIQUE, so
        // inserting a path that is already stored violates the constraint. The last five integer
        // columns are NOT NULL with defaults.
        return "CREATE TABLE " + constraint + "\"ImageFileInfo\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"filename\" TEXT," + // 1: filename
                "\"filepath\" TEXT NOT NULL UNIQUE ," + // 2: filepath
                "\"thumbnail_path\" TEXT," + // 3: thumbnail_path
                "\"filesize\" INTEGER," + // 4: filesize
                "\"dircategory\" INTEGER," + // 5: dircategory
                "\"modifytime\" INTEGER," + // 6: modifytime
                "\"longitude\" REAL," + // 7: longitude
                "\"latitude\" REAL," + // 8: latitude
                "\"shootingtime\" INTEGER," + // 9: shootingtime
                "\"country\" TEXT," + // 10: country
                "\"province\" TEXT," + // 11: province
                "\"provincecode\" INTEGER," + // 12: provinceCode
                "\"city\" TEXT," + // 13: city
                "\"citycode\" INTEGER," + // 14: cityCode
                "\"district\" TEXT," + // 15: district
                "\"districtcode\" INTEGER," + // 16: districtCode
                "\"town\" TEXT," + // 17: town
                "\"road\" TEXT," + // 18: road
                "\"poi\" TEXT," + // 19: poi
                "\"classifyid\" INTEGER DEFAULT -1 ," + // 20: classifyId
                "\"sdcard\" TEXT," + // 21: sdcard
                "\"sdcardfileid\" INTEGER," + // 22: sdcardFileId
                "\"lbsstatus\" INTEGER NOT NULL  DEFAULT -1 ," + // 23: lbsStatus
                "\"status\" INTEGER NOT NULL  DEFAULT 0 ," + // 24: status
                "\"width\" INTEGER NOT NULL  DEFAULT 0 ," + // 25: width
                "\"height\" INTEGER NOT NULL  DEFAULT 0 ," + // 26: height
                "\"jingxuan\" INTEGER NOT NULL  DEFAULT 0 " + // 27: jingxuan
                ");";
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ImageFileInfo\"";
        db.execSQL(sql);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // The key is the id column at position 0 of the row, returned as a nullable Integer.
        return readIdKey(cursor, offset);
    }

    public ImageFileInfoBean createEntity(Cursor cursor, int offset) {
        // Passes constructor arguments in column order. Nullable columns become null when the cell
        // is SQL NULL. filepath and positions 23 to 27 are read with no null check, matching their
        // NOT NULL columns.
        ImageFileInfoBean entity = new ImageFileInfoBean( //
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filename
                cursor.getString(offset + 2), // filepath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnail_path
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // filesize
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dircategory
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // modifytime
                cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // longitude
                cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // latitude
                cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // shootingtime
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // country
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // province
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // provinceCode
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // city
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // cityCode
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // district
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // districtCode
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // town
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // road
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // poi
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // classifyId
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sdcard
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // sdcardFileId
                cursor.getInt(offset + 23), // lbsStatus
                cursor.getInt(offset + 24), // status
                cursor.getInt(offset + 25), // width
                cursor.getInt(offset + 26), // height
                cursor.getInt(offset + 27) // jingxuan
        );

        return entity;
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return createEntity(cursor, offset);
    }

    /** Fills an existing entity from the cursor row starting at the given offset. */
    public void readEntityInto(Cursor cursor, ImageFileInfoBean entity, int offset) {
        // Assigns the same columns as createEntity, in the same order and with the same null
        // handling, so a new column must be added to both.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.fileName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // No null check here, because the filepath column is declared NOT NULL.
        entity.filePath = cursor.getString(offset + 2);
        entity.thumbnailPath = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.fileSize = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.dirCategory = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.modifyTime = cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
        // Longitude and latitude are stored as REAL but read back with getFloat, so they keep only
        // float precision even though the binder writes a double.
        entity.longitude = cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7);
        entity.latitude = cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8);
        // shootingtime holds epoch milliseconds, so a stored 1500 becomes new Date(1500). This is
        // the inverse of getTime in bindEntityValues.
        entity.shootingTime = cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9));
        entity.country = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.province = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.provinceCode = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.city = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.cityCode = cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14);
        entity.district = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.districtCode = cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16);
        entity.town = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.road = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.poi = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        // classifyid has DEFAULT -1 in the table, so a row inserted without that column reads back
        // as -1 rather than null.
        entity.classifyId = cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20);
        entity.sdcard = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.sdcardFileId = cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22);
        // Positions 23 to 27 come from NOT NULL columns and are read straight into the int fields.
        entity.lbsStatus = cursor.getInt(offset + 23);
        entity.status = cursor.getInt(offset + 24);
        entity.width = cursor.getInt(offset + 25);
        entity.height = cursor.getInt(offset + 26);
        entity.jingxuan = cursor.getInt(offset + 27);

    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // The untyped entity is cast to ImageFileInfoBean. An object of any other class throws
        // ClassCastException.
        readEntityInto(cursor, (ImageFileInfoBean) entity, offset);
    }

    public Integer readIdKey(Cursor cursor, int offset) {
        // Offset plus 0 is the id column. A NULL id cell gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    public Integer getIdKey(ImageFileInfoBean entity) {
        // Returns null both for a null entity and for a bean whose id is still null, for example
        // one built with a null id before insertion.
        return entity != null ? entity.id : null;
    }

    @Override
    public Object getKey(Object entity) {
        return getIdKey((ImageFileInfoBean) entity);
    }

    protected Integer updateIdFromRowId(ImageFileInfoBean entity, long rowId) {
        // Narrows the long row id to int and stores it on the bean. For example, rowId 42 sets id
        // to 42, and that value is also returned as the key.
        entity.id = (int)rowId;
        return entity.id;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateIdFromRowId((ImageFileInfoBean) entity, rowId);
    }

    /** Properties of entity ImageFileInfoBean.
* Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {

        /**
         * Ordinals 0 to 27 follow the CREATE TABLE order and the cursor offsets. Id is the only
         * entry whose fourth argument is true, matching the single primary-key column. The name
         * strings are the lowercase column names, not bean field names such as fileName.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Filename = new Property(1, String.class, "filename", false, "filename");
        public final static Property Filepath = new Property(2, String.class, "filepath", false, "filepath");
        public final static Property Thumbnail_path = new Property(3, String.class, "thumbnail_path", false, "thumbnail_path");
        public final static Property Filesize = new Property(4, Long.class, "filesize", false, "filesize");
        public final static Property Dircategory = new Property(5, Integer.class, "dircategory", false, "dircategory");
        public final static Property Modifytime = new Property(6, Long.class, "modifytime", false, "modifytime");
        public final static Property Longitude = new Property(7, Float.class, "longitude", false, "longitude");
        public final static Property Latitude = new Property(8, Float.class, "latitude", false, "latitude");
        public final static Property Shootingtime = new Property(9, java.util.Date.class, "shootingtime", false, "shootingtime");
        public final static Property Country = new Property(10, String.class, "country", false, "country");
        public final static Property Province = new Property(11, String.class, "province", false, "province");
        public final static Property Provincecode = new Property(12, Integer.class, "provincecode", false, "provincecode");
        public final static Property City = new Property(13, String.class, "city", false, "city");
        public final static Property Citycode = new Property(14, Integer.class, "citycode", false, "citycode");
        public final static Property District = new Property(15, String.class, "district", false, "district");
        public final static Property Districtcode = new Property(16, Integer.class, "districtcode", false, "districtcode");
        public final static Property Town = new Property(17, String.class, "town", false, "town");
        public final static Property Road = new Property(18, String.class, "road", false, "road");
        public final static Property Poi = new Property(19, String.class, "poi", false, "poi");
        public final static Property Classifyid = new Property(20, Integer.class, "classifyid", false, "classifyid");
        public final static Property Sdcard = new Property(21, String.class, "sdcard", false, "sdcard");
        public final static Property Sdcardfileid = new Property(22, Integer.class, "sdcardfileid", false, "sdcardfileid");
        /**
         * Lbsstatus through Jingxuan use int.class, matching NOT NULL columns that are read and
         * bound without null checks.
         */
        public final static Property Lbsstatus = new Property(23, int.class, "lbsstatus", false, "lbsstatus");
        public final static Property Status = new Property(24, int.class, "status", false, "status");
        public final static Property Width = new Property(25, int.class, "width", false, "width");
        public final static Property Height = new Property(26, int.class, "height", false, "height");
        public final static Property Jingxuan = new Property(27, int.class, "jingxuan", false, "jingxuan");

    }


    /** Binds the entity's columns to the statement; nullable columns are left unbound when null. */
    protected void bindEntityValues(SQLiteStatement stmt, ImageFileInfoBean entity) {
        // Clearing first matters when a statement is reused. Every nullable field skipped below is
        // then bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indices are one-based, one above the column position, so id at position 0 binds at
        // index 1. A null id stays NULL, which SQLite replaces with a generated key for an INTEGER
        // PRIMARY KEY column.
        Integer id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String filename = entity.fileName;
        if (filename != null) {
            stmt.bindString(2, filename);
        }
        // Bound unconditionally because the column is NOT NULL UNIQUE, so every bean written here
        // must carry a file path.
        stmt.bindString(3, entity.filePath);
 
        String thumbnail_path = entity.thumbnailPath;
        if (thumbnail_path != null) {
            stmt.bindString(4, thumbnail_path);
        }
 
        Long filesize = entity.fileSize;
        if (filesize != null) {
            stmt.bindLong(5, filesize);
        }
 
        Integer dircategory = entity.dirCategory;
        if (dircategory != null) {
            stmt.bindLong(6, dircategory);
        }
 
        Long modifytime = entity.modifyTime;
        if (modifytime != null) {
            stmt.bindLong(7, modifytime);
        }
 
        Float longitude = entity.longitude;
        if (longitude != null) {
            // The Float is widened to double for the REAL column. The readers narrow it back with
            // getFloat.
            stmt.bindDouble(8, longitude);
        }
 
        Float latitude = entity.latitude;
        if (latitude != null) {
            stmt.bindDouble(9, latitude);
        }
 
        java.util.Date Shootingtime = entity.shootingTime;
        if (Shootingtime != null) {
            // Stored as epoch milliseconds from getTime. The readers turn this back into a Date
            // with new Date(long).
            stmt.bindLong(10, Shootingtime.getTime());
        }
 
        String country = entity.country;
        if (country != null) {
            stmt.bindString(11, country);
        }
 
        String province = entity.province;
        if (province != null) {
            stmt.bindString(12, province);
        }
 
        Integer provinceCode = entity.provinceCode;
        if (provinceCode != null) {
            stmt.bindLong(13, provinceCode);
        }
 
        String city = entity.city;
        if (city != null) {
            stmt.bindString(14, city);
        }
 
        Integer cityCode = entity.cityCode;
        if (cityCode != null) {
            stmt.bindLong(15, cityCode);
        }
 
        String district = entity.district;
        if (district != null) {
            stmt.bindString(16, district);
        }
 
        Integer districtCode = entity.districtCode;
        if (districtCode != null) {
            stmt.bindLong(17, districtCode);
        }
 
        String town = entity.town;
        if (town != null) {
            stmt.bindString(18, town);
        }
 
        String road = entity.road;
        if (road != null) {
            stmt.bindString(19, road);
        }
 
        String poi = entity.poi;
        if (poi != null) {
            stmt.bindString(20, poi);
        }
 
        Integer classifyId = entity.classifyId;
        if (classifyId != null) {
            stmt.bindLong(21, classifyId);
        }
 
        String sdcard = entity.sdcard;
        if (sdcard != null) {
            stmt.bindString(22, sdcard);
        }
 
        Integer sdcardFileId = entity.sdcardFileId;
        if (sdcardFileId != null) {
            stmt.bindLong(23, sdcardFileId);
        }
        // The last five fields are bound on every call with no null check, their int values
        // widened to long at indices 24 to 28.
        stmt.bindLong(24, entity.lbsStatus);
        stmt.bindLong(25, entity.status);
        stmt.bindLong(26, entity.width);
        stmt.bindLong(27, entity.height);
        stmt.bindLong(28, entity.jingxuan);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindEntityValues(stmt, (ImageFileInfoBean) entity);
    }
 
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
