/*
 * Maps RecentHistoryBean objects to rows of the recent SQLite table, following the same pattern as
 * the push DAO: static helpers build, create and describe the table, and the AbstractDao overrides
 * bind beans into statements and read cursor rows back. The eleven columns run from ID at position
 * 0 to FROMWHERE at 10, and that order is shared by the CREATE TABLE text, the Properties
 * ordinals, the readEntity offsets and the 1-based bind slots, so a change to one must be made in
 * all of them.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/* ---------------------history------*/
public class RecentHistoryBeanDao extends AbstractDao<RecentHistoryBean, Integer>
{
    /**
     * Must equal the literal table name written inside createTableSql, which does not use this
     * constant.
     */
    public static final String TABLENAME = "recent";

    public RecentHistoryBeanDao(DaoConfig config, PubDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Builds the SQL that creates the underlying database table. */
    public static final String createTableSql(boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // APPID and FROMWHERE are the only columns with DEFAULT 0, which SQLite applies only to
        // inserts that leave the column out; TIME and DATETIME are both INTEGER columns yet are
        // mapped to Integer and Long respectively.
        String string =  "CREATE TABLE " + constraint + "\"recent\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"NAME\" TEXT," + // 2: title
                "\"TIME\" INTEGER," + // 3: time
                "\"DATETIME\" INTEGER," + // 4: dateTime
                "\"DSTURL\" TEXT," + // 5: dstUrl

                "\"EXTENDTEXT\" TEXT," + // 6: extendText
                "\"EXTENDINT\" INTEGER," + // 7: extendInt
                "\"URLMD5\" TEXT," + // 8: urlMd5
                "\"APPID\" INTEGER DEFAULT 0 ," + // 9: appId

                "\"FROMWHERE\" INTEGER DEFAULT 0 );"; // 10: fromWhere

        return string;
    }

    /** Creates the underlying table */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    /**
     * Lists the columns in the same order as createTableSql and has to grow along with it when a
     * column is added.
     */
    public static Property[] getAllProperties() {
        return new Property[]{Properties.ID, Properties.URL, Properties.NAME, Properties.TIME, Properties.DATETIME,
                Properties.DSTURL, Properties.EXTENDTEXT, Properties.EXTENDINT, Properties.URLMD5, Properties.APPID,
                Properties.FROMWHERE};
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset; a NULL ID yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {

        /**
         * The first argument equals the column's position in the table, and ID is the only
         * property flagged true, matching the primary key.
         */
        public final static Property ID = new Property(0, Integer.class, "ID", true, "ID");

        public final static Property URL = new Property(1, String.class, "URL", false, "URL");

        public final static Property NAME = new Property(2, String.class, "NAME", false, "NAME");

        /**
         * TIME is read and written as int, so values beyond the 32-bit range do not fit.
         */
        public final static Property TIME = new Property(3, Integer.class, "TIME", false, "TIME");

        public final static Property DATETIME = new Property(4, Long.class, "DATETIME", false, "DATETIME");

        public final static Property DSTURL = new Property(5, String.class, "DSTURL", false, "DSTURL");

        public final static Property EXTENDTEXT = new Property(6, String.class, "EXTENDTEXT", false, "EXTENDTEXT");

        public final static Property EXTENDINT = new Property(7, Integer.class, "EXTENDINT", false, "EXTENDINT");

        public final static Property URLMD5 = new Property(8, String.class, "URLMD5", false, "URLMD5");

        public final static Property APPID = new Property(9, Integer.class, "APPID", false, "APPID");

        public final static Property FROMWHERE = new Property(10, Integer.class, "FROMWHERE", false, "FROMWHERE");

    }

    @Override
    protected Integer updateKeyAfterInsert(RecentHistoryBean entity, long rowId) {
        // Narrows SQLite's long row id to int, so the key is correct only while ids stay within
        // the int range; the bean is updated in place and the value returned.
        entity.id = (int) rowId;
        return entity.id;
    }

    @Override
    public Integer getKey(RecentHistoryBean entity) {
        // Returns null both for a null bean and for one not yet inserted, whose id is still null.
        return entity != null ? entity.id : null;
    }

    @Override
    public RecentHistoryBean readEntity(final Cursor cursor, final int offset) {
        // offset is the cursor index of ID and each later column is read at offset plus its
        // position, e.g. with offset 2 the URLMD5 value comes from column 10; NULL columns give
        // null fields, not 0.
        return new RecentHistoryBean(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // time
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // dateTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dstUrl

                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extendText
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // extendInt
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) ,
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // appid
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // fromWhere
        );
    }

    @Override
    public void readEntity(Cursor cursor, RecentHistoryBean entity, int offset) {
        // Refills an existing bean from the row, overwriting id too, so NULL columns clear values
        // set earlier.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.url = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.time = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.dateTime = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.dstUrl = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);

        entity.extendText = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.extendInt = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.urlMd5 = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.appId = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);


        entity.fromWhere = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RecentHistoryBean entity) {
        // Clearing the bindings first makes every slot NULL, so each null field below stays NULL
        // rather than carrying over a value bound for a previous bean.
        stmt.clearBindings();

        Integer id = entity.id;
        // A null id leaves slot 1 NULL so SQLite picks the next AUTOINCREMENT id, which
        // updateKeyAfterInsert then writes into the bean.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.url;
        if (url != null) {
            // Slots are 1-based, one above the cursor offset of the same column, so URL at
            // position 1 binds to slot 2.
            stmt.bindString(2, url);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }

        Integer time = entity.time;
        if (time != null) {
            stmt.bindLong(4, time);
        }

        Long dateTime = entity.dateTime;
        if (dateTime != null) {
            // DATETIME is bound as a full long, while TIME above passes through an Integer first.
            stmt.bindLong(5, dateTime);
        }

        String dstUrl = entity.dstUrl;
        if (dstUrl != null) {
            stmt.bindString(6, dstUrl);
        }

        String extendText = entity.extendText;
        if (extendText != null) {
            stmt.bindString(7,extendText);
        }
        Integer extendIny =entity.extendInt;
        if (extendIny != null) {
            stmt.bindLong(8, extendIny);
        }

        String urlMd5 = entity.urlMd5;
        if (urlMd5 != null) {
            stmt.bindString(9, urlMd5);
        }



        Integer appid =entity.appId;
        if (appid != null) {
            stmt.bindLong(10, appid);
        }


        Integer fromWhere =entity.fromWhere;
        if (fromWhere != null) {
            // FROMWHERE takes the last slot, 11, matching the eleventh column at position 10.
            stmt.bindLong(11, fromWhere);
        }

    }

}
