/*
 * Declares a service interface, marked deprecated, for setting up a URL with its parameters and
 * opening it. Each setter returns an IUrlParams, so calls can be chained before openWindow(). The
 * byte URL_FROM_ constants are source codes for setFromWhere. The int constants are open types for
 * setOpenType, either plain values or base values combined with the 0x20 bit.
 */
package com.tencent.mtt.qbcontext.interfaces.window;

import android.os.Bundle;

import com.tencent.common.manifest.annotation.Service;

/**
 * url参数接口：设置url及相应参数
 */
@Service
@Deprecated
public interface IUrlParams {
    /**
     * 由外部组件跳转
     */
    byte URL_FROM_EXTERNAL = 9;
    /**
     * android内部QB跳转
     */
    byte URL_FROM_INNER_QB = 11;
    /**
     * android QB跳转
     */
    byte URL_FROM_QB = 10;
    /**
     * 地址输入框
     */
    byte URL_FROM_ADDRESSINPUT = 4;
    /**
     * 应用中心
     */
    byte URL_FROM_APPCENTER = 15;

    /**
     * 书签
     */
    byte URL_FROM_BOOKMARK = 3;
    /**
     * 外部搜索
     */
    byte URL_FROM_EXTERNAL_SEARCH = 17;
    /**
     * Feeds地址栏搜索
     */
    byte URL_FROM_FEEDS_ADDRESSBAR_SEARCH = 8;
    /**
     * 快速链接
     */
    byte URL_FROM_FASTLINK = 6;
    /**
     * 分类搜索
     */
    byte URL_FROM_FENLEI_SEARCH = 20;
    /**
     * 历史纪录
     */
    byte URL_FROM_HISTORY = 2;
    /**
     * 热词
     */
    byte URL_FROM_HOTWORD = 14;

    /**
     * 首页Feeds来源的取值范围
     */
    byte URL_FROM_HOME_FEEDS_START = 60;
    /**
     * Together with URL_FROM_HOME_FEEDS_START this marks the span from 60 to 79 for home feeds
     * sources.
     */
    byte URL_FROM_HOME_FEEDS_END = 79;
    /**
     * 对网页进行复原操作的时候
     */
    byte URL_FROM_RECOVERY = 19;
    byte URL_FROM_INTER_WND = 18;
    /**
     * 内部push
     */
    byte URL_FROM_INNER_PUSH = 36;
    /**
     * 从桌面书签启动qb
     */
    byte URL_FROM_DESKTOP_BOOKMARK = 23;
    /**
     * 从菜单进入
     */
    byte URL_FROM_MENU = 1;
    /**
     * 其他，这个表示无
     */
    byte URL_FROM_NONE = -1;
    /**
     * 常用
     */
    byte URL_FROM_OFTENUSE = 7;
    /**
     * 从插件启动
     */
    byte URL_FROM_PLUGIN = 31;
    /**
     * 由插件更新启动
     */
    byte URL_FROM_PLUGIN_REFRESH = 33;
    /**
     * 推送消息点击启动
     */
    byte URL_FROM_PUSH_NOTIFY = 32;
    /**
     * 推送广告
     */
    byte URL_FROM_PUSH_AD = 22;
    /**
     * 设置
     */
    byte URL_FROM_SETTING = 13;
    byte URL_FROM_RECOVERY_UPDATE = 25;
    /**
     * 由分享页提示发出的
     */
    byte URL_FROM_SHARE_PAGE_NOTIFY = 27;
    /**
     * WebView
     */
    byte URL_FROM_WEBVIEW = 0;
    /**
     * 从外部特殊渠道进入
     */
    byte URL_FROM_SPEC_EXTERNAL = 12;
    byte URL_FROM_STARTLINK = 5;
    /**
     * 由首页搜索发出
     */
    byte URL_FROM_STARTPAGE_SEARCH = 24;
    /**
     * 由扩散搜索页发出
     */
    byte URL_FROM_SPREAD_SEARCH = 26;
    /**
     * 由其他搜索页发出
     */
    byte URL_FROM_OTHER_SEARCH = 42;
    /**
     * 通过语音，进入的浏览器
     */
    byte URL_FROM_VOICE = 16;
    /**
     * 直接搜索
     */
    byte URL_FROM_SEARCH_DIRECT = 21;
    /**
     * 开始页直接搜索
     */
    byte URL_FROM_START_SEARCH_DIRECT = 35;
    /**
     * 开始页搜索热词
     */
    byte URL_FROM_START_SEARCH_HOTWORD = 48;
    /**
     * 固定快速链接
     */
    byte URL_FROM_FIXED_FASTLINK = 53;
    /**
     * 从新版首页快速链接而来
     */
    byte URL_FROM_FAST_LINK_NEW_1 = 55;
    /**
     * The new-layout fast link sources take consecutive values: 55, 56 and 57.
     */
    byte URL_FROM_FAST_LINK_NEW_2 = 56;
    byte URL_FROM_FAST_LINK_NEW_3 = 57;
    /**
     * 从首页天气进入
     */
    byte URL_FROM_HOME_PAGE_WEATHER = 51;
    /**
     * 从网址导航进入
     */
    byte URL_FROM_WEB_NAVIGATION = 54;
    /**
     * 从常用书签进入
     */
    byte URL_FROM_FREQUENT_BOOKMARK = 45;
    /**
     * 从软件推广进入
     */
    byte URL_FROM_SOFTWARE_PUSH = 46;
    /**
     * 从用户桌面书签进入
     */
    byte URL_FROM_USER_DESKTOP_BOOKMARK = 47;
    /**
     * 从首页账户积分进入
     */
    byte URL_FROM_HOME_ACCOUNT_POINTS = 52;
    /**
     * 从首页引导进入
     */
    byte URL_FROM_HOME_PAGE_GUIDE = 51;
    /**
     * 从网页地址栏搜索进入
     */
    byte URL_FROM_WEB_ADDRESS_BAR_SEARCH = 50;

