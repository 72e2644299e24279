package com.tencent.mtt.browser.db.pedometer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * DAO for the "dayPedometer" table, keyed by keyTimeStamp; every column is a nullable Long and
 * maps to the field of the same name on PedometerDayBean.
 */
public class PedometerDayBeanDao extends AbstractDao
{
  public static final String TABLENAME = "dayPedometer";

  public PedometerDayBeanDao(DaoConfig paramDaoConfig, PedometerDaoSession paramPedometerDaoSession)
  {
    super(paramDaoConfig, paramPedometerDaoSession);
  }

  /**
   * With true the statement adds IF NOT EXISTS, so it can run on a database that already has the
   * table; with false SQLite fails if the table exists.
   */
  public static final String createTableSql(boolean paramBoolean)
  {
    return "CREATE TABLE " + (paramBoolean ? "IF NOT EXISTS " : "")
        + "\"dayPedometer\" (\"keyTimeStamp\" INTEGER PRIMARY KEY ,\"timeStamp\" INTEGER DEFAULT 0 ,\"eventTimeStamp\" INTEGER DEFAULT 0 ,\"curStep\" INTEGER DEFAULT 0 ,\"hardwareStep\" INTEGER DEFAULT -1 ,\"hardwareCurStep\" INTEGER DEFAULT -1 ,\"lastRecordTimeStamp\" INTEGER DEFAULT -1 );";
  }

  public static void createTable(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean)
  {
    paramSQLiteDatabase.execSQL(createTableSql(paramBoolean));
  }

  protected void bindFields(SQLiteStatement paramSQLiteStatement, PedometerDayBean paramPedometerDayBean)
  {
    // Clearing first matters because a null field skips its bind; without it the slot would keep
    // the value from the previous row bound to this reused statement.
    paramSQLiteStatement.clearBindings();
    Long localLong1 = paramPedometerDayBean.keyTimeStamp;
    // A null key leaves parameter 1 unbound, so it goes in as NULL and SQLite assigns the INTEGER
    // PRIMARY KEY itself.
    if (localLong1 != null)
      paramSQLiteStatement.bindLong(1, localLong1.longValue());
    Long localLong2 = paramPedometerDayBean.timeStamp;
    if (localLong2 != null)
      paramSQLiteStatement.bindLong(2, localLong2.longValue());
    Long localLong3 = paramPedometerDayBean.eventTimeStamp;
    if (localLong3 != null)
      paramSQLiteStatement.bindLong(3, localLong3.longValue());
    Long localLong4 = paramPedometerDayBean.curStep;
    if (localLong4 != null)
      paramSQLiteStatement.bindLong(4, localLong4.longValue());
    // A null here is written as NULL, not as the -1 column default, because the insert names every
    // column.
    Long localLong5 = paramPedometerDayBean.hardwareStep;
    if (localLong5 != null)
      paramSQLiteStatement.bindLong(5, localLong5.longValue());
    Long localLong6 = paramPedometerDayBean.hardwareCurStep;
    if (localLong6 != null)
      paramSQLiteStatement.bindLong(6, localLong6.longValue());
    Long localLong7 = paramPedometerDayBean.lastRecordTimeStamp;
    if (localLong7 != null)
      paramSQLiteStatement.bindLong(7, localLong7.longValue());
  }

  /**
   * Returns null both for a null bean and for a bean that has not been given a key yet.
   */
  public Long extractKey(PedometerDayBean paramPedometerDayBean)
  {
    if (paramPedometerDayBean != null)
      return paramPedometerDayBean.keyTimeStamp;
    return null;
  }

  @Override
  protected boolean isEntityUpdateable()
  {
    return true;
  }

