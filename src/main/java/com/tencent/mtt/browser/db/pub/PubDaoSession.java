package com.tencent.mtt.browser.db.pub;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.ext.ExtensibleDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Map;

/**
 * PubDaoSession gives each caller its own set of DAOs for the "pub" database. Every DAO gets its
 * own copy of the shared config, so caching is tied to this session.
 */
public class PubDaoSession extends ExtensibleDaoSession {

    private final DaoConfig skinBeanConfig;
    private final DaoConfig pluginBeanConfig;
    private final DaoConfig recentHistoryConfig;

    private final SkinBeanDao skinBeanDao;
    private final PluginBeanDao pluginBeanDao;

    private final RecentHistoryBeanDao recentHistoryBeanDao;

    public PubDaoSession(SQLiteOpenHelper dbhelp, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(dbhelp, type, daoConfigMap, "pub");

        // The config is cloned before initIdentityScope is called, so each session's entity cache
        // is separate and is not written into the master's shared map. A missing registration
        // would make get return null and the clone call throw.
        skinBeanConfig = daoConfigMap.get(SkinBeanDao.class).clone();
        skinBeanConfig.initIdentityScope(type);

        pluginBeanConfig = daoConfigMap.get(PluginBeanDao.class).clone();
        pluginBeanConfig.initIdentityScope(type);

        recentHistoryConfig = daoConfigMap.get(RecentHistoryBeanDao.class).clone();
        recentHistoryConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have identity scopes, because each DAO takes
        // its config at construction.
        skinBeanDao = new SkinBeanDao(skinBeanConfig, this);
        pluginBeanDao = new PluginBeanDao(pluginBeanConfig, this);
        recentHistoryBeanDao = new RecentHistoryBeanDao(recentHistoryConfig, this);

        // Registering by entity class lets the base session find the right DAO when it is handed a
        // bean instance.
        registerDao(SkinBean.class, skinBeanDao);
        registerDao(PluginBean.class, pluginBeanDao);
        registerDao(RecentHistoryBean.class, recentHistoryBeanDao);
    }
    
    public SkinBeanDao getSkinBeanDao() {
        return skinBeanDao;
    }
    
    public RecentHistoryBeanDao getRecentHistoryBeanDao() {
        return recentHistoryBeanDao;
    }
    
    /**
     * 清空所有的Session缓存
     */
    @Override
    public void clear() {
        super.clear();
        // super.clear is followed by clearing all three per-session identity scopes, so no cached
        // entity survives a clear.
        skinBeanConfig.getIdentityScope().clear();
        pluginBeanConfig.getIdentityScope().clear();
        recentHistoryConfig.getIdentityScope().clear();

    }
    
}
