package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * DAO for "history"; columns ID, NAME, URL and DATETIME are upper case in SQL while the bean
 * fields are lower case.
 */
public class HistoryBeanDao extends AbstractDao
{
  public static final String TABLENAME = "history";

  public HistoryBeanDao(DaoConfig paramDaoConfig, PubDaoSession paramPubDaoSession)
  {
    super(paramDaoConfig, paramPubDaoSession);
  }

  public static final String createTableSql(boolean paramBoolean)
  {
    // ID is AUTOINCREMENT, so ids are not reused after deletes; all other columns allow NULL.
    return "CREATE TABLE " + (paramBoolean ? "IF NOT EXISTS " : "")
        + "\"history\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NAME\" TEXT,\"URL\" TEXT,\"DATETIME\" INTEGER);";
  }

  public static void createTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
  {
    paramSQLiteDatabase.execSQL(createTableSql(paramBoolean));
  }

  public static Property[] getAllProperties()
  {
    // Order is column order, matching bind indexes 1..4 and cursor offsets 0..3.
    return new Property[]{Properties.ID, Properties.NAME, Properties.URL, Properties.DATETIME};
  }

  public static void dropTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
  {
    // With true, IF EXISTS makes the drop succeed when the table is absent; with false SQLite
    // fails in that case.
    paramSQLiteDatabase.execSQL(new StringBuilder().append("DROP TABLE ").append(paramBoolean ? "IF EXISTS " : "")
        .append("\"history\"").toString());
  }

  protected void bindFields(SQLiteStatement paramSQLiteStatement, HistoryBean paramHistoryBean)
  {
    // Clearing matters because every field is optional, and a skipped bind would otherwise keep
    // the previous row's value.
    paramSQLiteStatement.clearBindings();
    Integer localInteger = paramHistoryBean.id;
    // A null id is bound as NULL, so SQLite assigns a new id on insert.
    if (localInteger != null)
      paramSQLiteStatement.bindLong(1, localInteger.intValue());
    String str1 = paramHistoryBean.name;
    if (str1 != null)
      paramSQLiteStatement.bindString(2, str1);
    String str2 = paramHistoryBean.url;
    if (str2 != null)
      paramSQLiteStatement.bindString(3, str2);
    // datetime is stored as a long in the INTEGER column; a null writes NULL, not 0.
    Long localLong = paramHistoryBean.datetime;
    if (localLong != null)
      paramSQLiteStatement.bindLong(4, localLong.longValue());
  }

  public Integer extractKey(HistoryBean paramHistoryBean)
  {
    if (paramHistoryBean != null)
      return paramHistoryBean.id;
    return null;
  }

  @Override
  protected boolean isEntityUpdateable()
  {
    return true;
  }

  /**
   * Offsets follow column order; paramInt shifts all four, for cursors where this table's columns
   * do not start at 0.
   */
  public HistoryBean readRow(Cursor paramCursor, int paramInt)
  {
    return new HistoryBean(paramCursor.isNull(paramInt + 0) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 0)),
        paramCursor.isNull(paramInt + 1) ? null : paramCursor.getString(paramInt + 1),
        paramCursor.isNull(paramInt + 2) ? null : paramCursor.getString(paramInt + 2),
        !paramCursor.isNull(paramInt + 3) ? Long.valueOf(paramCursor.getLong(paramInt + 3)) : null);
  }

  public void readFields(Cursor paramCursor, HistoryBean paramHistoryBean, int paramInt)
  {
    paramHistoryBean.id = paramCursor.isNull(paramInt + 0) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 0));
    paramHistoryBean.name = paramCursor.isNull(paramInt + 1) ? null : paramCursor.getString(paramInt + 1);
    paramHistoryBean.url = paramCursor.isNull(paramInt + 2) ? null : paramCursor.getString(paramInt + 2);
    paramHistoryBean.datetime = !paramCursor.isNull(paramInt + 3) ? Long.valueOf(paramCursor.getLong(paramInt + 3)) : null;
  }

  public Integer readKeyValue(Cursor paramCursor, int paramInt)
  {
    if (paramCursor.isNull(paramInt + 0))
      return null;
    return Integer.valueOf(paramCursor.getInt(paramInt + 0));
  }

  /**
   * The row id is narrowed to int to fit the Integer id; values above Integer.MAX_VALUE would
   * wrap.
   */
  protected Integer updateKey(HistoryBean paramHistoryBean, long paramLong)
  {
    paramHistoryBean.id = ((int)paramLong);
    return paramHistoryBean.id;
  }

  @Override
  protected void bindValues(SQLiteStatement paramSQLiteStatement, Object paramObject)
  {
    bindFields(paramSQLiteStatement, (HistoryBean) paramObject);
  }

  @Override
  public Object getKey(Object paramObject)
  {
    return extractKey((HistoryBean) paramObject);
  }

  @Override
  public Object readEntity(Cursor paramCursor, int paramInt)
  {
    return readRow(paramCursor, paramInt);
  }

  @Override
  public void readEntity(Cursor paramCursor, Object paramObject, int paramInt)
  {
    readFields(paramCursor, (HistoryBean) paramObject, paramInt);
  }

  @Override
  public Object readKey(Cursor paramCursor, int paramInt)
  {
    return readKeyValue(paramCursor, paramInt);
  }

  @Override
  protected Object updateKeyAfterInsert(Object paramObject, long paramLong)
  {
    return updateKey((HistoryBean) paramObject, paramLong);
  }

  /**
   * Property names keep the upper-case SQL column names, unlike the lower-case bean fields.
   */
  public static class Properties
  {
    public static final Property DATETIME = new Property(3, Long.class, "DATETIME", false, "DATETIME");
    public static final Property ID = new Property(0, Integer.class, "ID", true, "ID");
    public static final Property NAME = new Property(1, String.class, "NAME", false, "NAME");
    public static final Property URL = new Property(2, String.class, "URL", false, "URL");
  }
}
