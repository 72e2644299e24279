/*
 * Maps PushBean objects to rows of the pushmessage SQLite table and back. Static helpers build,
 * create and drop the table and list its columns as Property objects, which the extension class
 * uses for creation and upgrades. The AbstractDao overrides do the per-row work: bindValues fills
 * a statement, updateKeyAfterInsert stores the generated row id, and readKey and the two
 * readEntity forms turn cursor rows back into beans. All of them rely on one fixed column order,
 * from ID at position 0 to isreport at 12, so the SQL, the Properties, the readers and the binder
 * must change together.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/* ---------------------pushmessage ------------------------*/
public class PushBeanDao extends AbstractDao<PushBean, Integer>
{
    /**
     * Must equal the literal table name written out in createTableSql and dropTable, which do not
     * use this constant.
     */
    public static final String TABLENAME = "pushmessage";

    public PushBeanDao(DaoConfig config, PubDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Builds the SQL that creates the underlying database table. */
    public static final String createTableSql( boolean ifNotExists) {
        // With the empty prefix the statement fails if the table already exists; the upgrade path
        // in the extension asks for that form.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Properties ordinals and the readEntity offsets; booleans
        // and the byte priority are stored as INTEGER, and ID, being INTEGER PRIMARY KEY, gets a
        // new value from SQLite when NULL is inserted.
        String string =  "CREATE TABLE " + constraint + "\"pushmessage\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"appid\" TEXT," + // 1: appId
                "\"IconText\" TEXT," + // 2: iconText
                "\"Param4App\" TEXT," + // 3: param4App
                "\"Uid\" TEXT," + // 4: uid
                "\"vMsgData\" BLOB," + // 5: msgData

                "\"showappbubble_type\" INTEGER," + // 6: type
                "\"bubblebusname\" INTEGER," + // 7: bubbleBusName
                "\"messageffictime\" INTEGER," + // 8: timestamp
                "\"messagePriority\" INTEGER," + // 9: messagePriority
                "\"messageid\" INTEGER," + // 10: messageId

                "\"isanimation\" INTEGER," + // 11: isAnimation
                "\"isreport\" INTEGER);"; // 12: isReport
        return string;
    }

    /** Creates the underlying table */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    /**
     * Returns the columns in table order; the extension passes this array to the upgrade helper
     * together with createTableSql(false), so a new column has to be added both here and in the
     * SQL.
     */
    public static Property[] getAllProperties() {
        return new Property[]{Properties.ID, Properties.Appid, Properties.IconText, Properties.Param4App,
                Properties.Uid, Properties.VMsgData, Properties.Showappbubble_type, Properties.Bubblebusname,
                Properties.Messageffictime, Properties.MessagePriority, Properties.Messageid, Properties.Isanimation,
                Properties.Isreport};
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pushmessage\"");
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {

        /**
         * The first argument equals the column's position in the CREATE TABLE text, and ID is the
         * only property flagged true, matching the only PRIMARY KEY column.
         */
        public final static Property ID = new Property(0, Integer.class, "ID", true, "ID");

        public final static Property Appid = new Property(1, String.class, "appid", false, "appid");

        public final static Property IconText = new Property(2, String.class, "IconText", false, "IconText");

        public final static Property Param4App = new Property(3, String.class, "Param4App", false, "Param4App");

        public final static Property Uid = new Property(4, String.class, "Uid", false, "Uid");

        public final static Property VMsgData = new Property(5, byte[].class, "vMsgData", false, "vMsgData");

        public final static Property Showappbubble_type = new Property(6, Integer.class, "showappbubble_type", false, "showappbubble_type");

        public final static Property Bubblebusname = new Property(7, Integer.class, "bubblebusname", false, "bubblebusname");

        public final static Property Messageffictime = new Property(8, Long.class, "messageffictime", false, "messageffictime");

        public final static Property MessagePriority = new Property(9, Byte.class, "messagePriority", false, "messagePriority");

        public final static Property Messageid = new Property(10, Integer.class, "messageid", false, "messageid");

        public final static Property Isanimation = new Property(11, Boolean.class, "isanimation", false, "isanimation");

        public final static Property Isreport = new Property(12, Boolean.class, "isreport", false, "isreport");

    }

    @Override
    protected Integer updateKeyAfterInsert(PushBean entity, long rowId) {
        // The long row id is narrowed to int, so the key is correct only while row ids stay within
        // the int range; the bean is updated in place and the same value returned.
        entity.id = (int) rowId;
        return entity.id;
    }

    @Override
    public Integer getKey(PushBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public PushBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the ID column and each later field is read at offset plus
        // its position, so with offset 3 the appid value comes from column 4; NULL columns give
        // null fields rather than 0 or false.
        return new PushBean(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconText
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // param4App
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uid
                cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5), // msgData

                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // bubbleBusName
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // timestamp
                cursor.isNull(offset + 9) ? null : (byte) cursor.getShort(offset + 9), // messagePriority
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // messageId

                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isAnimation
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // isReport
        );
    }

