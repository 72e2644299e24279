/*
 * Groups one ImageFileInfoBeanDao per session. The constructor copies the shared config for that
 * DAO, gives the copy the requested identity scope, builds the DAO with it and registers it under
 * the bean class.
 */
package com.tencent.mtt.browser.db.imagefile;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.Map;

public class ImageFileInfoDaoSession extends AbstractDaoSession {
    private final DaoConfig daoConfig;

    private final ImageFileInfoBeanDao imageFileInfoBeanDao;
 
    public ImageFileInfoDaoSession(SQLiteOpenHelper db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold an entry for ImageFileInfoBeanDao.class, or get returns null and clone
        // throws. The scope is set on the clone, leaving the map's entry unchanged.
        daoConfig = daoConfigMap.get(ImageFileInfoBeanDao.class).clone();
        daoConfig.initIdentityScope(type);

        imageFileInfoBeanDao = new ImageFileInfoBeanDao(daoConfig, this);
        
        registerDao(ImageFileInfoBean.class, imageFileInfoBeanDao); 
    }
    
    public ImageFileInfoBeanDao getImageFileInfoBeanDao() {
        return imageFileInfoBeanDao;
    }
}
