package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;

/**
 * DAO for "app_business"; the protected no-argument constructor passes a null config to the
 * parent.
 */
public class AppBusinessInfoDao extends AbstractDao
{
  public static final String TABLENAME = "app_business";

  protected AppBusinessInfoDao()
  {
    super(null);
  }

  public static final String createTableSql(boolean paramBoolean)
  {
    // appid is NOT NULL UNIQUE, so a second row with the same appid is a constraint conflict, and
    // title must not be null either.
    return "CREATE TABLE " + (paramBoolean ? "IF NOT EXISTS " : "")
        + "\"app_business\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"appid\" TEXT NOT NULL UNIQUE ,\"title\" TEXT NOT NULL ,\"url\" TEXT,\"icon_url\" TEXT);";
  }

  public static Property[] getAllProperties()
  {
    // Order is column order (_id, appid, title, url, icon_url), matching the bind indexes 1..5.
    return new Property[]{Properties._id, Properties.Appid, Properties.Title, Properties.Url, Properties.Icon_url};
  }

  protected void bindFields(SQLiteStatement paramSQLiteStatement, AppBusinessInfo paramAppBusinessInfo)
  {
    // Clearing matters because null _id, url or icon_url skip their binds and would otherwise keep
    // values from the previous row.
    paramSQLiteStatement.clearBindings();
    Integer localInteger = paramAppBusinessInfo._id;
    // A null _id leaves parameter 1 as NULL, so AUTOINCREMENT assigns the next id.
    if (localInteger != null)
      paramSQLiteStatement.bindLong(1, localInteger.intValue());
    // appid and title are bound without a null check, matching their NOT NULL columns; a null
    // value here fails inside bindString.
    paramSQLiteStatement.bindString(2, paramAppBusinessInfo.appid);
    paramSQLiteStatement.bindString(3, paramAppBusinessInfo.title);
    String str1 = paramAppBusinessInfo.url;
    if (str1 != null)
      paramSQLiteStatement.bindString(4, str1);
    String str2 = paramAppBusinessInfo.icon_url;
    if (str2 != null)
      paramSQLiteStatement.bindString(5, str2);
  }

  public Integer extractKey(AppBusinessInfo paramAppBusinessInfo)
  {
    if (paramAppBusinessInfo != null)
      return paramAppBusinessInfo._id;
    return null;
  }

  @Override
  protected boolean isEntityUpdateable()
  {
    return true;
  }

  public AppBusinessInfo readRow(Cursor paramCursor, int paramInt)
  {
    // appid and title are read without an isNull check because the schema forbids NULL in them.
    return new AppBusinessInfo(paramCursor.isNull(paramInt + 0) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 0)),
        paramCursor.getString(paramInt + 1), paramCursor.getString(paramInt + 2),
        paramCursor.isNull(paramInt + 3) ? null : paramCursor.getString(paramInt + 3),
        !paramCursor.isNull(paramInt + 4) ? paramCursor.getString(paramInt + 4) : null);
  }

  public void readFields(Cursor paramCursor, AppBusinessInfo paramAppBusinessInfo, int paramInt)
  {
    paramAppBusinessInfo._id = paramCursor.isNull(paramInt + 0) ? null : Integer.valueOf(paramCursor.getInt(paramInt + 0));
    paramAppBusinessInfo.appid = paramCursor.getString(paramInt + 1);
    paramAppBusinessInfo.title = paramCursor.getString(paramInt + 2);
    paramAppBusinessInfo.url = paramCursor.isNull(paramInt + 3) ? null : paramCursor.getString(paramInt + 3);
    paramAppBusinessInfo.icon_url = !paramCursor.isNull(paramInt + 4) ? paramCursor.getString(paramInt + 4) : null;
  }

  public Integer readKeyValue(Cursor paramCursor, int paramInt)
  {
    if (paramCursor.isNull(paramInt + 0))
      return null;
    return Integer.valueOf(paramCursor.getInt(paramInt + 0));
  }

  /**
   * The row id is cast to int, so any id above Integer.MAX_VALUE, e.g. 2147483648, would wrap to a
   * negative value.
   */
  protected Integer updateKey(AppBusinessInfo paramAppBusinessInfo, long paramLong)
  {
    paramAppBusinessInfo._id = ((int)paramLong);
    return paramAppBusinessInfo._id;
  }

  @Override
  protected void bindValues(SQLiteStatement paramSQLiteStatement, Object paramObject)
  {
    bindFields(paramSQLiteStatement, (AppBusinessInfo) paramObject);
  }

  @Override
  public Object getKey(Object paramObject)
  {
    return extractKey((AppBusinessInfo) paramObject);
  }

  @Override
  public Object readEntity(Cursor paramCursor, int paramInt)
  {
    return readRow(paramCursor, paramInt);
  }

  @Override
  public void readEntity(Cursor paramCursor, Object paramObject, int paramInt)
  {
    readFields(paramCursor, (AppBusinessInfo) paramObject, paramInt);
  }

  @Override
  public Object readKey(Cursor paramCursor, int paramInt)
  {
    return readKeyValue(paramCursor, paramInt);
  }

  @Override
  protected Object updateKeyAfterInsert(Object paramObject, long paramLong)
  {
    return updateKey((AppBusinessInfo) paramObject, paramLong);
  }

  /**
   * Ordinals follow the column order, with _id at 0 as the only primary key.
   */
  public static class Properties
  {
    public static final Property Appid = new Property(1, String.class, "appid", false, "appid");
    public static final Property Icon_url = new Property(4, String.class, "icon_url", false, "icon_url");
    public static final Property Title = new Property(2, String.class, "title", false, "title");
    public static final Property Url = new Property(3, String.class, "url", false, "url");
    public static final Property _id = new Property(0, Integer.class, "_id", true, "_id");
  }
}
