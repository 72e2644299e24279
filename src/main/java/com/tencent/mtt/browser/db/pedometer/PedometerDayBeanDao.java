/*
 * Maps PedometerDayBean entities to the seven-column dayPedometer table, where every column is
 * INTEGER and held as a Long. Writes go through bindFields, which fills statement parameters 1 to
 * 7 in column order. Reads go through readRow or readFields, which take cursor columns in that
 * same order. The base-class overrides only cast their Object argument and delegate to these typed
 * methods. keyTimeStamp is an INTEGER PRIMARY KEY, so it aliases the SQLite rowid.
 */
package com.tencent.mtt.browser.db.pedometer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

public class PedometerDayBeanDao extends AbstractDao
{
  public static final String TABLENAME = "dayPedometer";

  public PedometerDayBeanDao(DaoConfig config, PedometerDaoSession daoSession)
  {
    super(config, daoSession);
  }

  public static final String createTableSql(boolean ifNotExists)
  {
    // Only the IF NOT EXISTS clause varies. The defaults apply to columns an insert leaves out: 0
    // for timeStamp, eventTimeStamp and curStep, and -1 for hardwareStep, hardwareCurStep and
    // lastRecordTimeStamp.
    return "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
        + "\"dayPedometer\" (\"keyTimeStamp\" INTEGER PRIMARY KEY ,\"timeStamp\" INTEGER DEFAULT 0 ,\"eventTimeStamp\" INTEGER DEFAULT 0 ,\"curStep\" INTEGER DEFAULT 0 ,\"hardwareStep\" INTEGER DEFAULT -1 ,\"hardwareCurStep\" INTEGER DEFAULT -1 ,\"lastRecordTimeStamp\" INTEGER DEFAULT -1 );";
  }

  public static void createTable(SQLiteDatabase db, boolean ifNotExists)
  {
    db.execSQL(createTableSql(ifNotExists));
  }

  /**
   * The parameter index is the property ordinal plus one; for example curStep, ordinal 3, is bound
   * to parameter 4.
   */
  protected void bindFields(SQLiteStatement stmt, PedometerDayBean entity)
  {
    // Clearing first means a null field, which is skipped below, goes in as NULL rather than as a
    // value bound by an earlier call on the same statement.
    stmt.clearBindings();
    Long keyTimeStamp = entity.keyTimeStamp;
    if (keyTimeStamp != null)
      stmt.bindLong(1, keyTimeStamp.longValue());
    Long timeStamp = entity.timeStamp;
    if (timeStamp != null)
      stmt.bindLong(2, timeStamp.longValue());
    Long eventTimeStamp = entity.eventTimeStamp;
    if (eventTimeStamp != null)
      stmt.bindLong(3, eventTimeStamp.longValue());
    Long curStep = entity.curStep;
    if (curStep != null)
      stmt.bindLong(4, curStep.longValue());
    Long hardwareStep = entity.hardwareStep;
    if (hardwareStep != null)
      stmt.bindLong(5, hardwareStep.longValue());
    Long hardwareCurStep = entity.hardwareCurStep;
    if (hardwareCurStep != null)
      stmt.bindLong(6, hardwareCurStep.longValue());
    Long lastRecordTimeStamp = entity.lastRecordTimeStamp;
    if (lastRecordTimeStamp != null)
      stmt.bindLong(7, lastRecordTimeStamp.longValue());
  }

  /**
   * Returns null both for a null entity and for an entity whose key is still unset.
   */
  public Long extractKey(PedometerDayBean entity)
  {
    if (entity != null)
      return entity.keyTimeStamp;
    return null;
  }

  @Override
  protected boolean isEntityUpdateable()
  {
    return true;
  }

  /**
   * Column order must match the schema and Properties ordinals 0..6; offset is the cursor offset
   * of column 0, e.g. 2 reads keyTimeStamp from cursor column 2.
   */
  public PedometerDayBean readRow(Cursor cursor, int offset)
  {
    // Each column is checked with isNull before getLong, so a NULL column becomes a null Long
    // instead of a number.
    return new PedometerDayBean(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
        cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)),
        cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)),
        cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)),
        cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4)),
        cursor.isNull(offset + 5) ? null : Long.valueOf(cursor.getLong(offset + 5)),
        !cursor.isNull(offset + 6) ? Long.valueOf(cursor.getLong(offset + 6)) : null);
  }

  /**
   * Uses the same mapping as readRow but overwrites an existing entity in place. All seven fields
   * are replaced, and NULL columns set a field to null.
   */
  public void readFields(Cursor cursor, PedometerDayBean entity, int offset)
  {
    entity.keyTimeStamp = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    entity.timeStamp = cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1));
    entity.eventTimeStamp = cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2));
    entity.curStep = cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3));
    entity.hardwareStep = cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4));
    entity.hardwareCurStep = cursor.isNull(offset + 5) ? null : Long.valueOf(cursor.getLong(offset + 5));
    entity.lastRecordTimeStamp = !cursor.isNull(offset + 6) ? Long.valueOf(cursor.getLong(offset + 6)) : null;
  }

  public Long readKeyValue(Cursor cursor, int offset)
  {
    if (cursor.isNull(offset + 0))
      return null;
    return Long.valueOf(cursor.getLong(offset + 0));
  }

  /**
   * The rowid SQLite returns is the keyTimeStamp value itself. For example, inserting with a null
   * key that SQLite assigns 12 sets keyTimeStamp to 12, while inserting with key 1700 returns row
   * id 1700.
   */
  protected Long updateKey(PedometerDayBean entity, long rowId)
  {
    entity.keyTimeStamp = Long.valueOf(rowId);
    return Long.valueOf(rowId);
  }

  /**
   * The base class calls these Object overrides; each cast expects a PedometerDayBean and throws
   * ClassCastException for any other type.
   */
  @Override
  protected void bindValues(SQLiteStatement stmt, Object entity)
  {
    bindFields(stmt, (PedometerDayBean) entity);
  }

  @Override
  public Object getKey(Object entity)
  {
    return extractKey((PedometerDayBean) entity);
  }

  @Override
  public Object readEntity(Cursor cursor, int offset)
  {
    return readRow(cursor, offset);
  }

  @Override
  public void readEntity(Cursor cursor, Object entity, int offset)
  {
    readFields(cursor, (PedometerDayBean) entity, offset);
  }

  @Override
  public Object readKey(Cursor cursor, int offset)
  {
    return readKeyValue(cursor, offset);
  }

  @Override
  protected Object updateKeyAfterInsert(Object entity, long rowId)
  {
    return updateKey((PedometerDayBean) entity, rowId);
  }

  /**
   * The declarations are in name order, so a column's position comes from its ordinal, not from
   * the line order. KeyTimeStamp is the only property flagged as primary key.
   */
  public static class Properties
  {
    public static final Property CurStep = new Property(3, Long.class, "curStep", false, "curStep");
    public static final Property EventTimeStamp = new Property(2, Long.class, "eventTimeStamp", false, "eventTimeStamp");
    public static final Property HardwareCurStep = new Property(5, Long.class, "hardwareCurStep", false, "hardwareCurStep");
    public static final Property HardwareStep = new Property(4, Long.class, "hardwareStep", false, "hardwareStep");
    public static final Property KeyTimeStamp = new Property(0, Long.class, "keyTimeStamp", true, "keyTimeStamp");
    public static final Property LastRecordTimeStamp = new Property(6, Long.class, "lastRecordTimeStamp", false, "lastRecordTimeStamp");
    public static final Property TimeStamp = new Property(1, Long.class, "timeStamp", false, "timeStamp");
  }
}
