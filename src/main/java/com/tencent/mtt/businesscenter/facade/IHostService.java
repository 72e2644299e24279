/*
 * Merges the configuration, file, inject and internal-dispatch service contracts into one service
 * interface. It adds build flags, package names and an accessor for the third-party app scheme
 * handler.
 */
package com.tencent.mtt.businesscenter.facade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.base.account.AccountConst;
import com.tencent.mtt.base.res.ResourceHelper;
import com.tencent.mtt.javaswitch.DexVersionSource;

import qb.res.StringIds;

@Service
public interface IHostService extends IConfigService, IHostFileServer, IInjectServer, IInternalDispatchServer {
    
    static final boolean sCheckBrowserSign = true;

    /**
     * Taken from DexVersionSource once at interface initialization, so this value is not inlined
     * into callers.
     */
    static final boolean isDebugWindowEnable = DexVersionSource.isDebugWindowEnabled() ? true : false;

    /**
     * The literal boolean flags here are compile-time constants copied into every caller, so
     * changing one means recompiling each class that reads it.
     */
    static final boolean isDevVersion = false;

    static final boolean isX86 = false;

    static final String sPkgShort = "mtt";
    static final String sPkgShortQQMarket = "mtt_qqmarket";

    /**
     * This is a resource lookup, so it runs once when the interface is first initialized.
     */
    static final String sPkgName = ResourceHelper.getString(StringIds.packageName);

    static final String sWxAppID = AccountConst.WX_APPID;

    static final boolean isTestSmartBoxSocketServer = false;

    static final boolean isBdVersion = false;

    static final boolean isChannelVersion = false; // 是否是渠道包

    static final boolean isWhiteOrTmsVersion = false;

    static final boolean isGooglePlayChannel = false;

    static final boolean isBetaVersion = false; // 是否是测试版

    static final boolean isBetaTraceEnable = false;


    /**
     * Returns the handler that implementations provide for schemes of third-party apps.
     */
    IExternalDispatchServer getThirdAppSchemeHandler();

}
