/*
 * Maps AdultPureModeBean to the two-column adult_pure_mode table, keyed by a url string with an
 * integer state. bindFields writes parameters 1 and 2, and readRow and readFields read cursor
 * columns offset and offset+1. The Object overrides cast to the bean and delegate to these typed
 * methods. The key is TEXT, so SQLite never generates it and url has to be set before an insert.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class AdultPureModeBeanDao extends AbstractDao
{
  public static final String TABLENAME = "adult_pure_mode";

  public AdultPureModeBeanDao(DaoConfig config, PubDaoSession daoSession)
  {
    super(config, daoSession);
  }

  public static final String createTableSql(boolean ifNotExists)
  {
    return "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
        + "\"adult_pure_mode\" (\"url\" TEXT PRIMARY KEY NOT NULL ,\"state\" INTEGER DEFAULT 0 );";
  }

  public static void createTable(SQLiteDatabase db, boolean ifNotExists)
  {
    db.execSQL(createTableSql(ifNotExists));
  }

  /**
   * The array order, url then state, matches both the column order and the ordinals.
   */
  public static Property[] getAllProperties()
  {
    return new Property[]{Properties.Url, Properties.State};
  }

  /**
   * Only the IF EXISTS clause varies; without it, dropping a table that does not exist is an SQL
   * error.
   */
  public static void dropTable(SQLiteDatabase db, boolean ifExists)
  {
    db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "")
        .append("\"adult_pure_mode\"").toString());
  }

  protected void bindFields(SQLiteStatement stmt, AdultPureModeBean entity)
  {
    // After clearing, a null url leaves parameter 1 NULL, which the NOT NULL key column rejects. A
    // null state goes in as NULL.
    stmt.clearBindings();
    String url = entity.url;
    if (url != null)
      stmt.bindString(1, url);
    Integer state = entity.state;
    if (state != null)
      stmt.bindLong(2, state.intValue());
  }

  public String extractKey(AdultPureModeBean entity)
  {
    if (entity != null)
      return entity.url;
    return null;
  }

  @Override
  protected boolean isEntityUpdateable()
  {
    return true;
  }

  public AdultPureModeBean readRow(Cursor cursor, int offset)
  {
    // state is read with getInt to match the Integer field, and a NULL column in either position
    // becomes null.
    return new AdultPureModeBean(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
        !cursor.isNull(offset + 1) ? Integer.valueOf(cursor.getInt(offset + 1)) : null);
  }

  public void readFields(Cursor cursor, AdultPureModeBean entity, int offset)
  {
    entity.url = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    entity.state = !cursor.isNull(offset + 1) ? Integer.valueOf(cursor.getInt(offset + 1)) : null;
  }

  public String readKeyValue(Cursor cursor, int offset)
  {
    if (cursor.isNull(offset + 0))
      return null;
    return cursor.getString(offset + 0);
  }

  /**
   * The row id is ignored because a TEXT primary key is not the rowid. The key after an insert is
   * the url already on the entity; for example, url "a" returns "a" whatever row id SQLite
   * assigned.
   */
  protected String updateKey(AdultPureModeBean entity, long rowId)
  {
    return entity.url;
  }

  @Override
  protected void bindValues(SQLiteStatement stmt, Object entity)
  {
    bindFields(stmt, (AdultPureModeBean) entity);
  }

  @Override
  public Object getKey(Object entity)
  {
    return extractKey((AdultPureModeBean) entity);
  }

  @Override
  public Object readEntity(Cursor cursor, int offset)
  {
    return readRow(cursor, offset);
  }

  @Override
  public void readEntity(Cursor cursor, Object entity, int offset)
  {
    readFields(cursor, (AdultPureModeBean) entity, offset);
  }

  @Override
  public Object readKey(Cursor cursor, int offset)
  {
    return readKeyValue(cursor, offset);
  }

  @Override
  protected Object updateKeyAfterInsert(Object entity, long rowId)
  {
    return updateKey((AdultPureModeBean) entity, rowId);
  }

  public static class Properties
  {
    public static final Property State = new Property(1, Integer.class, "state", false, "state");
    public static final Property Url = new Property(0, String.class, "url", true, "url");
  }
}
