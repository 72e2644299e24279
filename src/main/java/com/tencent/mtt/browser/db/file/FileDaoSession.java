/*
 * Creates a per-session FileDataBeanDao. The session clones the master's config for that DAO, sets
 * up the requested identity scope on the clone, and registers the DAO under FileDataBean.class so
 * the base session can look it up by entity type.
 */
package com.tencent.mtt.browser.db.file;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Map;

public class FileDaoSession extends AbstractDaoSession
{
    private final DaoConfig config;
    private final FileDataBeanDao fileDataBeanDao;

    public FileDaoSession(SQLiteOpenHelper helper, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
    {
        super(helper);
        // The config is cloned so the identity scope set on the next line belongs to this session
        // and not to the master's shared map. The map must hold an entry for
        // FileDataBeanDao.class, which FileDaoMaster's constructor registers. Without it, get
        // returns null and clone throws.
        this.config = daoConfigMap.get(FileDataBeanDao.class).clone();
        this.config.initIdentityScope(type);
        this.fileDataBeanDao = new FileDataBeanDao(this.config, this);
        registerDao(FileDataBean.class, this.fileDataBeanDao);
    }

    public FileDataBeanDao getFileDataBeanDao()
    {
        return this.fileDataBeanDao;
    }
}
