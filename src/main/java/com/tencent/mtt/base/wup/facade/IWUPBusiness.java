/*
 * Declares a service contract, tagged with @Service, for business WUP work around boot. It covers
 * two boot overloads, integer action codes, JS API whitelist loading and response handling, GUID
 * fetching through IGuidFetchCallBack, account token refresh and IP list fetching, plus factories
 * for loaders and a QBService. getUserInfo and createNewUserInfo hand back WupRequestCallback
 * objects, which both build a request and handle its reply.
 */
package com.tencent.mtt.base.wup.facade;

import MTT.JSApiWhitelistItem;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.IGuidFetchCallBack;

import java.util.ArrayList;

/**
 * 提供一些业务的WUP请求
 */
@Service
public interface IWUPBusiness {

    /**
     * 需要在boot前添加的业务wup
     * @param lcid  当前启动程序的渠道
     * @param lViewType 浏览类型
     * @param pageName  请求boot的页面名称
     * @param datas  传入的数据
     */
    public void boot(final byte lcid, final byte lViewType, final String pageName, final int datas);

    /**
     * 需要在boot前添加的业务wup
     * @param lcid  当前启动程序的渠道
     * @param lViewType 浏览类型
     */
    public void boot(final byte lcid, final byte lViewType);

    /**
     * Codes 1 to 7 taken as int by doWUPAction. As interface fields they are implicitly public,
     * static and final, so each value is fixed.
     */
    public static int WUP_ACTION_NOTIFY_SPLASH_END = 1; // 通知开屏展示完毕
    public static int WUP_ACTION_CHECK_ACROSS_DAY = 2; // 检查跨天
    public static int WUP_ACTION_SET_HAS_BEEN_BACKGROUND = 3; // 置位 已退到后台过
    public static int WUP_ACTION_SET_GUID_TO_TBS = 4; // 将GUID设置给TBS
    public static int WUP_ACTION_SETUP_WX_REFRESH_TOKEN_TIMER = 5; // 设置账号access token刷新timer
    public static int WUP_ACTION_REPORT_LOGIN_INFO = 6; // 上报用户登陆态数据
    public static int WUP_ACTION_WIFI_CONNECTED = 7; // WiFi网络连接成功

    /**
     * The value is the interface name, a dot, and the constant's own name.
     */
    public static final String EVENT_BOOT_LOGIN = "IWUPBusiness.EVENT_BOOT_LOGIN";


    public WupRequestCallback getUserInfo();

    public WupRequestCallback createNewUserInfo();

    public void doWUPAction(int action);

    public ArrayList<JSApiWhitelistItem> loadJsApiWhiteList();

    public void onJsApiWhiteList(WUPResponseBase response);

    public boolean getIsFirstStart();

    public void refreshAccountCenterToken(int event);

    public void tryGetIPList(int type, boolean skipTimeCheckIfConnectIsOpen, boolean needTimeCheck);

    public void fetchGuid(IGuidFetchCallBack callback);

    public void onServiceFetchGuid(IGuidFetchCallBack callback);

    public void setLoginType(byte loginType);

    public com.tencent.mtt.boot.browser.BackgroundLoader getBackgroundLoader();

    public com.tencent.common.service.qb.QBService createNewQBService();

    public com.tencent.common.boot.Loader getWUPMrgLoader();

    public void setNeedStatLogin(boolean needStat);
}
