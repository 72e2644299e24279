package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/* ---------------------pushmessage ------------------------*/
public class PushBeanDao extends AbstractDao<SettingsBean, Integer>
{
    /**
     * Table name shared by the CREATE and DROP statements below and by the upgrade step in
     * PushPublicDaoExt; the quoted literals there must be kept equal to it.
     */
    public static final String TABLENAME = "pushmessage";

    public PushBeanDao(DaoConfig config, PubDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Builds the SQL that creates the underlying database table. */
    public static final String createTableSql( boolean ifNotExists) {
        // An empty constraint yields a plain CREATE TABLE, which fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the cursor order used by readEntity and, plus one, the bind index
        // used by bindValues; inserting or moving a column shifts both.
        String string =  "CREATE TABLE " + constraint + "\"pushmessage\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"appid\" TEXT," + // 1: name
                "\"IconText\" TEXT," + // 2: path
                "\"Param4App\" TEXT," + // 3: title
                "\"Uid\" TEXT," + // 4: description
                "\"vMsgData\" BLOB," + // 5: iconData

                "\"showappbubble_type\" INTEGER," + // 6: type
                "\"bubblebusname\" INTEGER," + // 7: version
                "\"messageffictime\" INTEGER," + // 8: timestamp
                "\"messagePriority\" INTEGER," + // 9: flags
                "\"messageid\" INTEGER," + // 10: status

                "\"isanimation\" INTEGER," + // 11: enabled
                "\"isreport\" INTEGER);"; // 12: visible
        return string;
    }

    /** Creates the underlying table */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(createTableSql(ifNotExists));
    }

    /**
     * Listed in column order; the upgrade step uses this list to rebuild the table, so a column
     * missing here is not carried over.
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
        // The key is column 0 relative to offset, so this only works when the query selects the
        // table's columns in declared order.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {

        public final static Property ID = new Property(0, Integer.class, "ID", true, "ID");

        public final static Property Appid = new Property(1, String.class, "appid", false, "appid");

        public final static Property IconText = new Property(2, String.class, "IconText", false, "IconText");

        public final static Property Param4App = new Property(3, String.class, "Param4App", false, "Param4App");

        public final static Property Uid = new Property(4, String.class, "Uid", false, "Uid");

        public final static Property VMsgData = new Property(5, byte[].class, "vMsgData", false, "vMsgData");

        public final static Property Showappbubble_type = new Property(6, Integer.class, "showappbubble_type", false, "showappbubble_type");

        public final static Property Bubblebusname = new Property(7, Integer.class, "bubblebusname", false, "bubblebusname");

        public final static Property Messageffictime = new Property(8, Long.class, "messageffictime", false, "messageffictime");

        /**
         * Stored as INTEGER but typed Byte; readEntity narrows with a cast, so a stored value of
         * 300 reads back as 44.
         */
        public final static Property MessagePriority = new Property(9, Byte.class, "messagePriority", false, "messagePriority");

        public final static Property Messageid = new Property(10, Integer.class, "messageid", false, "messageid");

        /**
         * Booleans are kept as INTEGER 1 or 0; any nonzero value reads back as true.
         */
        public final static Property Isanimation = new Property(11, Boolean.class, "isanimation", false, "isanimation");

        public final static Property Isreport = new Property(12, Boolean.class, "isreport", false, "isreport");

    }

    @Override
    protected Integer updateKeyAfterInsert(SettingsBean entity, long rowId) {
        // The row id is cast to int, so a row id above 2147483647 wraps to a negative key.
        entity.id = (int) rowId;
        return entity.id;
    }

    @Override
    public Integer getKey(SettingsBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public SettingsBean readEntity(Cursor cursor, int offset) {
        return new SettingsBean(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
                cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5), // iconData

                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // version
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // timestamp
                cursor.isNull(offset + 9) ? null : (byte) cursor.getShort(offset + 9), // flags
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status

                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // enabled
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // visible
        );
    }

    @Override
    public void readEntity(Cursor cursor, SettingsBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.path = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.title = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.description = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.iconData = cursor.isNull(offset + 5) ? null : cursor.getBlob(offset + 5);

        entity.type = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.version = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.timestamp = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        entity.flags = cursor.isNull(offset + 9) ? null : (byte) cursor.getShort(offset + 9);
        entity.status = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);

        entity.enabled = cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0;
        entity.visible = cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0;
   }

    @Override
    protected void bindValues(SQLiteStatement stmt, SettingsBean entity) {
        // Bindings are cleared first because null fields are skipped below; without this a reused
        // statement would keep the previous entity's value in that slot.
        stmt.clearBindings();

        Integer id = entity.id;
        if (id != null) {
            // Bind indexes are 1-based, one past the Properties ordinal; a null id is left unbound
            // so AUTOINCREMENT assigns the key.
            stmt.bindLong(1, id);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }

        String path = entity.path;
        if (path != null) {
            stmt.bindString(3, path);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }

        String description = entity.description;
        if (description != null) {
            stmt.bindString(5, description);
        }

        byte[] icon_data = entity.iconData;
        if (icon_data != null) {
            stmt.bindBlob(6, icon_data);
        }


        Integer type = entity.type;
        if (type != null) {
            stmt.bindLong(7, type);
        }

        Integer ctrl_id = entity.version;
        if (ctrl_id != null) {
            stmt.bindLong(8, ctrl_id);
        }

        Long timestamp = entity.timestamp;
        if (timestamp != null) {
            stmt.bindLong(9, timestamp);
        }

        Byte flags = entity.flags;
        if (flags != null) {
            // The Byte widens to long with its sign, so -56 is stored as -56.
            stmt.bindLong(10, flags);
        }

        Integer status = entity.status;
        if (status != null) {
            stmt.bindLong(11, status);
        }

        Boolean enabled = entity.enabled;
        if (enabled != null) {
            // Written as 1 or 0 to match how readEntity decodes nonzero as true.
            stmt.bindLong(12, enabled ? 1L : 0L);
        }

        Boolean visible = entity.visible;
        if (visible != null) {
            stmt.bindLong(13, visible ? 1L : 0L);
        }

    }

}
