/*
 * Creates database sessions over one SQLite helper whose schema holds only the dayPedometer table.
 * The constructor registers that table's DAO class under schema version 1, which fills the shared
 * config map. Every session made afterwards receives that map and takes its DAO config from it, so
 * registration has to happen before any session is created.
 */
package com.tencent.mtt.browser.db.pedometer;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDaoMaster;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;

public class PedometerDaoMaster extends AbstractDaoMaster
{
  public PedometerDaoMaster(SQLiteOpenHelper helper)
  {
    super(helper, 1);
    registerDaoClass(PedometerDayBeanDao.class);
  }

  public static void createAllTables(SQLiteDatabase db, boolean ifNotExists)
  {
    PedometerDayBeanDao.createTable(db, ifNotExists);
  }

  public PedometerDaoSession createSession()
  {
    // Without an explicit type, the session gets a session-wide identity scope.
    return new PedometerDaoSession(this.dbhelp, IdentityScopeType.Session, this.daoConfigMap);
  }

  public PedometerDaoSession createSession(IdentityScopeType type)
  {
    return new PedometerDaoSession(this.dbhelp, type, this.daoConfigMap);
  }

  @Override
  public AbstractDaoSession newSession()
  {
    return createSession();
  }

  @Override
  public AbstractDaoSession newSession(IdentityScopeType type)
  {
    return createSession(type);
  }
}
