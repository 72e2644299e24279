/*
 * Holds one ClipboardBeanDao built from this session's own copy of the master's config, and
 * registers it for ClipboardBean.
 */
package com.tencent.mtt.browser.db.clipboard;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Map;

public class ClipboardDaoSession extends AbstractDaoSession {
    private final ClipboardBeanDao clipboardDao;
    private final DaoConfig daoConfig;

    public ClipboardDaoSession(SQLiteOpenHelper helper, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(helper);
        // Cloning keeps this session's identity scope off the shared master config. A missing map
        // entry would throw NullPointerException.
        this.daoConfig = daoConfigMap.get(ClipboardBeanDao.class).clone();
        this.daoConfig.initIdentityScope(type);
        this.clipboardDao = new ClipboardBeanDao(this.daoConfig, this);
        // Registration links ClipboardBean to this DAO in the base session.
        registerDao(ClipboardBean.class, this.clipboardDao);
    }

    public ClipboardBeanDao getClipboardDao() {
        return this.clipboardDao;
    }
}
