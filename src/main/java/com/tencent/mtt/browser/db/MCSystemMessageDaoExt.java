package com.tencent.mtt.browser.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.db.pub.McSystemMessageBean;
import com.tencent.mtt.browser.db.pub.McSystemMessageBeanDao;
import com.tencent.mtt.browser.db.pub.PubDaoSession;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * Registers the system message DAO with the "pub" database session.
 */
@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IDaoExtension.class, filters = "pub")
public class MCSystemMessageDaoExt
  implements IDaoExtension
{
  @Override
  public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses()
  {
    // The only DAO this extension supplies; the other methods handle only this class.
    return new Class[] { McSystemMessageBeanDao.class };
  }

  @Override
  public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> daoClass, DaoConfig config, AbstractDaoSession session)
  {
    if (McSystemMessageBeanDao.class.equals(daoClass))
      return new McSystemMessageBeanDao(config, (PubDaoSession)session);
    // Null tells the caller this extension does not own the requested DAO.
    return null;
  }

  @Override
  public void createTables(SQLiteDatabase database, boolean ifNotExists)
  {
    McSystemMessageBeanDao.createTable(database, ifNotExists);
  }

  @Override
  public void dropTables(SQLiteDatabase database, boolean ifExists)
  {
    McSystemMessageBeanDao.dropTable(database, ifExists);
  }

  @Override
  public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> daoClass)
  {
    if (McSystemMessageBeanDao.class.equals(daoClass))
      return McSystemMessageBean.class;
    return null;
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    // Rebuilds the "mcsystem" table to the current properties through the shared helper,
    // regardless of versions.
    DBUpgradeUtil.upgrade(database, "mcsystem", DBUpgradeUtil.toColumnPropertys(McSystemMessageBeanDao.getAllProperties()), McSystemMessageBeanDao.getCreateTableSql(false), DBUpgradeUtil.getDropTableSqlString("mcsystem"), null, null);
  }

  @Override
  public int schemaVersion()
  {
    // Schema version 0; a change in this number is what leads to onUpgrade.
    return 0;
  }
}
