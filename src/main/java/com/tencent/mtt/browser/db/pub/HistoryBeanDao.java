/*
 * Maps HistoryBean to the four-column history table: an autoincrement integer ID, optional NAME
 * and URL text, and a DATETIME integer held as a Long. Inserts bind parameters 1 to 4 in column
 * order, and reads take cursor columns offset+0 to offset+3. The base class reaches both through
 * the Object overrides, which cast and delegate. When an insert leaves ID null, updateKey copies
 * the generated row id back into the bean. Column and property names are upper case, unlike the
 * entity fields.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class HistoryBeanDao extends AbstractDao
{
  public static final String TABLENAME = "history";

  public HistoryBeanDao(DaoConfig config, PubDaoSession daoSession)
  {
    super(config, daoSession);
  }

  public static final String createTableSql(boolean ifNotExists)
  {
    // Every column except ID accepts NULL and has no default. SQLite assigns ID whenever it is
    // left unbound.
    return "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
        + "\"history\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NAME\" TEXT,\"URL\" TEXT,\"DATETIME\" INTEGER);";
  }

  public static void createTable(SQLiteDatabase db, boolean ifNotExists)
  {
    db.execSQL(createTableSql(ifNotExists));
  }

  /**
   * The order is ID, NAME, URL, DATETIME, matching the columns and the ordinals.
   */
  public static Property[] getAllProperties()
  {
    return new Property[]{Properties.ID, Properties.NAME, Properties.URL, Properties.DATETIME};
  }

  public static void dropTable(SQLiteDatabase db, boolean ifExists)
  {
    // Only the IF EXISTS clause varies, which decides whether a missing table is an error.
    db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "")
        .append("\"history\"").toString());
  }

  protected void bindFields(SQLiteStatement stmt, HistoryBean entity)
  {
    // Cleared first so each null field, which is skipped below, goes in as NULL and not as a
    // leftover binding. For example, a bean with only url set binds parameter 3 and leaves
    // parameters 1, 2 and 4 NULL.
    stmt.clearBindings();
    Integer id = entity.id;
    if (id != null)
      stmt.bindLong(1, id.intValue());
    String name = entity.name;
    if (name != null)
      stmt.bindString(2, name);
    String url = entity.url;
    if (url != null)
      stmt.bindString(3, url);
    Long datetime = entity.datetime;
    if (datetime != null)
      stmt.bindLong(4, datetime.longValue());
  }

  /**
   * Returns null for a null entity or for a bean whose id is still unset.
   */
  public Integer extractKey(HistoryBean entity)
  {
    if (entity != null)
      return entity.id;
    return null;
  }

  @Override
  protected boolean isEntityUpdateable()
  {
    return true;
  }

  /**
   * Offsets follow column order; offset shifts all four, for cursors where this table's columns
   * do not start at 0.
   */
  public HistoryBean readRow(Cursor cursor, int offset)
  {
    // The isNull checks keep NULL columns as null rather than numbers or strings; DATETIME is read
    // as a long to match the Long field.
    return new HistoryBean(cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)),
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
        !cursor.isNull(offset + 3) ? Long.valueOf(cursor.getLong(offset + 3)) : null);
  }

  /**
   * Refreshes an existing bean in place with the same mapping as readRow. Every field is
   * overwritten, and NULL columns set a field to null.
   */
  public void readFields(Cursor cursor, HistoryBean entity, int offset)
  {
    entity.id = cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0));
    entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    entity.datetime = !cursor.isNull(offset + 3) ? Long.valueOf(cursor.getLong(offset + 3)) : null;
  }

  /**
   * Reads only the ID at offset and returns null when that column is NULL.
   */
  public Integer readKeyValue(Cursor cursor, int offset)
  {
    if (cursor.isNull(offset + 0))
      return null;
    return Integer.valueOf(cursor.getInt(offset + 0));
  }

  /**
   * The long row id is cast to int to fit the Integer key. For example, the first insert into an
   * empty table gets row id 1, so id becomes 1 and 1 is returned.
   */
  protected Integer updateKey(HistoryBean entity, long rowId)
  {
    entity.id = ((int)rowId);
    return entity.id;
  }

  /**
   * Each Object override casts to HistoryBean and delegates; passing any other type throws
   * ClassCastException.
   */
  @Override
  protected void bindValues(SQLiteStatement stmt, Object entity)
  {
    bindFields(stmt, (HistoryBean) entity);
  }

  @Override
  public Object getKey(Object entity)
  {
    return extractKey((HistoryBean) entity);
  }

  @Override
  public Object readEntity(Cursor cursor, int offset)
  {
    return readRow(cursor, offset);
  }

  @Override
  public void readEntity(Cursor cursor, Object entity, int offset)
  {
    readFields(cursor, (HistoryBean) entity, offset);
  }

  @Override
  public Object readKey(Cursor cursor, int offset)
  {
    return readKeyValue(cursor, offset);
  }

  @Override
  protected Object updateKeyAfterInsert(Object entity, long rowId)
  {
    return updateKey((HistoryBean) entity, rowId);
  }

  /**
   * ID is the only primary-key property. Ordinals 0 to 3 give the column positions, while the
   * declarations are in name order.
   */
  public static class Properties
  {
    public static final Property DATETIME = new Property(3, Long.class, "DATETIME", false, "DATETIME");
    public static final Property ID = new Property(0, Integer.class, "ID", true, "ID");
    public static final Property NAME = new Property(1, String.class, "NAME", false, "NAME");
    public static final Property URL = new Property(2, String.class, "URL", false, "URL");
  }
}
