/*
 * Maps PluginBean objects to and from rows of the "plugins" SQLite table for the AbstractDao base
 * class. The same column order is used in four places: the Property indexes 0 to 31, the DDL in
 * createTableSql, the statement positions 1 to 32 in bindEntity (index plus one), and the cursor
 * columns offset plus index in loadEntity and readFields. The base class calls the overridden
 * bindValues, readKey, readEntity, getKey and updateKeyAfterInsert, and each of these casts to
 * PluginBean and hands off to a typed helper. Adding or moving a column means changing Properties,
 * the DDL, bindEntity, loadEntity, readFields and the PluginBean constructor call together, or
 * values land in the wrong fields.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * Data access object for the plugins table; it holds no state of its own beyond what the base
 * class keeps from the config and session.
 */
public class PluginBeanDao extends AbstractDao {
    /**
     * Must match the table name quoted inside createTableSql, which is written out literally
     * rather than built from this constant.
     */
    public static final String TABLENAME = "plugins";

    /**
     * Column metadata in table order. The first argument of each Property is its zero-based column
     * index, which is also the cursor offset used when reading. ID is the only entry whose fourth
     * argument is true, in step with the single PRIMARY KEY column in the DDL.
     */
    public static class Properties {
        /**
         * Index 0 is the key column that readPrimaryKey reads at offset plus 0 and that bindEntity
         * binds at position 1.
         */
        public static final Property ID = new Property(0, Integer.class, "ID", true, "ID");
        public static final Property Title = new Property(1, String.class, "title", false, "title");
        public static final Property Url = new Property(2, String.class, "url", false, "url");
        public static final Property IconUrl = new Property(3, String.class, "iconUrl", false, "iconUrl");
        public static final Property PackageName = new Property(4, String.class, "packageName", false, "packageName");
        public static final Property AppSubtype = new Property(5, Integer.class, "appSubtype", false, "appSubtype");
        public static final Property Version = new Property(6, Integer.class, "version", false, "version");
        public static final Property PackageSize = new Property(7, Integer.class, "packageSize", false, "packageSize");
        public static final Property UpdateStatus = new Property(8, Integer.class, "updateStatus", false, "updateStatus");
        public static final Property UpdateUrl = new Property(9, String.class, "updateUrl", false, "updateUrl");
        public static final Property UpdatePackageSize = new Property(10, Integer.class, "updatePackageSize", false, "updatePackageSize");
        public static final Property IsInstall = new Property(11, Integer.class, "isInstall", false, "isInstall");
        public static final Property IsNotice = new Property(12, Integer.class, "isNotice", false, "isNotice");
        public static final Property IsOpen = new Property(13, Integer.class, "isOpen", false, "isOpen");
        public static final Property Isforceupdate = new Property(14, Integer.class, "isforceupdate", false, "isforceupdate");
        public static final Property Location = new Property(15, Integer.class, "location", false, "location");
        public static final Property Order_index = new Property(16, Integer.class, "order_index", false, "order_index");
        public static final Property ExtString1 = new Property(17, String.class, "extString1", false, "extString1");
        public static final Property ExtString2 = new Property(18, String.class, "extString2", false, "extString2");
        public static final Property ExtInteger1 = new Property(19, Integer.class, "extInteger1", false, "extInteger1");
        public static final Property Signature = new Property(20, String.class, "signature", false, "signature");
        public static final Property ExtString3 = new Property(21, String.class, "extString3", false, "extString3");
        public static final Property ExtString4 = new Property(22, String.class, "extString4", false, "extString4");
        public static final Property ExtInteger2 = new Property(23, Integer.class, "extInteger2", false, "extInteger2");
        public static final Property DownPath = new Property(24, String.class, "downPath", false, "downPath");
        public static final Property InstallPath = new Property(25, String.class, "installPath", false, "installPath");
        public static final Property UnzipPath = new Property(26, String.class, "unzipPath", false, "unzipPath");
        public static final Property IsZipFileUpdate = new Property(27, Integer.class, "isZipFileUpdate", false, "isZipFileUpdate");
        public static final Property InstallVersion = new Property(28, String.class, "installVersion", false, "installVersion");
        public static final Property Infofrom = new Property(29, Integer.class, "infofrom", false, "infofrom");
        public static final Property Antihijackurl = new Property(30, String.class, "antihijackurl", false, "antihijackurl");
        public static final Property NeedUpdate = new Property(31, Integer.class, "needUpdate", false, "needUpdate");
    }

