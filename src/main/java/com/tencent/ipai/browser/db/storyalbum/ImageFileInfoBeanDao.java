/*
 * Stores and loads picture records in one SQLite table through the AbstractDao base, keyed by an
 * Integer id. createTableSql, the Properties ordinals, getAllProperties, the statement slots in
 * bindValues and the cursor positions in both readEntity methods all follow one 28-column order:
 * ordinal n is cursor position offset + n and statement slot n + 1. Adding or moving a column
 * means changing all of these together. On insert a null id is left unbound, so the AUTOINCREMENT
 * key picks the row id, and updateKeyAfterInsert writes that id back into the entity.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Date;

/**
 * Maps StoryAlbumEntity onto the "ImageFileInfo" table; each entity field is bound to the column
 * of the same name.
 */
public class ImageFileInfoBeanDao extends AbstractDao<StoryAlbumEntity, Integer> {

    /**
     * Must equal the table name quoted in createTableSql.
     */
    public static final String TABLENAME = "ImageFileInfo";

    public ImageFileInfoBeanDao(DaoConfig config, StoryDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Describes each column by ordinal, Java type, property name and column name. The ordinals run
     * from 0 to 27 in table column order. Id alone passes true, matching the id PRIMARY KEY
     * column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Integer.class, "id", true,
                "id");
        public final static Property Filename = new Property(1, String.class,
                "filename", false, "filename");
        public final static Property Filepath = new Property(2, String.class,
                "filepath", false, "filepath");
        public final static Property Thumbnail_path = new Property(3, String.class,
                "thumbnail_path", false, "thumbnail_path");
        public final static Property Filesize = new Property(4, Long.class,
                "filesize", false, "filesize");
        public final static Property Dircategory = new Property(5, Integer.class,
                "dircategory", false, "dircategory");
        public final static Property Modifytime = new Property(6, Long.class,
                "modifytime", false, "modifytime");
        public final static Property Longitude = new Property(7, Float.class,
                "longitude", false, "longitude");
        public final static Property Latitude = new Property(8, Float.class,
                "latitude", false, "latitude");
        public final static Property Shootingtime = new Property(9, Date.class,
                "shootingtime", false, "shootingtime");
        public final static Property Country = new Property(10, String.class,
                "country", false, "country");
        public final static Property Province = new Property(11, String.class,
                "province", false, "province");
        public final static Property Provincecode = new Property(12, Integer.class,
                "provincecode", false, "provincecode");
        public final static Property City = new Property(13, String.class,
                "city", false, "city");
        public final static Property Citycode = new Property(14, Integer.class,
                "citycode", false, "citycode");
        public final static Property District = new Property(15, String.class,
                "district", false, "district");
        public final static Property Districtcode = new Property(16, Integer.class,
                "districtcode", false, "districtcode");
        public final static Property Town = new Property(17, String.class,
                "town", false, "town");
        public final static Property Road = new Property(18, String.class,
                "road", false, "road");
        public final static Property Poi = new Property(19, String.class,
                "poi", false, "poi");
        public final static Property Classifyid = new Property(20, Integer.class,
                "classifyid", false, "classifyid");
        public final static Property Sdcard = new Property(21, String.class,
                "sdcard", false, "sdcard");
        public final static Property Sdcardfileid = new Property(22, Integer.class,
                "sdcardfileid", false, "sdcardfileid");
        /**
         * Lbsstatus and Status use the primitive int type, matching their NOT NULL columns, which
         * bindValues always binds and readEntity reads without a null check.
         */
        public final static Property Lbsstatus = new Property(23, Integer.TYPE,
                "lbsstatus", false, "lbsstatus");
        public final static Property Status = new Property(24, Integer.TYPE,
                "status", false, "status");

