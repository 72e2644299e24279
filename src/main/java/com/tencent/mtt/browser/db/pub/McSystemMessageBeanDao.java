/*
 * Maps McSystemMessageBean objects to rows of the "mcsystem" SQLite table and back. Static methods
 * build, create and drop the table, and Properties with getAllProperties describe its eleven
 * columns in order. The overridden AbstractDao hooks only cast the untyped entity and forward to
 * typed helpers: bindEntity writes a bean into a statement, readNewEntity and readEntity fill a
 * bean from a cursor, and assignKeyAfterInsert stores the new row id in the bean. All of these
 * rely on one column order, msgid first and ext2 last.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class McSystemMessageBeanDao extends AbstractDao {

	public static final String TABLENAME = "mcsystem";

	public McSystemMessageBeanDao(DaoConfig config, PubDaoSession daoSession) {
		super(config, daoSession);
	}
	
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		db.execSQL(getCreateTableSql(ifNotExists));
	}

	/**
	 * Returns the SQL rather than running it, so createTable and callers that need the text share
	 * one definition. Passing true adds IF NOT EXISTS, so a repeat call on an existing table does
	 * nothing instead of failing.
	 */
	public static final String getCreateTableSql(boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// msgid is INTEGER PRIMARY KEY without AUTOINCREMENT, so in SQLite it aliases the rowid:
		// an insert that leaves msgid NULL gets a rowid chosen by SQLite, and ids of deleted rows
		// may be reused.
		return "CREATE TABLE " + constraint +  "\"mcsystem\" (" +
				"\"msgid\" INTEGER PRIMARY KEY ,"  +
				"\"state\" INTEGER," +
				"\"appid\" INTEGER," + 
				"\"icon\" TEXT," + 
				"\"preview\" TEXT," + 
				"\"title\" TEXT," + 
				"\"content\" TEXT," + 
				"\"time\" INTEGER," + 
				"\"jumpurl\" TEXT," + 
				"\"ext1\" TEXT," + 
				"\"ext2\" TEXT);";
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mcsystem\"";
		db.execSQL(sql);
	}
	
	/**
	 * Each Property's first argument is its column index, matching the CREATE TABLE order and the
	 * cursor offsets in the read methods. Only Msgid passes true, and it is the column declared
	 * PRIMARY KEY.
	 */
	public static class Properties {
		public static final Property Msgid = new Property(0, Integer.class, "msgid", true, "msgid");		
		public static final Property State = new Property(1, Integer.class, "state", false, "state");
		public static final Property Appid = new Property(2, Integer.class, "appid", false, "appid");
		public static final Property Icon = new Property(3, String.class, "icon", false, "icon");
		public static final Property Preview = new Property(4, String.class, "preview", false, "preview");
		public static final Property Title = new Property(5, String.class, "title", false, "title");
		public static final Property Content = new Property(6, String.class, "content", false, "content");
		/**
		 * Time is mapped as Long while the other INTEGER columns here use Integer, so it is bound
		 * and read at full 64-bit width with bindLong and getLong.
		 */
		public static final Property Time = new Property(7, Long.class, "time", false, "time");

		public static final Property Jumpurl = new Property(8, String.class, "jumpurl", false, "jumpurl");
		public static final Property Ext1 = new Property(9, String.class, "ext1", false, "ext1");
		public static final Property Ext2 = new Property(10, String.class, "ext2", false, "ext2");
	};
	
	public static Property[] getAllProperties() {
		return new Property[]{
				Properties.Msgid,
				Properties.State,
				Properties.Appid,
				Properties.Icon,
				Properties.Preview,
				Properties.Title,
				Properties.Content,
				Properties.Time,
				Properties.Jumpurl,
				Properties.Ext1,
				Properties.Ext2
				};
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Object entity) {
		bindEntity(stmt, (McSystemMessageBean) entity);
	}

	@Override
	protected Object updateKeyAfterInsert(Object entity, long rowId) {
		return assignKeyAfterInsert((McSystemMessageBean) entity, rowId);
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public Object getKey(Object entity) {
		return getKey((McSystemMessageBean) entity);
	}

	@Override
	public Object readEntity(Cursor cursor, int offset) {
		return readNewEntity(cursor, offset);
	}

	@Override
	public void readEntity(Cursor cursor, Object entity, int offset) {
		readEntity(cursor, (McSystemMessageBean) entity, offset);
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		return readKeyValue(cursor, offset);
	}

	/**
	 * rowId is narrowed to int, so only row ids within int range come back unchanged. For rowId
	 * 42, msgid becomes 42 and 42 is returned.
	 */
	protected Integer assignKeyAfterInsert(McSystemMessageBean entity, long rowId) {
		entity.msgid = (int) rowId;
		return entity.msgid;
	}

	public Integer getKey(McSystemMessageBean entity) {
		Integer value = entity != null ? entity.msgid : null;
		return value;
	}
	
	protected void bindEntity(SQLiteStatement stmt, McSystemMessageBean entity) {
		// A null field is skipped rather than bound, so clearing first is what makes that
		// parameter NULL on a reused statement instead of keeping the previous bean's value.
		stmt.clearBindings();
		Integer msgid = entity.msgid;
		// Statement parameters are 1-based, so each index is the Property ordinal plus one: msgid
		// (ordinal 0) binds at 1 and ext2 (ordinal 10) binds at 11.
		if (msgid != null) {
			stmt.bindLong(1, msgid);
		}

		Integer state = entity.state;
		if (state != null) {
			stmt.bindLong(2, state);
		}

		Integer appid = entity.appid;
		if (appid != null) {
			stmt.bindLong(3, appid);
		}
 
		String icon = entity.icon;
		if (icon != null) {
			stmt.bindString(4, icon);
		}
 
		String preview = entity.preview;
		if (preview != null) {
			stmt.bindString(5, preview);
		}
 
		String title = entity.title;
		if (title != null) {
			stmt.bindString(6, title);
		}
 
		String content = entity.content;
		if (content != null) {
			stmt.bindString(7, content);
		}
 
		Long time = entity.time;
		if (time != null) {
			stmt.bindLong(8, time);
		}
 
		String jumpurl = entity.jumpurl;
		if (jumpurl != null) {
			stmt.bindString(9, jumpurl);
		}
 
		String ext1 = entity.ext1;
		if (ext1 != null) {
			stmt.bindString(10, ext1);
		}
 
		String ext2 = entity.ext2;
		if (ext2 != null) {
			stmt.bindString(11, ext2);
		}
 
	}

	/**
	 * Columns are read from offset onward, so with offset 3 msgid comes from cursor column 3 and
	 * ext2 from column 13. Each isNull check keeps SQL NULL as a Java null instead of the 0 or
	 * default that getInt would return.
	 */
	public McSystemMessageBean readNewEntity(Cursor cursor, int offset) {
		McSystemMessageBean entity = new McSystemMessageBean(
				cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // msgid
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // state
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // appid
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // preview
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
				cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // jumpurl
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ext1
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // ext2
				);
		return entity;
	}
	
	/**
	 * Overwrites every field of an existing bean in place with the same offsets, so a NULL column
	 * also resets its field to null.
	 */
	public void readEntity(Cursor cursor, McSystemMessageBean entity, int offset) {
		entity.msgid = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0); //msgid
		entity.state = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1); //state
		entity.appid = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2); //appid
		entity.icon = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3); //icon
		entity.preview = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4); //preview
		entity.title = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5); //title
		entity.content = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6); //content
		entity.time = cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7); //time
		entity.jumpurl = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8); //jumpurl
		entity.ext1 = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9); //ext1
		entity.ext2 = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10); //ext2
	}

	public Integer readKeyValue(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
	}

}
