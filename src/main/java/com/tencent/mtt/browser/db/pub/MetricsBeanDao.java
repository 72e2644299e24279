/*
 * Maps MetricsBean objects to rows of the "metrics" SQLite table and back, in the same shape as
 * the message DAO. Static helpers build, create and drop the table, and Properties lists its six
 * columns in order. The AbstractDao hooks cast the untyped entity and forward to typed bind and
 * read helpers. When a bean's id is null, the row id SQLite assigns on insert is written back into
 * the bean through assignKeyAfterInsert.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class MetricsBeanDao extends AbstractDao {

	public static final String TABLENAME = "metrics";

	public MetricsBeanDao(DaoConfig config, PubDaoSession daoSession) {
		super(config, daoSession);
	}
	
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		db.execSQL(getCreateTableSql(ifNotExists));
	}

	public static final String getCreateTableSql(boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so new ids only grow.
		// The value column gets 0 when an insert leaves it out.
		return "CREATE TABLE " + constraint +  "\"metrics\" (" +
				"\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  +
				"\"date\" TEXT," +
				"\"sessionid\" INTEGER," + 
				"\"apn\" TEXT," + 
				"\"type\" INTEGER," + 
				"\"value\" INTEGER DEFAULT 0 );"; 
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"metrics\"";
		db.execSQL(sql);
	}
	
	public static class Properties {
		public static final Property Id = new Property(0, Integer.class, "id", true, "id");		
		public static final Property Date = new Property(1, String.class, "date", false, "date");
		/**
		 * sessionid, type and value are INTEGER columns mapped to Long, so they are bound with
		 * bindLong and read with getLong.
		 */
		public static final Property Sessionid = new Property(2, Long.class, "sessionid", false, "sessionid");
		public static final Property Apn = new Property(3, String.class, "apn", false, "apn");
		public static final Property Type = new Property(4, Long.class, "type", false, "type");
		public static final Property Value = new Property(5, Long.class, "value", false, "value");
	};
	
	/**
	 * The order must match the Property ordinals, because MetricsDaoExt passes this array to
	 * DBUpgradeUtil as the table's column list. The trailing comma is legal in a Java array
	 * initializer.
	 */
	public static Property[] getAllProperties() {
		return new Property[]{
				Properties.Id,
				Properties.Date,
				Properties.Sessionid,
				Properties.Apn,
				Properties.Type,
				Properties.Value,
				};
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Object entity) {
		bindEntity(stmt, (MetricsBean) entity);
	}

	@Override
	protected Object updateKeyAfterInsert(Object entity, long rowId) {
		return assignKeyAfterInsert((MetricsBean) entity, rowId);
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public Object getKey(Object entity) {
		return getKey((MetricsBean) entity);
	}

	@Override
	public Object readEntity(Cursor cursor, int offset) {
		return readNewEntity(cursor, offset);
	}

	@Override
	public void readEntity(Cursor cursor, Object entity, int offset) {
		readEntity(cursor, (MetricsBean) entity, offset);
	}

	@Override
	public Object readKey(Cursor cursor, int offset) {
		return readKeyValue(cursor, offset);
	}

	/**
	 * The long rowId is narrowed to int, so ids beyond int range would not survive the cast. For
	 * example, rowId 7 sets id to 7 and returns 7.
	 */
	protected Integer assignKeyAfterInsert(MetricsBean entity, long rowId) {
		entity.id = (int) rowId;
		return entity.id;
	}

	public Integer getKey(MetricsBean entity) {
		Integer value = entity != null ? entity.id : null;
		return value;
	}
	
	protected void bindEntity(SQLiteStatement stmt, MetricsBean entity) {
		// Clearing first makes each null field's parameter NULL on a reused statement, because
		// null fields below are skipped rather than bound. Indexes run from 1 for id to 6 for
		// value.
		stmt.clearBindings();
		Integer id = entity.id;
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String date = entity.date;
		if (date != null) {
			stmt.bindString(2, date);
		}

		Long sessionid = entity.sessionid;
		if (sessionid != null) {
			stmt.bindLong(3, sessionid);
		}
 
		String apn = entity.apn;
		if (apn != null) {
			stmt.bindString(4, apn);
		}
 
		Long type = entity.type;
		if (type != null) {
			stmt.bindLong(5, type);
		}
 
		Long value = entity.value;
		if (value != null) {
			stmt.bindLong(6, value);
		}
 
	}

	/**
	 * With offset 2, id is read from cursor column 2 and value from column 7. The isNull checks
	 * keep SQL NULL as null instead of 0.
	 */
	public MetricsBean readNewEntity(Cursor cursor, int offset) {
		MetricsBean entity = new MetricsBean(
				cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
				cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sessionid
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // apn
				cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // type
				cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // value
				);
		return entity;
	}
	
	/**
	 * Refreshes an existing bean in place, resetting any field whose column is NULL.
	 */
	public void readEntity(Cursor cursor, MetricsBean entity, int offset) {
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0); //id
		entity.date = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1); //date
		entity.sessionid = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2); //sessionid
		entity.apn = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3); //apn
		entity.type = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4); //type
		entity.value = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5); //value
	}

	public Integer readKeyValue(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
	}

}
