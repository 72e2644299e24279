/*
 * Builds a DAO session whose DAOs come from the extensions found for a category. For each
 * extension, and each DAO class it lists, the constructor takes the config from the supplied map
 * (or makes a new one), sets up its identity scope, asks the extension to build the DAO, and
 * registers that DAO under the extension's bean class. The configs and DAOs are also kept here, so
 * clear() can empty every identity scope and getBeanDao can look DAOs up by DAO class.
 */
package com.tencent.mtt.common.dao.ext;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.basesupport.FLogger;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.common.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExtensibleDaoSession extends AbstractDaoSession {

    /**
     * Configs of all DAOs this session created; clear() walks them to reset their identity scopes.
     */
    ArrayList<DaoConfig> mBeanDaoConfigs = new ArrayList<DaoConfig>();
    /**
     * Keyed by DAO class, whereas registerDao in the constructor is keyed by bean class.
     */
    HashMap<Class<? extends AbstractDao<?, ?>>, AbstractDao<?, ?>> mBeanDaoMap = new HashMap<Class<? extends AbstractDao<?, ?>>, AbstractDao<?, ?>>();

    public ExtensibleDaoSession(SQLiteOpenHelper helper,
            IdentityScopeType noSession,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        this(helper, noSession, daoConfigMap, ExtensibleDaoUtils.DEFAULT_CATAGORY);
    }

    public ExtensibleDaoSession(SQLiteOpenHelper helper,
            IdentityScopeType noSession,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, String catagory) {
        super(helper);
        IDaoExtension [] exts = ExtensibleDaoUtils.getExts(catagory);
        for(IDaoExtension ext : exts){
            Class<? extends AbstractDao<?, ?>>[] daoClasses = ext.beanDaoClasses();
            for(Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                FLogger.i("Dao", "map dao for " + daoClass.getName());
                DaoConfig curConfig = daoConfigMap.get(daoClass);
                if (curConfig != null) {
                    // A config taken from the map is not initialised directly; its clone is the
                    // one that gets this session's identity scope and is handed to the DAO.
                    curConfig = curConfig.clone();
                } else {
                    curConfig = new DaoConfig(helper, daoClass);
                }
                curConfig.initIdentityScope(noSession);
                AbstractDao<?, ?> newDao = ext.createBeanDao(daoClass, curConfig, this);
                Class<?> beanClass = ext.getBeanClass(daoClass);
                registerDao(beanClass, newDao);
                mBeanDaoConfigs.add(curConfig);
                mBeanDaoMap.put(daoClass, newDao);
                FLogger.i("Dao", "dao map: " + daoClass.getName() + " -> " + beanClass.getName());
            }
        }
    }

    public void clear(){
        for(DaoConfig config: mBeanDaoConfigs) {
            // Each config here had initIdentityScope called on it in the constructor, with the
            // scope type given to that constructor.
            config.getIdentityScope().clear();
        }
    }

    public <T extends AbstractDao<?,?>> T getBeanDao(Class<T> clazz) {
        // Unchecked cast; yields null for any DAO class not listed by an extension of this
        // session's category.
        return (T) mBeanDaoMap.get(clazz);
    }
    
    
}
