package com.tencent.ipai.browser.db.file;

import com.tencent.mtt.browser.db.DbHelperFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches one master and one session per database name, for the life of the process.
 */
public class FileDaoRegistry {
    private static Map<String, FileDataBeanDaoMaster> masterCache =new HashMap();
    private static Map<String, FileDataBeanDaoSession> sessionCache =new HashMap();
    static String daoMasterName = "File.DaoMaster";

    /**
     * Returns the cached session for this name or builds one through the master; a null master
     * means null is returned and nothing is cached.
     */
    public static FileDataBeanDaoSession getSession(String paramString) {
        FileDataBeanDaoSession localFileDataBeanDaoSession1 = sessionCache.get(paramString);
        if (localFileDataBeanDaoSession1 == null)
            synchronized (FileDaoRegistry.class) {
                // The local is not re-read from the cache inside the lock, so two threads that
                // both missed can each open and put a session, the later one replacing the first
                // in the cache.
                if (localFileDataBeanDaoSession1 == null) {
                    FileDataBeanDaoMaster localFileDataBeanDaoMaster = getMaster(paramString);

                    if (localFileDataBeanDaoMaster != null) {
                        localFileDataBeanDaoSession1 = localFileDataBeanDaoMaster.openSession();
                        sessionCache.put(paramString, localFileDataBeanDaoSession1);
                    }
                }
            }
        return localFileDataBeanDaoSession1;
    }

    /**
     * Not synchronized itself; getSession calls it while holding the class lock.
     */
    private static FileDataBeanDaoMaster getMaster(String paramString) {
        FileDataBeanDaoMaster localFileDataBeanDaoMaster = masterCache.get(paramString);

        if (localFileDataBeanDaoMaster == null) {
            localFileDataBeanDaoMaster = new FileDataBeanDaoMaster(DbHelperFactory.getHelper(paramString));
            // 加到缓存里
            masterCache.put(paramString, localFileDataBeanDaoMaster);
        }
        return localFileDataBeanDaoMaster;
    }
}
