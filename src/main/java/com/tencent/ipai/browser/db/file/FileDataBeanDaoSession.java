/*
 * Session holding a single FileDataBeanDao. It clones the master's config for that DAO, gives the
 * copy the requested identity scope, builds the DAO on it and registers it under FileDataBean.
 */
package com.tencent.ipai.browser.db.file;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.browser.db.file.FileDataBean;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Map;

public class FileDataBeanDaoSession extends AbstractDaoSession {
    private final DaoConfig daoConfig;
    private final FileDataBeanDao fileDataBeanDao;

    public FileDataBeanDaoSession(SQLiteOpenHelper helper, IdentityScopeType scopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(helper);

        // Cloning gives each session its own identity scope on a private copy. If the DAO class
        // was never registered, get returns null and clone throws NullPointerException.
        daoConfig = daoConfigMap.get(FileDataBeanDao.class).clone();
        daoConfig.initIdentityScope(scopeType);

        fileDataBeanDao = new FileDataBeanDao(daoConfig, this);
        registerDao(FileDataBean.class, fileDataBeanDao);
    }

    /**
     * Returns the same DAO instance for the life of the session.
     */
    public FileDataBeanDao getFileDataBeanDao() {
        return fileDataBeanDao;
    }
}