    /**
     * 从搜索页地址栏进入
     */
    byte URL_FROM_SEARCH_PAGE_ADDRESS_BAR = 49;
    /**
     * 从拦截对话框进入
     */
    byte URL_FROM_INTERCEPT_DIALOG = 43;
    /**
     * 常驻通知栏
     */
    byte URL_FROM_RESIDENT_NOTIFICATION = 41;
    /**
     * 阅读
     */
    byte URL_FROM_READ = 40;
    /**
     * 从小说页面进入
     */
    byte URL_FROM_NOVEL_PAGE = 39;
    /**
     * 从微信跳转进入
     */
    byte URL_FROM_WE_CHAT = 38;
    /**
     * 从轻应用跳转进入
     */
    byte URL_FROM_LIGHT_APP = 37;
    /**
     * 从文件阅读跳转进入
     */
    byte URL_FROM_FILE_READER = 44;
    /**
     * 从本地文件进入
     */
    byte URL_FROM_LOCAL_FILE = 29;
    /**
     * 从wifi网页登录进入
     */
    byte URL_FROM_WIFI_WEBLOGIN = 30;
    /**
     * 从派哩的进入
     */
    byte URL_FROM_PAI_LI_DE = 28;
    /**
     * 搜索结束后用户的操作统计
     */
    byte URL_FROM_SEARCH_FINISH_CONDUCT = 96;
    /**
     * 从开始页引导页进入
     */
    byte URL_FROM_START_NAVI_START = 90;
    byte URL_FROM_SEARCH_START_PAGE_AND_SUGGEST = 93;
    /**
     * 垂直搜索入口
     */
    byte URL_FROM_VERTICAL_SEARCH_ENTRANCE_NEWS = 91;
    byte URL_FROM_VERTICAL_SEARCH_ENTRANCE_NORVEL_OR_APP = 92;
    /**
     * 垂直搜索页
     */
    byte URL_FROM_VERTICAL_SEARCH_PAGE_SEARCH_BUTTON = 94;
    byte URL_FROM_VERTICAL_SEARCH_SUGGEST_WORD = 95;

    /**
     * 搜索时前进 后退
     */
    byte URL_FROM_SEARCH_BACK_FORWARD = 97;
    /**
     * 首页底部搜索入口
     */
    byte URL_FROM_SEARCH_HOME_ENTRY_NEW_BOTTOM = 98;
    /**
     * 搜索结果页底部搜索入口
     */
    byte URL_FROM_SEARCH_RESULT_ENTRY_NEW_BOTTOM = 99;
    /**
     * 搜索结果页顶部搜索入口
     */
    byte URL_FROM_SEARCH_RESULT_ENTRY_NEW_TOP = 100;

