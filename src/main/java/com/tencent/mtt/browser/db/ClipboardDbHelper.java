/*
 * Keeps clipboard entries in a SQLite file, clipboard.db, and offers insert, update, delete and
 * query helpers on top of a lazily built DAO master and session. getInstance creates the single
 * helper at version 1, getDaoMaster wraps that helper, and getDaoSession creates the default
 * session once. Every data method reaches the table through getDaoSession. Deletes and updates are
 * queued on a new AsyncSession, while inserts and queries run on the calling thread. Every data
 * method swallows exceptions, and the query methods then return null.
 */
package com.tencent.mtt.browser.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.db.clipboard.ClipboardBean;
import com.tencent.mtt.browser.db.clipboard.ClipboardBeanDao;
import com.tencent.mtt.browser.db.clipboard.ClipboardDaoMaster;
import com.tencent.mtt.browser.db.clipboard.ClipboardDaoSession;
import com.tencent.mtt.common.dao.async.AsyncOperation;
import com.tencent.mtt.common.dao.async.AsyncSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.query.Query;

import java.util.List;

public class ClipboardDbHelper extends SQLiteOpenHelper
{
  private static volatile ClipboardDbHelper instance = null;
  private static ClipboardDaoMaster daoMaster = null;
  private static ClipboardDaoSession daoSession = null;

  /**
   * Private so the only instance comes from getInstance; version becomes the SQLiteOpenHelper
   * database version.
   */
  private ClipboardDbHelper(int version)
  {
    super(ContextHolder.getAppContext(), "clipboard.db", null, version);
  }

  public static ClipboardDaoSession getDaoSession()
  {
    // Double-checked creation. The lock is BrowserDbHelper.class rather than this class, so it is
    // shared with any other code synchronizing on that class.
    if (daoSession == null)
      synchronized (BrowserDbHelper.class)
      {
        if (daoSession == null)
        {
          // getDaoMaster calls getInstance in turn, so the first session request also creates the
          // helper.
          if (daoMaster == null)
            daoMaster = getDaoMaster();
          daoSession = daoMaster.createDefaultSession();
        }
      }
    return daoSession;
  }

  public static ClipboardDbHelper getInstance()
  {
    if (instance == null)
      synchronized (ClipboardDbHelper.class)
      {
        if (instance == null)
          instance = new ClipboardDbHelper(1);
      }
    return instance;
  }

  private static ClipboardDaoMaster getDaoMaster()
  {
    if (daoMaster == null)
      daoMaster = new ClipboardDaoMaster(getInstance());
    return daoMaster;
  }

  public void deleteAll()
  {
    try
    {
      getDaoSession().startAsyncSession().deleteAll(ClipboardBean.class);
    }
    catch (Throwable e)
    {
    }
  }

  // An empty text deletes every entry of the type
  public void deleteByTypeAndText(int type, String text)
  {
    try
    {
      ClipboardDaoSession session = getDaoSession();
      AsyncSession asyncSession = session.startAsyncSession();
      // The rows of the type are read synchronously. Each chosen row is then queued for deletion
      // on the async session, so the method returns before the rows are gone.
      List<ClipboardBean> list = session.getClipboardDao().queryBuilder().where(ClipboardBeanDao.Properties.Type.eq(type)).build().list();
      if ((list != null) && (list.size() > 0))
      {
        for (ClipboardBean bean : list)
        {
          if (TextUtils.isEmpty(text))
            asyncSession.delete(bean);
          else if (text.equals(bean.content))
            asyncSession.delete(bean);
        }
      }
    }
    catch (Throwable e)
    {
    }
  }

  public void deleteItem(ClipboardBean bean)
  {
    try
    {
      getDaoSession().startAsyncSession().delete(bean);
    }
    catch (Throwable e)
    {
    }
  }

  public List<ClipboardBean> queryAll()
  {
    try
    {
      Query<ClipboardBean> query = getDaoSession().getClipboardDao().queryBuilder().build();
      // Unlike queryAllByType, an empty table yields the empty list rather than null.
      if (query != null)
        return query.list();
    }
    catch (Throwable e)
    {
    }
    return null;
  }

  public List<ClipboardBean> queryAllByType(int type)
  {
    try
    {
      List<ClipboardBean> list = getDaoSession().getClipboardDao().queryBuilder().where(ClipboardBeanDao.Properties.Type.eq(type)).build().list();
      // An empty result becomes null, the same value returned on failure, so null means either no
      // rows or an error. This catch takes Exception rather than Throwable.
      if ((list != null) && (list.size() > 0))
        return list;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  public ClipboardBean queryLatest()
  {
    try
    {
      // Sorting by Datatime descending with limit 1 picks the newest row: with Datatime values 5
      // and 9, the row holding 9 is returned.
      List<ClipboardBean> list = getDaoSession().getClipboardDao().queryBuilder().orderDesc(ClipboardBeanDao.Properties.Datatime).limit(1).build().list();
      if ((list != null) && (list.size() > 0))
        return list.get(0);
    }
    catch (Throwable e)
    {
    }
    return null;
  }

  public ClipboardBean queryLatestByType(int type)
  {
    ClipboardBean latest = null;
    try
    {
      // Same as queryLatest but filtered to one type first; latest stays null when nothing matches
      // or the query throws.
      List<ClipboardBean> list = getDaoSession().getClipboardDao().queryBuilder().where(ClipboardBeanDao.Properties.Type.eq(type)).orderDesc(ClipboardBeanDao.Properties.Datatime).limit(1).build().list();
      latest = (list != null) && (list.size() > 0) ? list.get(0) : null;
    }
    catch (Throwable e)
    {
    }
    return latest;
  }

  public AsyncOperation loadAllAsync()
  {
    AsyncOperation operation = null;
    try
    {
      // The caller reads the rows from the returned operation once it completes; null when the
      // async session could not be started.
      operation = getDaoSession().startAsyncSession().loadAll(ClipboardBean.class);
    }
    catch (Throwable e)
    {
    }
    return operation;
  }

  @Override
  public void onCreate(SQLiteDatabase database)
  {
    // Runs when the file is first created, passing true for the tables' if-not-exists flag.
    ClipboardDaoMaster.createTables(database, true);
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    // Rebuilds the "clipboard" table from the current ClipboardBeanDao properties and its create
    // and drop SQL.
    if (newVersion != oldVersion)
      DBUpgradeUtil.upgrade(database, "clipboard", DBUpgradeUtil.toColumnPropertys(ClipboardBeanDao.getAllProperties()), ClipboardBeanDao.getCreateTableSql(false), DBUpgradeUtil.getDropTableSqlString("clipboard"), null, null);
  }

  public void updateItem(ClipboardBean bean)
  {
    if (bean != null)
    {
      try
      {
        getDaoSession().startAsyncSession().update(bean);
      }
      catch (Throwable e)
      {
      }
    }
  }

  public void insertItem(ClipboardBean bean)
  {
    if (bean != null)
    {
      try
      {
        // Unlike update and delete, the insert runs synchronously through the session; a null bean
        // is ignored.
        getDaoSession().insert(bean);
      }
      catch (Throwable e)
      {
      }
    }
  }
}