    /**
     * Passes the table configuration and the owning session straight to AbstractDao.
     */
    public PluginBeanDao(DaoConfig config, PubDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false and the table already exists, SQLite rejects the statement and
        // execSQL throws, so callers that may run twice should pass true.
        db.execSQL(createTableSql(ifNotExists));
    }

    public static final String createTableSql(boolean ifNotExists) {
        // Only the optional IF NOT EXISTS clause varies; the rest of the statement is fixed text.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder();

        builder.append("CREATE TABLE ");
        builder.append(constraint);
        builder.append("\"plugins\" ");

        builder.append("(");
        // Because ID is an INTEGER PRIMARY KEY, it is SQLite's rowid. A row inserted with ID left
        // NULL gets a new value, and AUTOINCREMENT keeps SQLite from reusing IDs of deleted rows.
        builder.append("\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        builder.append("\"title\" TEXT,");
        builder.append("\"url\" TEXT,");
        builder.append("\"iconUrl\" TEXT,");
        builder.append("\"packageName\" TEXT,");
        builder.append("\"appSubtype\" INTEGER,");
        builder.append("\"version\" INTEGER,");
        builder.append("\"packageSize\" INTEGER,");
        // Column defaults are applied only when an INSERT leaves the column out. If the insert
        // statement names this column and bindEntity leaves it unbound, the stored value is NULL
        // rather than -1.
        builder.append("\"updateStatus\" INTEGER DEFAULT -1 ,");
        builder.append("\"updateUrl\" TEXT,");
        builder.append("\"updatePackageSize\" INTEGER,");
        builder.append("\"isInstall\" INTEGER DEFAULT 0 ,");
        builder.append("\"isNotice\" INTEGER DEFAULT 1 ,");
        builder.append("\"isOpen\" INTEGER DEFAULT 0 ,");
        builder.append("\"isforceupdate\" INTEGER DEFAULT 0 ,");
        builder.append("\"location\" INTEGER DEFAULT 0 ,");
        // order_index has no default, so rows that never set it hold NULL, and readFields reads
        // that back as a null Integer.
        builder.append("\"order_index\" INTEGER,");
        builder.append("\"extString1\" TEXT,");
        builder.append("\"extString2\" TEXT,");
        builder.append("\"extInteger1\" INTEGER,");
        builder.append("\"signature\" TEXT,");
        builder.append("\"extString3\" TEXT,");
        builder.append("\"extString4\" TEXT,");
        builder.append("\"extInteger2\" INTEGER,");
        builder.append("\"downPath\" TEXT,");
        builder.append("\"installPath\" TEXT,");
        builder.append("\"unzipPath\" TEXT,");
        builder.append("\"isZipFileUpdate\" INTEGER DEFAULT 0 ,");
        builder.append("\"installVersion\" TEXT,");
        builder.append("\"infofrom\" INTEGER DEFAULT 1 ,");
        builder.append("\"antihijackurl\" TEXT,");
        // The last column closes both the column list and the statement; any new column must go
        // before it, with a comma on the line before.
        builder.append("\"needUpdate\" INTEGER DEFAULT 0 );");

        return builder.toString();
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        // Throws ClassCastException if the base class hands over anything other than a PluginBean.
        bindEntity(stmt, (PluginBean) entity);
    }

    /**
     * Binds every non-null column of the entity to the statement, in table column order.
     */
    protected void bindEntity(SQLiteStatement stmt, PluginBean entity) {
        // The base class may reuse a compiled statement across entities. Clearing first resets
        // every parameter to NULL, so a field that is null here does not keep the previous
        // entity's value.
        stmt.clearBindings();

        Integer id = entity.id;
        if (id != null) {
            // SQLite parameters are 1-based, so each field binds at its Property index plus one;
            // ID with index 0 goes to position 1. A null id stays NULL, which lets SQLite choose
            // the key on insert.
            stmt.bindLong(1, id);
        }

        String title = entity.title;
        if (title != null) {
            // Strings bind as TEXT and numbers as INTEGER, matching the column types declared in
            // createTableSql.
            stmt.bindString(2, title);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }

        String iconUrl = entity.iconUrl;
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }

        String packageName = entity.packageName;
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }

        Integer appSubtype = entity.appSubtype;
        if (appSubtype != null) {
            stmt.bindLong(6, appSubtype);
        }

        Integer version = entity.version;
        if (version != null) {
            stmt.bindLong(7, version);
        }

        Integer packageSize = entity.packageSize;
        if (packageSize != null) {
            stmt.bindLong(8, packageSize);
        }

        Integer UpdateStatus = entity.updateStatus;
        if (UpdateStatus != null) {
            // With updateStatus null, position 9 stays NULL after clearBindings.
            stmt.bindLong(9, UpdateStatus);
        }

        String updateUrl = entity.updateUrl;
        if (updateUrl != null) {
            stmt.bindString(10, updateUrl);
        }

        Integer updatePackageSize = entity.updatePackageSize;
        if (updatePackageSize != null) {
            stmt.bindLong(11, updatePackageSize);
        }

        Integer isInstall = entity.isInstall;
        if (isInstall != null) {
            stmt.bindLong(12, isInstall);
        }

        Integer isNotice = entity.isNotice;
        if (isNotice != null) {
            stmt.bindLong(13, isNotice);
        }

        Integer isOpen = entity.isOpen;
        if (isOpen != null) {
            stmt.bindLong(14, isOpen);
        }

        Integer isforceupdate = entity.isforceupdate;
        if (isforceupdate != null) {
            stmt.bindLong(15, isforceupdate);
        }

        Integer location = entity.location;
        if (location != null) {
            stmt.bindLong(16, location);
        }

        Integer order_index = entity.order_index;
        if (order_index != null) {
            stmt.bindLong(17, order_index);
        }

        String extString1 = entity.extString1;
        if (extString1 != null) {
            // The ext columns are bound like any other, so they are stored whenever the entity
            // sets them.
            stmt.bindString(18, extString1);
        }

        String extString2 = entity.extString2;
        if (extString2 != null) {
            stmt.bindString(19, extString2);
        }

        Integer extInteger1 = entity.extInteger1;
        if (extInteger1 != null) {
            stmt.bindLong(20, extInteger1);
        }

        String signature = entity.signature;
        if (signature != null) {
            stmt.bindString(21, signature);
        }

        String extString3 = entity.extString3;
        if (extString3 != null) {
            stmt.bindString(22, extString3);
        }

        String extString4 = entity.extString4;
        if (extString4 != null) {
            stmt.bindString(23, extString4);
        }

        Integer extInteger2 = entity.extInteger2;
        if (extInteger2 != null) {
            stmt.bindLong(24, extInteger2);
        }

        String downPath = entity.downPath;
        if (downPath != null) {
            stmt.bindString(25, downPath);
        }

        String installPath = entity.installPath;
        if (installPath != null) {
            stmt.bindString(26, installPath);
        }

        String unzipPath = entity.unzipPath;
        if (unzipPath != null) {
            stmt.bindString(27, unzipPath);
        }

        Integer isZipFileUpdate = entity.isZipFileUpdate;
        if (isZipFileUpdate != null) {
            stmt.bindLong(28, isZipFileUpdate);
        }

        String installVersion = entity.installVersion;
        if (installVersion != null) {
            stmt.bindString(29, installVersion);
        }

        Integer infofrom = entity.infofrom;
        if (infofrom != null) {
            stmt.bindLong(30, infofrom);
        }

        String antihijackurl = entity.antihijackurl;
        if (antihijackurl != null) {
            stmt.bindString(31, antihijackurl);
        }

        Integer needUpdate = entity.needUpdate;
        if (needUpdate != null) {
            // Position 32 is the last one and matches needUpdate, Property index 31 and the final
            // column of the DDL.
            stmt.bindLong(32, needUpdate);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads only the key column of the row. It does not build an entity.
        return readPrimaryKey(cursor, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row; readEntity with three arguments fills an existing one
        // instead.
        return loadEntity(cursor, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Overwrites every field of the given entity, so values it held before the call are
        // replaced, including with nulls.
        readFields(cursor, (PluginBean) entity, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object getKey(Object entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet and
        // so has a null id.
        return getPrimaryKey((PluginBean) entity);
    }

    public Integer readPrimaryKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a wider cursor row. For
        // example, with offset 5 the ID is read from column 5 and needUpdate from column 36. The
        // isNull check keeps a NULL key as null instead of the 0 that getInt would return.
        return cursor.isNull(offset + 0)? null : cursor.getInt(offset + 0);
    }

    public Integer getPrimaryKey(PluginBean entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null? entity.id : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // This DAO always answers true, so PluginBean rows count as updatable.
        return true;
    }

    /**
     * Creates a new entity from the cursor row starting at the given column offset.
     */
    public PluginBean loadEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull before it is read, because getInt and getString on a
        // NULL column do not give null. For example, a NULL updateStatus stays null here rather
        // than turning into 0. The constructor arguments follow the column order 0 to 31 exactly,
        // so the PluginBean constructor's parameter order must match the table.
        return new PluginBean(cursor.isNull(offset + 0)? null : cursor.getInt(offset + 0), cursor.isNull(offset + 1)? null : cursor.getString(offset + 1), cursor.isNull(offset + 2)? null : cursor.getString(offset + 2), cursor.isNull(offset + 3)? null : cursor.getString(offset + 3), cursor.isNull(offset + 4)? null : cursor.getString(offset + 4), cursor.isNull(offset + 5)? null : cursor.getInt(offset + 5), cursor.isNull(offset + 6)? null : cursor.getInt(offset + 6), cursor.isNull(offset + 7)? null : cursor.getInt(offset + 7), cursor.isNull(offset + 8)? null : cursor.getInt(offset + 8), cursor.isNull(offset + 9)? null : cursor.getString(offset + 9), cursor.isNull(offset + 10)? null : cursor.getInt(offset + 10), cursor.isNull(offset + 11)? null : cursor.getInt(offset + 11), cursor.isNull(offset + 12)? null : cursor.getInt(offset + 12), cursor.isNull(offset + 13)? null : cursor.getInt(offset + 13), cursor.isNull(offset + 14)? null : cursor.getInt(offset + 14), cursor.isNull(offset + 15)? null : cursor.getInt(offset + 15), cursor.isNull(offset + 16)? null : cursor.getInt(offset + 16), cursor.isNull(offset + 17)? null : cursor.getString(offset + 17), cursor.isNull(offset + 18)? null : cursor.getString(offset + 18), cursor.isNull(offset + 19)? null : cursor.getInt(offset + 19), cursor.isNull(offset + 20)? null : cursor.getString(offset + 20), cursor.isNull(offset + 21)? null : cursor.getString(offset + 21), cursor.isNull(offset + 22)? null : cursor.getString(offset + 22), cursor.isNull(offset + 23)? null : cursor.getInt(offset + 23), cursor.isNull(offset + 24)? null : cursor.getString(offset + 24), cursor.isNull(offset + 25)? null : cursor.getString(offset + 25), cursor.isNull(offset + 26)? null : cursor.getString(offset + 26), cursor.isNull(offset + 27)? null : cursor.getInt(offset + 27), cursor.isNull(offset + 28)? null : cursor.getString(offset + 28), cursor.isNull(offset + 29)? null : cursor.getInt(offset + 29), cursor.isNull(offset + 30)? null : cursor.getString(offset + 30), cursor.isNull(offset + 31)? null : cursor.getInt(offset + 31));
    }

    /** Fills an existing entity from the cursor row starting at the given column offset. */
    public void readFields(Cursor cursor, PluginBean entity, int offset) {
        // Assigns the same 32 columns that loadEntity passes to the constructor, in the same
        // order, but into an entity that already exists. The two must be kept in step.
        entity.id = cursor.isNull(offset + 0)? null : cursor.getInt(offset + 0);
        entity.title = cursor.isNull(offset + 1)? null : cursor.getString(offset + 1);
        entity.url = cursor.isNull(offset + 2)? null : cursor.getString(offset + 2);
        entity.iconUrl = cursor.isNull(offset + 3)? null : cursor.getString(offset + 3);
        entity.packageName = cursor.isNull(offset + 4)? null : cursor.getString(offset + 4);
        entity.appSubtype = cursor.isNull(offset + 5)? null : cursor.getInt(offset + 5);
        entity.version = cursor.isNull(offset + 6)? null : cursor.getInt(offset + 6);
        entity.packageSize = cursor.isNull(offset + 7)? null : cursor.getInt(offset + 7);
        entity.updateStatus = cursor.isNull(offset + 8)? null : cursor.getInt(offset + 8);
        entity.updateUrl = cursor.isNull(offset + 9)? null : cursor.getString(offset + 9);
        entity.updatePackageSize = cursor.isNull(offset + 10)? null : cursor.getInt(offset + 10);
        entity.isInstall = cursor.isNull(offset + 11)? null : cursor.getInt(offset + 11);
        entity.isNotice = cursor.isNull(offset + 12)? null : cursor.getInt(offset + 12);
        entity.isOpen = cursor.isNull(offset + 13)? null : cursor.getInt(offset + 13);
        entity.isforceupdate = cursor.isNull(offset + 14)? null : cursor.getInt(offset + 14);
        entity.location = cursor.isNull(offset + 15)? null : cursor.getInt(offset + 15);
        // NULL checks matter most for columns without a default, such as this one, whose stored
        // NULL is common for rows that never set it.
        entity.order_index = cursor.isNull(offset + 16)? null : cursor.getInt(offset + 16);
        entity.extString1 = cursor.isNull(offset + 17)? null : cursor.getString(offset + 17);
        entity.extString2 = cursor.isNull(offset + 18)? null : cursor.getString(offset + 18);
        entity.extInteger1 = cursor.isNull(offset + 19)? null : cursor.getInt(offset + 19);
        entity.signature = cursor.isNull(offset + 20)? null : cursor.getString(offset + 20);
        entity.extString3 = cursor.isNull(offset + 21)? null : cursor.getString(offset + 21);
        entity.extString4 = cursor.isNull(offset + 22)? null : cursor.getString(offset + 22);
        entity.extInteger2 = cursor.isNull(offset + 23)? null : cursor.getInt(offset + 23);
        entity.downPath = cursor.isNull(offset + 24)? null : cursor.getString(offset + 24);
        entity.installPath = cursor.isNull(offset + 25)? null : cursor.getString(offset + 25);
        entity.unzipPath = cursor.isNull(offset + 26)? null : cursor.getString(offset + 26);
        entity.isZipFileUpdate = cursor.isNull(offset + 27)? null : cursor.getInt(offset + 27);
        entity.installVersion = cursor.isNull(offset + 28)? null : cursor.getString(offset + 28);
        entity.infofrom = cursor.isNull(offset + 29)? null : cursor.getInt(offset + 29);
        entity.antihijackurl = cursor.isNull(offset + 30)? null : cursor.getString(offset + 30);
        // Last field, at offset plus 31; a row read from a cursor with fewer columns past the
        // offset fails here or earlier.
        entity.needUpdate = cursor.isNull(offset + 31)? null : cursor.getInt(offset + 31);
     }
    
    /** @inheritdoc */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Called after an insert so the entity carries the ID SQLite assigned.
        return assignInsertedKey((PluginBean) entity, rowId);
    }

    protected Integer assignInsertedKey(PluginBean entity, long rowId) {
        // rowId is the new row's rowid, which is the ID column because that column is an INTEGER
        // PRIMARY KEY. Writing it back lets later updates and deletes through this entity find the
        // row. For example, inserting into an empty table gives rowId 1, so entity.id becomes 1.
        entity.id = (int)rowId;
        // Returns the boxed id just stored, which the base class receives as the entity's key.
        return entity.id;
    }
}