    /**
     * 漫画搜索结果页，反馈问题跳转
     */
    byte URL_FROM_COMIC_FANKUI = 101;
    /**
     * 点击桌面搜索框启动
     */
    byte URL_FROM_WIDGET_SEARCH = 121;
    /**
     * 点击桌面热词启动
     */
    byte URL_FROM_WIDGET_HOTWORD = 122;
    /**
     * 点击桌面widget启动
     */
    byte URL_FROM_WIDGET = 120;
    /**
     * 悬浮窗搜索框启动
     */
    byte URL_FROM_FLOAT_WINDOW_SEARCH = 123;
    /**
     * Tbs提示浮层
     */
    byte URL_FROM_TBS_TIPS = 124;
    /**
     * 我的视频提示浮层引导
     */
    byte URL_FROM_TIPS_MYVIDEO_GUIDE = 125;
    /**
     * 从用户消息中心进入
     */
    byte URL_FROM_USER_MESSAGE_CENTER = 126;
    /**
     * 从用户消息中心通知进入
     */
    byte URL_FROM_USER_MESSAGE_CENTER_NOTIFICATION = 127;
    /**
     * TMS搜索框发起的搜索行为
     */
    byte URL_FROM_TMS_SEARCH = 80;

    /**
     * 从圈子进入
     */
    byte URL_FROM_CIRCLE = 61;

    /**
     * 从收藏进入
     */
    byte URL_FROM_COLLECT = 34;

    /**
     * QQ通话页底部按钮
     */
    byte URL_FROM_QQ_CALL_PAGE_BOTTOM_BTN = 111;

    /**
     * Together with URL_FROM_START_NAVI_START (90), this bounds a span from 90 to 110. The
     * search-related codes from 91 to 101 fall inside that span.
     */
    byte URL_FROM_START_NAVI_END = 110;

    /**
     * 体育门户
     */
    byte URL_FROM_SPORTS_PORTAL = 115;

    /**
     * A string constant whose value is openType.
     */
    public static final String OPEN_TYPE = "openType";

    /**
     * Base open types 1, 2 and 3. The derived types below combine LOAD_URL or POST_URL with the
     * 0x20 bit.
     */
    public static final int LOAD_URL = 0x1;
    public static final int LOAD_URL_NEW = 0x2;
    public static final int POST_URL = 0x3;

    /**
     * Each call returns IUrlParams, so a caller can chain setUrl, setFromWhere, setOpenType and
     * the rest before openWindow.
     */
    public IUrlParams setUrl(String common_url);

    /**
     * Takes one of the byte URL_FROM_ constants above. They all fit a signed byte, from -1
     * (URL_FROM_NONE) up to 127, the byte maximum.
     */
    public IUrlParams setFromWhere(byte fromWherePar);

    public IUrlParams setNeedAnimation(boolean need);

    public Bundle getExtra();

    public IUrlParams setExtra(Bundle bundle);

    public IUrlParams appendUrl(String append);

    public int openWindow();

    /**
     * The int constants declared in this interface are the open-type values given for this call.
     */
    public IUrlParams setOpenType(int type);

    public IUrlParams setAppID(String append);

    /**
     * 0x20 is 32, so 1 | 0x20 gives 33.
     */
    public static final int LOAD_URL_IN_CURRENT_WIN = LOAD_URL | 0x20;//直接在当前窗口加载url
    /**
     * 3 | 0x20 gives 35. It differs from LOAD_URL_IN_CURRENT_WIN (33) only in the low bits taken
     * from the base type.
     */
    public static final int POST_URL_NEW = POST_URL | 0x20;//直接在新窗口上加载post url
    /**
     * Written as a plain number: 36 is 0x24, that is 0x20 | 0x4. It shares the 0x20 bit with the
     * two values above but carries neither of POST_URL's low bits 0x3.
     */
    public static final int POST_URL_NEW_BG = 36;//在新窗口加载post url，并且在后台
    /**
     * 12 is 0x0C. It has neither the 0x20 bit nor LOAD_URL's 0x1.
     */
    public static final int LOAD_URL_APPID = 12; //参数是appid
    /**
     * 15 is 0x0F, which includes the low bits of all three base types but not 0x20.
     */
    public static final int LOAD_URL_NEW_BG = 15; //新窗口加载，但是停在后台
    /**
     * 59 is 0x3B, that is 0x20 | 0x1B, so it has the 0x20 bit and LOAD_URL's 0x1.
     */
    public static final int LOAD_URL_NEW_BG_DELAY = 59; //新窗口加载，但是停在后台,延迟操作
    /**
     * 60 is 0x3C, one above LOAD_URL_NEW_BG_DELAY. It has the 0x20 bit but not 0x1.
     */
    public static final int LOAD_URL_VALID_WND = 60;


}
