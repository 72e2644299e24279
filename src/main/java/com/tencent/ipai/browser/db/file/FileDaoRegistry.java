/*
 * Keeps one file-table DAO session per database name, creating it on first request from a master
 * built on the helper that DbHelperFactory returns for that name. Later calls with the same name
 * return the cached session instead of opening another.
 */
package com.tencent.ipai.browser.db.file;

import com.tencent.mtt.browser.db.DbHelperFactory;

import java.util.HashMap;
import java.util.Map;

public class FileDaoRegistry {
    private static Map<String, FileDataBeanDaoMaster> masterCache =new HashMap();
    private static Map<String, FileDataBeanDaoSession> sessionCache =new HashMap();
    static String daoMasterName = "File.DaoMaster";

    public static FileDataBeanDaoSession getSession(String dbName) {
        FileDataBeanDaoSession session = sessionCache.get(dbName);
        if (session == null)
            synchronized (FileDaoRegistry.class) {
                // getMaster runs inside the class lock, so its separate master cache is filled
                // under the same lock.
                if (session == null) {
                    FileDataBeanDaoMaster master = getMaster(dbName);

                    if (master != null) {
                        session = master.openSession();
                        sessionCache.put(dbName, session);
                    }
                }
            }
        return session;
    }

    private static FileDataBeanDaoMaster getMaster(String dbName) {
        FileDataBeanDaoMaster master = masterCache.get(dbName);

        if (master == null) {
            // Masters are cached under the same name as sessions and are built at most once per
            // name through this path.
            master = new FileDataBeanDaoMaster(DbHelperFactory.getHelper(dbName));
            // 加到缓存里
            masterCache.put(dbName, master);
        }
        return master;
    }
}