        /**
         * Filetype, unlike the two above, is an Integer.class property, and its column allows
         * NULL, with default 0.
         */
        public final static Property Filetype = new Property(25, Integer.class,
                "filetype", false, "filetype");
        public final static Property Classifyids = new Property(26, String.class,
                "classifyids", false, "classifyids");
        public final static Property Ext = new Property(27, String.class,
                "ext", false, "ext");
    }

    protected boolean isEntityUpdateable() {
        return true;
    }

    protected void bindValues(SQLiteStatement stmt, StoryAlbumEntity infoBean) {
        // Slots are cleared first so that a reused statement cannot keep a value from an earlier
        // entity. Any field that is null below is left unbound and goes in as NULL. Slots are
        // 1-based, so slot n holds the column of ordinal n - 1.
        stmt.clearBindings();

        Integer id = infoBean.id;
        // A null id stays NULL, so the AUTOINCREMENT column gives a new record its id on insert; a
        // non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = infoBean.fileName;
        if (name != null) {
            stmt.bindString(2, name);
        }

        // filePath fills the NOT NULL UNIQUE filepath column, so it is bound without a null
        // check; a null value would fail here, and a duplicate path fails on insert.
        stmt.bindString(3, infoBean.filePath);

        String description = infoBean.thumbnailPath;
        if (description != null) {
            stmt.bindString(4, description);
        }

        // From here on the local names do not follow the fields they hold. Each slot gets the
        // entity field read just above it; for example, slot 5 gets fileSize.
        Long createTime = infoBean.fileSize;
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }

        Integer status = infoBean.dirCategory;
        if (status != null) {
            stmt.bindLong(6, status);
        }

        Long updateTime = infoBean.modifyTime;
        if (updateTime != null) {
            stmt.bindLong(7, updateTime);
        }

        Float scaleX = infoBean.longitude;
        if (scaleX != null) {
            // The Float is widened to double for the REAL column, and readEntity reads it back
            // with getFloat.
            stmt.bindDouble(8, scaleX);
        }

        Float scaleY = infoBean.latitude;
        if (scaleY != null) {
            stmt.bindDouble(9, scaleY);
        }

        // 拍摄时间
        Date date = infoBean.shootingTime;
        // The Date is stored as its millisecond count, which readEntity turns back into a Date.
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }

        String musicPath = infoBean.country;
        if (musicPath != null) {
            stmt.bindString(11, musicPath);
        }

        String tag = infoBean.province;
        if (tag != null) {
            stmt.bindString(12, tag);
        }

        Integer themeId = infoBean.provinceCode;
        if (themeId != null) {
            stmt.bindLong(13, themeId);
        }

        String filterName = infoBean.city;
        if (filterName != null) {
            stmt.bindString(14, filterName);
        }

        Integer musicId = infoBean.cityCode;
        if (musicId != null) {
            stmt.bindLong(15, musicId);
        }

        String extJson = infoBean.district;
        if (extJson != null) {
            stmt.bindString(16, extJson);
        }

        Integer sortIndex = infoBean.districtCode;
        if (sortIndex != null) {
            stmt.bindLong(17, sortIndex);
        }

        String thumbPath = infoBean.town;
        if (thumbPath != null) {
            stmt.bindString(18, thumbPath);
        }

        String ranges = infoBean.road;
        if (ranges != null) {
            stmt.bindString(19, ranges);
        }

        String rangeText = infoBean.poi;
        if (rangeText != null) {
            stmt.bindString(20, rangeText);
        }

        Integer fileId = infoBean.classifyId;
        if (fileId != null) {
            stmt.bindLong(21, fileId);
        }

        String extra = infoBean.sdcard;
        if (extra != null) {
            stmt.bindString(22, extra);
        }

        Integer orderIndex = infoBean.sdcardFileId;
        if (orderIndex != null) {
            stmt.bindLong(23, orderIndex);
        }

        // lbsStatus and status fill NOT NULL columns, so they are always bound.
        stmt.bindLong(24, infoBean.lbsStatus);

        stmt.bindLong(25, infoBean.status);

        Integer classifyId = infoBean.fileType;
        // fileType is bound only when it is non-null, unlike the NOT NULL lbsStatus and status
        // just above.
        if (classifyId != null) {
            stmt.bindLong(26, classifyId);
        }

        String classifyids = infoBean.classifyIds;
        if (classifyids != null) {
            stmt.bindString(27, classifyids);
        }

       String ext = infoBean.ext;
       if (ext != null) {
           stmt.bindString(28, ext);
       }

    }

    /**
     * Builds the CREATE TABLE statement. With ifNotExists true it starts CREATE TABLE IF NOT
     * EXISTS "ImageFileInfo", so running it where the table already exists does nothing instead of
     * failing. The column order here is the ordinal order of Properties. filepath is NOT NULL
     * UNIQUE, so two records with the same path cannot both be stored. lbsstatus and status are
     * NOT NULL, with defaults of -1 and 0.
     */
    public static final String createTableSql(boolean ifNotExists) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append("\"ImageFileInfo\" (")
                .append("\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"filename\" TEXT,")
                .append("\"filepath\" TEXT NOT NULL UNIQUE ,")
                .append("\"thumbnail_path\" TEXT,")
                .append("\"filesize\" INTEGER,")
                .append("\"dircategory\" INTEGER,")
                .append("\"modifytime\" INTEGER,")
                .append("\"longitude\" REAL,")
                .append("\"latitude\" REAL,")
                .append("\"shootingtime\" INTEGER,")
                .append("\"country\" TEXT,")
                .append("\"province\" TEXT,")
                .append("\"provincecode\" INTEGER,")
                .append("\"city\" TEXT,")
                .append("\"citycode\" INTEGER,")
                .append("\"district\" TEXT,")
                .append("\"districtcode\" INTEGER,")
                .append("\"town\" TEXT,")
                .append("\"road\" TEXT,")
                .append("\"poi\" TEXT,")
                .append("\"classifyid\" INTEGER DEFAULT -1 ,")
                .append("\"sdcard\" TEXT,")
                .append("\"sdcardfileid\" INTEGER,")
                .append("\"lbsstatus\" INTEGER NOT NULL  DEFAULT -1 ,")
                .append("\"status\" INTEGER NOT NULL  DEFAULT 0 ,")
                .append("\"filetype\" INTEGER DEFAULT 0 ,")
                .append("\"classifyids\" TEXT,")
                .append("\"ext\" TEXT")
                .append(");");
        return builder.toString();
    }

    /**
     * Runs the statement from createTableSql on db; with ifNotExists false, execSQL throws if the
     * table already exists.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    /**
     * Returns the Properties in ordinal order as a new array on every call, so a caller may change
     * the array without affecting other callers.
     */
    public static Property[] getAllProperties() {
        return new Property[]{Properties.Id, Properties.Filename, Properties.Filepath, Properties.Thumbnail_path,
                Properties.Filesize, Properties.Dircategory, Properties.Modifytime, Properties.Longitude,
                Properties.Latitude, Properties.Shootingtime, Properties.Country, Properties.Province,
                Properties.Provincecode, Properties.City, Properties.Citycode, Properties.District,
                Properties.Districtcode, Properties.Town, Properties.Road, Properties.Poi, Properties.Classifyid,
                Properties.Sdcard, Properties.Sdcardfileid, Properties.Lbsstatus, Properties.Status,
                Properties.Filetype, Properties.Classifyids, Properties.Ext};
    }


    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at offset itself; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    /**
     * Overwrites every stored field of infoBean from the 28 columns starting at offset, so a field
     * whose column is NULL becomes null instead of keeping its old value. The offset lets the
     * entity's columns begin anywhere in the cursor row.
     */
    @Override
    public void readEntity(Cursor cursor,
            StoryAlbumEntity infoBean,
            int offset) {

        /** 图片id */
        infoBean.id = cursor.isNull(offset + 0) ? null
                : cursor.getInt(offset + 0);

        /** 图片名字 */
        infoBean.fileName = cursor.isNull(offset + 1) ? null
                : cursor.getString(offset + 1);

        // filepath is NOT NULL, so it is read without a null check, as are lbsstatus and status
        // further down.
        infoBean.filePath = cursor.getString(offset + 2);

        infoBean.thumbnailPath = cursor.isNull(offset + 3) ? null
                        : cursor.getString(offset + 3);

        infoBean.fileSize = cursor.isNull(offset + 4) ? null
                        : cursor.getLong(offset + 4);

        infoBean.dirCategory = cursor.isNull(offset + 5) ? null
                        : cursor.getInt(offset + 5);

        infoBean.modifyTime = cursor.isNull(offset + 6) ? null
                        : cursor.getLong(offset + 6);

        infoBean.longitude = cursor.isNull(offset + 7) ? null
                        : cursor.getFloat(offset + 7);

        infoBean.latitude = cursor.isNull(offset + 8) ? null
                        : cursor.getFloat(offset + 8);

        // 拍摄时间
        infoBean.shootingTime = cursor.isNull(offset + 9) ? null
                : new Date(cursor.getLong(offset + 9));

        infoBean.country = cursor.isNull(offset + 10) ? null
                        : cursor.getString(offset + 10);

        infoBean.province = cursor.isNull(offset + 11) ? null
                        : cursor.getString(offset + 11);

        infoBean.provinceCode = cursor.isNull(offset + 12) ? null
                        : cursor.getInt(offset + 12);
        infoBean.city = cursor.isNull(offset + 13) ? null
                        : cursor.getString(offset + 13);
        infoBean.cityCode = cursor.isNull(offset + 14) ? null
                        : cursor.getInt(offset + 14);
        infoBean.district = cursor.isNull(offset + 15) ? null
                        : cursor.getString(offset + 15);

        infoBean.districtCode = cursor.isNull(offset + 16) ? null
                        : cursor.getInt(offset + 16);

        infoBean.town = cursor.isNull(offset + 17) ? null
                        : cursor.getString(offset + 17);

        infoBean.road = cursor.isNull(offset + 18) ? null
                        : cursor.getString(offset + 18);

        infoBean.poi = cursor.isNull(offset + 19) ? null
                        : cursor.getString(offset + 19);

        infoBean.classifyId = cursor.isNull(offset + 20) ? null
                        : cursor.getInt(offset + 20);
        infoBean.sdcard = cursor.isNull(offset + 21) ? null
                        : cursor.getString(offset + 21);
        infoBean.sdcardFileId = cursor.isNull(offset + 22) ? null
                        : cursor.getInt(offset + 22);

        infoBean.lbsStatus = cursor.getInt(offset + 23);
        infoBean.status = cursor.getInt(offset + 24);

        infoBean.fileType = cursor.isNull(offset + 25) ? null
                        : cursor.getInt(offset + 25);
        infoBean.classifyIds = cursor.isNull(offset + 26) ? null
                        : cursor.getString(offset + 26);

       infoBean.ext = cursor.isNull(offset + 27) ? null
                       : cursor.getString(offset + 27);
    }

    /**
     * Builds a new entity instead of filling an existing one. The 28 values are passed by position
     * in column order, so their order must stay matched to the constructor's parameter order.
     */
    @Override
    public StoryAlbumEntity readEntity(Cursor cursor, int offset) {
        return new StoryAlbumEntity(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // file name
                cursor.getString(offset + 2), // file path
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnail path
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // file size
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // dir category
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // modify time
                cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // longitude
                cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // latitude
                cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)), // shooting time
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),// country
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // town
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22),
                cursor.getInt(offset + 23), // lbs status
                cursor.getInt(offset + 24),  // status
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // file type
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
    }

    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(StoryAlbumEntity infoBean, long rowId) {
        // Takes the SQLite row id of the new row and stores it as the entity's id. The long is
        // cast to int, which keeps only its low 32 bits. For rowId 42, id becomes 42 and 42 is
        // returned.
        infoBean.id = (int) rowId;
        return infoBean.id;
    }

    /** @inheritdoc */
    @Override
    public Integer getKey(StoryAlbumEntity infoBean) {
        // A null entity gives a null key instead of throwing, as does an entity whose id is null.
        if (infoBean != null) {
            return infoBean.id;
        } else {
            return null;
        }
    }
}
