package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * DAO for "adult_pure_mode", keyed by the url text with an integer state defaulting to 0.
 */
public class AdultPureModeBeanDao extends AbstractDao
{
  public static final String TABLENAME = "adult_pure_mode";

  public AdultPureModeBeanDao(DaoConfig paramDaoConfig, PubDaoSession paramPubDaoSession)
  {
    super(paramDaoConfig, paramPubDaoSession);
  }

  public static final String createTableSql(boolean paramBoolean)
  {
    // url is TEXT PRIMARY KEY NOT NULL, so a bean with a null url fails on insert; a duplicate url
    // conflicts with the existing row.
    return "CREATE TABLE " + (paramBoolean ? "IF NOT EXISTS " : "")
        + "\"adult_pure_mode\" (\"url\" TEXT PRIMARY KEY NOT NULL ,\"state\" INTEGER DEFAULT 0 );";
  }

  public static void createTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
  {
    paramSQLiteDatabase.execSQL(createTableSql(paramBoolean));
  }

  /**
   * Order is column order: url first, then state, matching the bind and read indexes.
   */
  public static Property[] getAllProperties()
  {
    return new Property[]{Properties.Url, Properties.State};
  }

  public static void dropTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
  {
    paramSQLiteDatabase.execSQL(new StringBuilder().append("DROP TABLE ").append(paramBoolean ? "IF EXISTS " : "")
        .append("\"adult_pure_mode\"").toString());
  }

  protected void bindFields(SQLiteStatement paramSQLiteStatement, AdultPureModeBean paramAdultPureModeBean)
  {
    // Clearing matters because a null state skips its bind and would otherwise keep the previous
    // row's value on the reused statement.
    paramSQLiteStatement.clearBindings();
    String str = paramAdultPureModeBean.url;
    if (str != null)
      paramSQLiteStatement.bindString(1, str);
    Integer localInteger = paramAdultPureModeBean.state;
    if (localInteger != null)
      paramSQLiteStatement.bindLong(2, localInteger.intValue());
  }

  public String extractKey(AdultPureModeBean paramAdultPureModeBean)
  {
    if (paramAdultPureModeBean != null)
      return paramAdultPureModeBean.url;
    return null;
  }

  @Override
  protected boolean isEntityUpdateable()
  {
    return true;
  }

  public AdultPureModeBean readRow(Cursor paramCursor, int paramInt)
  {
    return new AdultPureModeBean(paramCursor.isNull(paramInt + 0) ? null : paramCursor.getString(paramInt + 0),
        !paramCursor.isNull(paramInt + 1) ? Integer.valueOf(paramCursor.getInt(paramInt + 1)) : null);
  }

  public void readFields(Cursor paramCursor, AdultPureModeBean paramAdultPureModeBean, int paramInt)
  {
    paramAdultPureModeBean.url = paramCursor.isNull(paramInt + 0) ? null : paramCursor.getString(paramInt + 0);
    paramAdultPureModeBean.state = !paramCursor.isNull(paramInt + 1) ? Integer.valueOf(paramCursor.getInt(paramInt + 1)) : null;
  }

  public String readKeyValue(Cursor paramCursor, int paramInt)
  {
    if (paramCursor.isNull(paramInt + 0))
      return null;
    return paramCursor.getString(paramInt + 0);
  }

  /**
   * The key is the url, so the row id from the insert is ignored and the bean is left unchanged.
   */
  protected String updateKey(AdultPureModeBean paramAdultPureModeBean, long paramLong)
  {
    return paramAdultPureModeBean.url;
  }

  @Override
  protected void bindValues(SQLiteStatement paramSQLiteStatement, Object paramObject)
  {
    bindFields(paramSQLiteStatement, (AdultPureModeBean) paramObject);
  }

  @Override
  public Object getKey(Object paramObject)
  {
    return extractKey((AdultPureModeBean) paramObject);
  }

  @Override
  public Object readEntity(Cursor paramCursor, int paramInt)
  {
    return readRow(paramCursor, paramInt);
  }

  @Override
  public void readEntity(Cursor paramCursor, Object paramObject, int paramInt)
  {
    readFields(paramCursor, (AdultPureModeBean) paramObject, paramInt);
  }

  @Override
  public Object readKey(Cursor paramCursor, int paramInt)
  {
    return readKeyValue(paramCursor, paramInt);
  }

  @Override
  protected Object updateKeyAfterInsert(Object paramObject, long paramLong)
  {
    return updateKey((AdultPureModeBean) paramObject, paramLong);
  }

  /**
   * State is ordinal 1 and Url ordinal 0, matching the cursor offsets used in readRow.
   */
  public static class Properties
  {
    public static final Property State = new Property(1, Integer.class, "state", false, "state");
    public static final Property Url = new Property(0, String.class, "url", true, "url");
  }
}
