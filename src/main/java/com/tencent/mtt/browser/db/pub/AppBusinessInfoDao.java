/*
 * Maps AppBusinessInfo to the five-column app_business table: an autoincrement integer _id, a
 * required unique appid, a required title, and optional url and icon_url. bindFields writes
 * parameters 1 to 5, and readRow and readFields read cursor columns offset+0 to offset+4. The
 * Object overrides cast to the bean and delegate to these methods. After an insert, updateKey
 * copies the generated row id into _id.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;

public class AppBusinessInfoDao extends AbstractDao
{
  public static final String TABLENAME = "app_business";

  protected AppBusinessInfoDao()
  {
    super(null);
  }

  public static final String createTableSql(boolean ifNotExists)
  {
    // AUTOINCREMENT keeps ids of deleted rows from being reused. UNIQUE on appid makes an insert
    // fail when a row with the same appid already exists.
    return "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
        + "\"app_business\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"appid\" TEXT NOT NULL UNIQUE ,\"title\" TEXT NOT NULL ,\"url\" TEXT,\"icon_url\" TEXT);";
  }

  /**
   * The order matches the columns and the Properties ordinals.
   */
  public static Property[] getAllProperties()
  {
    return new Property[]{Properties._id, Properties.Appid, Properties.Title, Properties.Url, Properties.Icon_url};
  }

  protected void bindFields(SQLiteStatement stmt, AppBusinessInfo entity)
  {
    stmt.clearBindings();
    // A null _id leaves parameter 1 NULL, so SQLite assigns the next id.
    Integer id = entity._id;
    if (id != null)
      stmt.bindLong(1, id.intValue());
    // appid and title are bound without a null check, matching their NOT NULL columns. bindString
    // must not be given null, so both fields have to be set before binding.
    stmt.bindString(2, entity.appid);
    stmt.bindString(3, entity.title);
    String url = entity.url;
    if (url != null)
      stmt.bindString(4, url);
    String iconUrl = entity.icon_url;
    if (iconUrl != null)
      stmt.bindString(5, iconUrl);
  }

  public Integer extractKey(AppBusinessInfo entity)
  {
    if (entity != null)
      return entity._id;
    return null;
  }

  @Override
  protected boolean isEntityUpdateable()
  {
    return true;
  }

  public AppBusinessInfo readRow(Cursor cursor, int offset)
  {
    // appid and title are read without an isNull check because the schema forbids NULL there; url
    // and icon_url may come back null.
    return new AppBusinessInfo(cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)),
        cursor.getString(offset + 1), cursor.getString(offset + 2),
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
        !cursor.isNull(offset + 4) ? cursor.getString(offset + 4) : null);
  }

  public void readFields(Cursor cursor, AppBusinessInfo entity, int offset)
  {
    entity._id = cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0));
    entity.appid = cursor.getString(offset + 1);
    entity.title = cursor.getString(offset + 2);
    entity.url = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    entity.icon_url = !cursor.isNull(offset + 4) ? cursor.getString(offset + 4) : null;
  }

  public Integer readKeyValue(Cursor cursor, int offset)
  {
    if (cursor.isNull(offset + 0))
      return null;
    return Integer.valueOf(cursor.getInt(offset + 0));
  }

  /**
   * The long row id is cast to int to fit the Integer key; for example, row id 7 sets _id to 7 and
   * returns it.
   */
  protected Integer updateKey(AppBusinessInfo entity, long rowId)
  {
    entity._id = ((int)rowId);
    return entity._id;
  }

  @Override
  protected void bindValues(SQLiteStatement stmt, Object entity)
  {
    bindFields(stmt, (AppBusinessInfo) entity);
  }

  @Override
  public Object getKey(Object entity)
  {
    return extractKey((AppBusinessInfo) entity);
  }

  @Override
  public Object readEntity(Cursor cursor, int offset)
  {
    return readRow(cursor, offset);
  }

  @Override
  public void readEntity(Cursor cursor, Object entity, int offset)
  {
    readFields(cursor, (AppBusinessInfo) entity, offset);
  }

  @Override
  public Object readKey(Cursor cursor, int offset)
  {
    return readKeyValue(cursor, offset);
  }

  @Override
  protected Object updateKeyAfterInsert(Object entity, long rowId)
  {
    return updateKey((AppBusinessInfo) entity, rowId);
  }

  /**
   * _id, ordinal 0, is the only primary-key property. The ordinals fix column positions, not the
   * order of these declarations.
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