  /**
   * Column order must match the schema and Properties ordinals 0..6; paramInt is the cursor offset
   * of column 0, e.g. 2 reads keyTimeStamp from cursor column 2.
   */
  public PedometerDayBean readRow(Cursor paramCursor, int paramInt)
  {
    return new PedometerDayBean(paramCursor.isNull(paramInt + 0) ? null : Long.valueOf(paramCursor.getLong(paramInt + 0)),
        paramCursor.isNull(paramInt + 1) ? null : Long.valueOf(paramCursor.getLong(paramInt + 1)),
        paramCursor.isNull(paramInt + 2) ? null : Long.valueOf(paramCursor.getLong(paramInt + 2)),
        paramCursor.isNull(paramInt + 3) ? null : Long.valueOf(paramCursor.getLong(paramInt + 3)),
        paramCursor.isNull(paramInt + 4) ? null : Long.valueOf(paramCursor.getLong(paramInt + 4)),
        paramCursor.isNull(paramInt + 5) ? null : Long.valueOf(paramCursor.getLong(paramInt + 5)),
        !paramCursor.isNull(paramInt + 6) ? Long.valueOf(paramCursor.getLong(paramInt + 6)) : null);
  }

  /**
   * Same column order as readRow, but fills an existing bean in place, overwriting every field
   * including the key.
   */
  public void readFields(Cursor paramCursor, PedometerDayBean paramPedometerDayBean, int paramInt)
  {
    paramPedometerDayBean.keyTimeStamp = paramCursor.isNull(paramInt + 0) ? null : Long.valueOf(paramCursor.getLong(paramInt + 0));
    paramPedometerDayBean.timeStamp = paramCursor.isNull(paramInt + 1) ? null : Long.valueOf(paramCursor.getLong(paramInt + 1));
    paramPedometerDayBean.eventTimeStamp = paramCursor.isNull(paramInt + 2) ? null : Long.valueOf(paramCursor.getLong(paramInt + 2));
    paramPedometerDayBean.curStep = paramCursor.isNull(paramInt + 3) ? null : Long.valueOf(paramCursor.getLong(paramInt + 3));
    paramPedometerDayBean.hardwareStep = paramCursor.isNull(paramInt + 4) ? null : Long.valueOf(paramCursor.getLong(paramInt + 4));
    paramPedometerDayBean.hardwareCurStep = paramCursor.isNull(paramInt + 5) ? null : Long.valueOf(paramCursor.getLong(paramInt + 5));
    paramPedometerDayBean.lastRecordTimeStamp = !paramCursor.isNull(paramInt + 6) ? Long.valueOf(paramCursor.getLong(paramInt + 6)) : null;
  }

  public Long readKeyValue(Cursor paramCursor, int paramInt)
  {
    if (paramCursor.isNull(paramInt + 0))
      return null;
    return Long.valueOf(paramCursor.getLong(paramInt + 0));
  }

  /**
   * The row id from the insert is the keyTimeStamp itself, since an INTEGER PRIMARY KEY column is
   * the rowid.
   */
  protected Long updateKey(PedometerDayBean paramPedometerDayBean, long paramLong)
  {
    paramPedometerDayBean.keyTimeStamp = Long.valueOf(paramLong);
    return Long.valueOf(paramLong);
  }

  @Override
  protected void bindValues(SQLiteStatement paramSQLiteStatement, Object paramObject)
  {
    bindFields(paramSQLiteStatement, (PedometerDayBean) paramObject);
  }

  @Override
  public Object getKey(Object paramObject)
  {
    return extractKey((PedometerDayBean) paramObject);
  }

  @Override
  public Object readEntity(Cursor paramCursor, int paramInt)
  {
    return readRow(paramCursor, paramInt);
  }

  @Override
  public void readEntity(Cursor paramCursor, Object paramObject, int paramInt)
  {
    readFields(paramCursor, (PedometerDayBean) paramObject, paramInt);
  }

  @Override
  public Object readKey(Cursor paramCursor, int paramInt)
  {
    return readKeyValue(paramCursor, paramInt);
  }

  @Override
  protected Object updateKeyAfterInsert(Object paramObject, long paramLong)
  {
    return updateKey((PedometerDayBean) paramObject, paramLong);
  }

  /**
   * Ordinals are the column positions used by bindFields and readRow; KeyTimeStamp is the only one
   * flagged as primary key.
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
