/*
 * Builds one DAO per session for each of the five Weiyun entity types, and keeps a DaoConfig copy
 * for each. Each config is taken from the map that UserDaoMaster passes in, cloned, given the
 * requested identity scope and handed to its DAO. The DAO is then registered under its entity
 * class, and clear() later empties those same scopes.
 */
package com.tencent.mtt.browser.db.user;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.ext.ExtensibleDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Map;

public class UserDaoSession extends ExtensibleDaoSession {

    private final DaoConfig categoryConfig;
    private final DaoConfig cacheConfig;
    private final DaoConfig uploadConfig;
    private final DaoConfig offlineTypeConfig;
    private final DaoConfig offlineTaskConfig;

    private final WeiyunCategoryBeanDao categoryDao;
    private final WeiyunCacheBeanDao cacheDao;
    private final WeiyunUploadBeanDao uploadDao;
    private final WeiyunOfflineTypeBeanDao offlineTypeDao;
    private final WeiyunOfflineTaskBeanDao offlineTaskDao;

    public UserDaoSession(SQLiteOpenHelper db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
        daoConfigMap) {
        super(db, type, daoConfigMap, "user");

        // Map.get returns null for a DAO class missing from the map, and clone() would then throw,
        // so every class read here must be present. The identity scope is set on the clone, not on
        // the map entry.
        categoryConfig = daoConfigMap.get(WeiyunCategoryBeanDao.class).clone();
        categoryConfig.initIdentityScope(type);

        cacheConfig = daoConfigMap.get(WeiyunCacheBeanDao.class).clone();
        cacheConfig.initIdentityScope(type);

        uploadConfig = daoConfigMap.get(WeiyunUploadBeanDao.class).clone();
        uploadConfig.initIdentityScope(type);

        offlineTypeConfig = daoConfigMap.get(WeiyunOfflineTypeBeanDao.class).clone();
        offlineTypeConfig.initIdentityScope(type);

        offlineTaskConfig = daoConfigMap.get(WeiyunOfflineTaskBeanDao.class).clone();
        offlineTaskConfig.initIdentityScope(type);

        // The DAOs are built only after all five configs have their identity scopes, since each
        // constructor receives its config.
        categoryDao = new WeiyunCategoryBeanDao(categoryConfig, this);
        cacheDao = new WeiyunCacheBeanDao(cacheConfig, this);
        uploadDao = new WeiyunUploadBeanDao(uploadConfig, this);
        offlineTypeDao = new WeiyunOfflineTypeBeanDao(offlineTypeConfig, this);
        offlineTaskDao = new WeiyunOfflineTaskBeanDao(offlineTaskConfig, this);

        registerDao(WeiyunCategoryBean.class, categoryDao);
        registerDao(WeiyunCacheBean.class, cacheDao);
        registerDao(WeiyunUploadBean.class, uploadDao);
        registerDao(WeiyunOfflineTypeBean.class, offlineTypeDao);
        registerDao(WeiyunOfflineTaskBean.class, offlineTaskDao);
    }

    @Override
    public void clear() {
        // After the base clear, the identity scope of every config this session holds is also
        // emptied.
        super.clear();
        categoryConfig.getIdentityScope().clear();
        cacheConfig.getIdentityScope().clear();
        uploadConfig.getIdentityScope().clear();
        offlineTypeConfig.getIdentityScope().clear();
        offlineTaskConfig.getIdentityScope().clear();
    }

}