    @Override
    public void readEntity(Cursor cursor, PushBean entity, int offset) {
        // Same mapping as the constructor form, but it overwrites every field of an existing bean,
        // id included, so a NULL column clears a value set earlier.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.appId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.iconText = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.param4App = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.uid = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.msgData = cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5);

        entity.type = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.bubbleBusName = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.timestamp = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        // Priorities written by bindValues come from a Byte and always fit; a larger stored value
        // would wrap when narrowed, e.g. 300 reads back as 44.
        entity.messagePriority = cursor.isNull(offset + 9) ? null : (byte) cursor.getShort(offset + 9);
        entity.messageId = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);

        // Any non-zero value reads as true, so a stored 2 counts the same as the 1 that bindValues
        // writes.
        entity.isAnimation = cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0;
        entity.isReport = cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0;
   }

    @Override
    protected void bindValues(SQLiteStatement stmt, PushBean entity) {
        // Clearing first turns every slot into NULL, so a field left null below is written as NULL
        // instead of keeping a value bound for an earlier bean.
        stmt.clearBindings();

        Integer id = entity.id;
        // A null id leaves slot 1 NULL, which lets SQLite assign the next AUTOINCREMENT id;
        // updateKeyAfterInsert then copies that id into the bean.
        if (id != null) {
            // Statement slots are 1-based, one above the cursor offsets in readEntity, so id at
            // position 0 binds to slot 1 and isReport at position 12 to slot 13.
            stmt.bindLong(1, id);
        }

        String appId = entity.appId;
        if (appId != null) {
            stmt.bindString(2, appId);
        }

        String iconText = entity.iconText;
        if (iconText != null) {
            stmt.bindString(3, iconText);
        }

        String param4App = entity.param4App;
        if (param4App != null) {
            stmt.bindString(4, param4App);
        }

        String uid = entity.uid;
        if (uid != null) {
            stmt.bindString(5, uid);
        }

        byte[] msgData = entity.msgData;
        if (msgData != null) {
            stmt.bindBlob(6, msgData);
        }


        Integer type = entity.type;
        if (type != null) {
            stmt.bindLong(7, type);
        }

        Integer bubbleBusName = entity.bubbleBusName;
        if (bubbleBusName != null) {
            stmt.bindLong(8, bubbleBusName);
        }

        Long timestamp = entity.timestamp;
        if (timestamp != null) {
            stmt.bindLong(9, timestamp);
        }

        Byte messagePriority = entity.messagePriority;
        if (messagePriority != null) {
            stmt.bindLong(10, messagePriority);
        }

        Integer messageId = entity.messageId;
        if (messageId != null) {
            stmt.bindLong(11, messageId);
        }

        Boolean isAnimation = entity.isAnimation;
        if (isAnimation != null) {
            stmt.bindLong(12, isAnimation ? 1L : 0L);
        }

        Boolean isReport = entity.isReport;
        if (isReport != null) {
            stmt.bindLong(13, isReport ? 1L : 0L);
        }

    }

}
