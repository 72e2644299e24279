/*
 * Builds one session over a database helper and registers a DAO for each of the four cloud tables
 * under its bean class, so lookups by entity class reach the right DAO. Each DAO gets its own
 * clone of the config found for its DAO class, with the session's identity scope set on it.
 */
package com.tencent.mtt.browser.file.export.tfcloud.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.browser.db.tfcloud.TFCloudHotVideoBean;
import com.tencent.mtt.browser.db.tfcloud.TFCloudMigrationBean;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the cloud tables' DAOs for one identity scope; entity calls go to the DAO of the entity's
 * class.
 */
public class DaoSession extends AbstractDaoSession
{
    public DaoSession(SQLiteOpenHelper helper, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs)
    {
        super(helper);
        registerDao(TFCloudUploadBean.class, new TFCloudUploadBeanDao(scoped(configs, TFCloudUploadBeanDao.class, type), this));
        registerDao(TFCloudUploadRecordBean.class, new TFCloudUploadRecordBeanDao(scoped(configs, TFCloudUploadRecordBeanDao.class, type), this));
        registerDao(TFCloudHotVideoBean.class, new TFCloudHotVideoBeanDao(scoped(configs, TFCloudHotVideoBeanDao.class, type), this));
        registerDao(TFCloudMigrationBean.class, new TFCloudMigrationBeanDao(scoped(configs, TFCloudMigrationBeanDao.class, type), this));
    }

    /**
     * Sets the scope on the clone rather than on the entry held in configs. A DAO class missing
     * from configs makes get return null, and the clone call then throws a NullPointerException.
     */
    private static DaoConfig scoped(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs, Class<?> daoClass, IdentityScopeType type)
    {
        DaoConfig config = configs.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }
}
