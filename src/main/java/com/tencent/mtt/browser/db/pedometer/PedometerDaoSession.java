/*
 * Builds the per-session DAO for the dayPedometer table. It copies the config the master
 * registered, gives the copy an identity scope of the requested type, and registers the resulting
 * DAO under the entity class.
 */
package com.tencent.mtt.browser.db.pedometer;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Map;

public class PedometerDaoSession extends AbstractDaoSession
{
  private final DaoConfig daoConfig;
  private final PedometerDayBeanDao pedometerDayBeanDao;

  public PedometerDaoSession(SQLiteOpenHelper helper, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
  {
    super(helper);
    // The map must hold an entry for PedometerDayBeanDao.class, because a missing entry gives null
    // here. Cloning keeps the scope set on the next line private to this session instead of
    // changing the master's shared config.
    this.daoConfig = daoConfigMap.get(PedometerDayBeanDao.class).clone();
    this.daoConfig.initIdentityScope(type);
    this.pedometerDayBeanDao = new PedometerDayBeanDao(this.daoConfig, this);
    registerDao(PedometerDayBean.class, this.pedometerDayBeanDao);
  }
}
