/*
 * Caches one FileDaoMaster and one FileDaoSession per database name in static HashMaps, so
 * repeated lookups for a name return the same session. getSession is the only entry point. It
 * checks the session map, re-checks it under the FileDaoRegistry class lock, and only then builds
 * the master and session. The master is created from the helper that DbHelperFactory returns for
 * that name.
 */
package com.tencent.mtt.browser.db.file;

import com.tencent.mtt.browser.db.DbHelperFactory;

import java.util.HashMap;
import java.util.Map;

public class FileDaoRegistry
{
    static String TAG = "File.DaoMaster";
    private static Map<String, FileDaoMaster> daoMasters = new HashMap();
    private static Map<String, FileDaoSession> daoSessions = new HashMap();

    /**
     * A name seen before returns its stored session. For a new name, the second lookup inside the
     * lock stops a thread that waited on the lock from creating and storing a second session for
     * that name.
     */
    public static FileDaoSession getSession(String dbName)
    {
        FileDaoSession session = daoSessions.get(dbName);
        if (session == null)
        {
            synchronized (FileDaoRegistry.class)
            {
                session = daoSessions.get(dbName);
                if (session == null)
                {
                    FileDaoMaster master = getMaster(dbName);
                    if (master != null)
                    {
                        session = master.createSession();
                        daoSessions.put(dbName, session);
                    }
                }
            }
        }
        return session;
    }

    /**
     * Reached only from getSession while the class lock is held. On the first call for a name it
     * builds the master and stores it, and later calls reuse it.
     */
    private static FileDaoMaster getMaster(String dbName)
    {
        FileDaoMaster master = daoMasters.get(dbName);
        if (master == null)
        {
            master = new FileDaoMaster(DbHelperFactory.getHelper(dbName));
            daoMasters.put(dbName, master);
        }
        return master;
    }
}
