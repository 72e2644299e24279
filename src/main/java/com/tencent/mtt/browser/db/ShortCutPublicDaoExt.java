package com.tencent.mtt.browser.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.db.pub.PubDaoSession;
import com.tencent.mtt.browser.db.pub.ShortcutBean;
import com.tencent.mtt.browser.db.pub.ShortcutBeanDao;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * Registers the shortcut DAO with the "pub" database session.
 */
@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IDaoExtension.class, filters = "pub")
public class ShortCutPublicDaoExt
  implements IDaoExtension
{
  @Override
  public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses()
  {
    // The only DAO this extension supplies; the other methods handle only this class.
    return new Class[] { ShortcutBeanDao.class };
  }

  @Override
  public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> daoClass, DaoConfig config, AbstractDaoSession session)
  {
    if (daoClass == ShortcutBeanDao.class)
      return new ShortcutBeanDao(config, (PubDaoSession)session);
    return null;
  }

  @Override
  public void createTables(SQLiteDatabase database, boolean ifNotExists)
  {
    ShortcutBeanDao.createTable(database, ifNotExists);
  }

  @Override
  public void dropTables(SQLiteDatabase database, boolean ifExists)
  {
    ShortcutBeanDao.dropTable(database, ifExists);
  }

  @Override
  public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> daoClass)
  {
    if (daoClass == ShortcutBeanDao.class)
      return ShortcutBean.class;
    return null;
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    // Rebuilds the "shortcut" table to the current properties through the shared helper,
    // regardless of versions.
    DBUpgradeUtil.upgrade(database, "shortcut", DBUpgradeUtil.toColumnPropertys(ShortcutBeanDao.getAllProperties()), ShortcutBeanDao.getCreateTableSql(false), DBUpgradeUtil.getDropTableSqlString("shortcut"), null, null);
  }

  @Override
  public int schemaVersion()
  {
    // Schema version 1 (the extra columns); a change in this number is what leads to onUpgrade.
    return 1;
  }
}
