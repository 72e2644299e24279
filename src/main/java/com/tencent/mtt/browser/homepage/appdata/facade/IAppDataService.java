/*
 * Service entry point that hands out the home-page app managers and the icon loader. It also holds
 * a static value map and a modification key name.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

import com.tencent.common.manifest.annotation.Service;

import java.util.HashMap;

/**
 * 首页APP数据服务
 */
@Service
public interface IAppDataService {
	
    public static final String KEY_HAS_APP_MODIFIED = "KEY_HAS_APP_MODIFIED";
    /**
     * Static interface field, so one map is shared by every caller in the process.
     */
    public static final HashMap<String, Object> sValueMap = new HashMap<String, Object>();
	
    public AppDataManager getAppDataManager();

    public UserAppManager getUserAppManager();

    public IAppCenterManager getAppCenterManager();

    public AppActionManager getAppActionManager();

    public AppInfoLoader getAppInfoLoader();

    public AppDataManager getAppDataManagerWithoutInit();

    public AppDataManager getExistedAppDataManager();
}
