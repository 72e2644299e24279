/*
 * Plugs the adult_pure_mode table into the "pub" DAO session through IDaoExtension. It lists its
 * one DAO class, builds that DAO, maps it to AdultPureModeBean, creates and drops the table, and
 * rebuilds it on upgrade. Requests that name any other DAO class get null back.
 */
package com.tencent.mtt.browser.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.db.pub.AdultPureModeBean;
import com.tencent.mtt.browser.db.pub.AdultPureModeBeanDao;
import com.tencent.mtt.browser.db.pub.PubDaoSession;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IDaoExtension.class, filters = "pub")
public class AdultPureModeDaoExt
  implements IDaoExtension
{
  @Override
  public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses()
  {
    return new Class[] { AdultPureModeBeanDao.class };
  }

  @Override
  public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> daoClass, DaoConfig config, AbstractDaoSession session)
  {
    // Classes are compared with equals, so only AdultPureModeBeanDao itself matches. The session
    // is cast to PubDaoSession, so a session of another type throws ClassCastException here.
    if (AdultPureModeBeanDao.class.equals(daoClass))
      return new AdultPureModeBeanDao(config, (PubDaoSession)session);
    return null;
  }

  @Override
  public void createTables(SQLiteDatabase database, boolean ifNotExists)
  {
    AdultPureModeBeanDao.createTable(database, ifNotExists);
  }

  @Override
  public void dropTables(SQLiteDatabase database, boolean ifExists)
  {
    AdultPureModeBeanDao.dropTable(database, ifExists);
  }

  @Override
  public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> daoClass)
  {
    if (AdultPureModeBeanDao.class.equals(daoClass))
      return AdultPureModeBean.class;
    return null;
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    // oldVersion and newVersion are not read. The upgrade is driven by the table name, the column
    // list taken from the DAO's properties, and the DAO's create and drop SQL, with the last two
    // arguments left null.
    DBUpgradeUtil.upgrade(database, "adult_pure_mode", DBUpgradeUtil.toColumnPropertys(AdultPureModeBeanDao.getAllProperties()), AdultPureModeBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("adult_pure_mode"), null, null);
  }

  @Override
  public int schemaVersion()
  {
    // The schema version this extension reports for its table; MCSystemMessageDaoExt reports 0 for
    // its own table.
    return 1;
  }
}
