/*
 * Holds the string keys used in a shared SharedPreferences store; each field's value, not its
 * name, is what gets written and read. The fields are static but not final, so they are not
 * compile-time constants: code reads them at run time, and any assignment changes the key seen by
 * every later reader in the process.
 */
package com.tencent.mtt.base.wup.facade;

/**
 * 这个类里保存的都是共用SP库的key值
 */
public class PreferenceKeys {

    /**
     * The stored key is the upper-case text GPU. Keys here mix upper-case and lower-case styles,
     * so copy each value exactly.
     */
    public static String gpu = "GPU";

    /**
     * The value's spelling differs from the field name; lookups must use the value as written.
     */
    public static String recommendOtherDownload = "recommand_other_download";

    /** 十个以上离线包下载确认alert */
    public static String tenSimDownloadTips = "ten_sim_download_tips";

    /**
     * Lower-case key, like the few others here that don't use the upper-case ANDROID_ or
     * PREFERENCE_TYPE_ styles.
     */
    public static String wxHelperCurIndex = "wx_helper_cur_index";

    /**
     * Four keys share the READER_ prefix; each is a separate entry.
     */
    public static String readerEmailTelCheck = "READER_EMAIL_TEL_CHECK";
    public static String readerPromotQmailEnable = "READER_PROMOT_QMAIL_ENABLE";
    public static String readerCreateWxShortCutEnable = "READER_CREATE_WX_SHORT_CUT_ENABLE";
    public static String readerCreateQqShortCutEnable = "READER_CREATE_QQ_SHORT_CUT_ENABLE";

    /** 浏览器是否启用AdBlock开关 */
    public static String directUseAdblock = "DIRECT_USE_ADBLOCK";

    public static String tbsPushRestartDelayTime = "TBS_PUSH_RESTART_DELAYTIME";

    public static String androidUploadFile = "ANDROID_UPLOAD_FILE";

    public static String searchDiscoverOpen = "SEARCH_DISCOVER_OPEN";

    public static String testAndroidFloating = "TEST_ANDROID_FLOATING";

    /**
     * A different key from ENABLE_QUA further down; the two are read and written independently.
     */
    public static String enableQua2 = "ENABLE_QUA2";

    /** 个人中心是否展示积分 */
    public static String androidEnableShowUserPoints = "ANDROID_ENABLE_SHOW_USER_POINTS";

    /**
     * The value reads SHOTCUT where the field name says Shortcut; the value is the stored key.
     */
    public static String androidShortcutBaiduNative = "ANDROID_SHOTCUT_BAIDU_NATIVE";

    /** Push渠道：服务器是否激活标志 */
    public static String pushSdkActive = "PREFERENCE_PUSH_SDK_ACTIVE";

    public static String androidDeviceSnifferSwitch = "ANDROID_DEVICESNIFFER_SWITCH";

    private static String androidFixTimeoutException = "ANDROID_FIX_TIMEOUT_EXCEPTION";

    /** 风险提示描述文字类型 */
    public static String safetyTipDescType = "preference_safety_tip_desc_type";

    /** ANDROID_PROFILE_FREQUENCY: 性能数据上报频次 */
    public static String androidProfileFrequency = "ANDROID_PROFILE_FREQUENCY";

    /** ENABLE_QUA: 是否开启QUA的统计 */
    public static String enableQua = "ENABLE_QUA";

    /** TBS内核信息是否上报开关 */
    public static String tbsInfoUploadArguments = "TBS_INFO_UPLOAD_ARGUMENTS";

    /**
     * This and the next key share the ANDROID_ENABLE_PAGE_EXCEPTION_ prefix and differ only in the
     * RECORD or UP_TO_SERVER ending.
     */
    public static String androidEnablePageExceptionRecord = "ANDROID_ENABLE_PAGE_EXCEPTION_RECORD";

    public static String androidEnablePageExceptionUpToServer = "ANDROID_ENABLE_PAGE_EXCEPTION_UP_TO_SERVER";

    /**
     * 本地服务器开关
     */
    public static String androidEnableLocalServer = "ANDROID_ENABLE_LOCAL_SERVER";

    /** 暂停OOM上报开关 */
    public static String stopOomReport = "PREFERENCE_TYPE_STOP_OOM_REPORT";

    /** ANDROID_ENABLE_HOMEPAGE_PARTY_SITES_SETTING: 首页三方站点设置开关 */
    public static String androidEnableHomepagePartySitesSetting = "ANDROID_ENABLE_HOMEPAGE_PARTY_SITES_SETTING";

    /**
     * 帐号系统：userCenterSid开关
     */
    public static String androidAccountEnableUserCenterSid = "ANDROID_ACCOUNT_ENABLE_USERCENTERSID";

    public static String androidFeedsImageSuccessReport = "ANDROID_FEEDS_IMAGE_SUCCESS_REPORT";

    public static String androidMarketSearchUseSocket = "ANDROID_MARKET_SEARCH_USE_SOCKET";

    public static String androidWifiUploadConfig = "ANDROID_WIFI_UPLOAD_CONFIG";

    public static String androidWifiWkPhoneNumEnable = "ANDROID_WIFI_WK_PHONE_NUM_ENABLE";

    /**
     * Several WiFi keys from here use the PREFERENCE_TYPE_WIFI_ prefix, while earlier WiFi keys
     * use ANDROID_WIFI_; the prefix is part of each key.
     */
    public static String wifiShareUrl = "PREFERENCE_TYPE_WIFI_SHARE_URL";

    public static String wifiInfoReport = "PREFERENCE_TYPE_WIFI_INFO_REPORT";

    public static String wifiHeadsUpShowTotalCountLimit = "PREFERENCE_TYPE_WIFI_HEADS_UP_SHOW_TOTAL_COUNT_LIMIT";//多次提醒总次数

    public static String openWifiAuthMode = "PREFERENCE_TYPE_OPEN_WIFI_AUTH_MODE";

    public static String openWifiHeadsupMode = "PREFERENCE_TYPE_OPEN_WIFI_HEADSUP_MODE";

    /**
     * Three keys share the PREFERENCE_TYPE_WIFI_HEADS_UP_TIMES_ prefix, ending in SIGNAL, LIMIT
     * and INTERVAL; each is its own entry.
     */
    public static String wifiHeadsUpTimesSignal = "PREFERENCE_TYPE_WIFI_HEADS_UP_TIMES_SIGNAL";
    public static String wifiHeadsUpTimesLimit = "PREFERENCE_TYPE_WIFI_HEADS_UP_TIMES_LIMIT";
    public static String wifiHeadsUpTimesInterval = "PREFERENCE_TYPE_WIFI_HEADS_UP_TIMES_INTERVAL";
    /**
     * Unlike its neighbours, this value ends with an underscore, and that underscore is part of
     * the key text.
     */
    public static String wifiHeadsUpExtTipBtn = "PREFERENCE_TYPE_WIFI_HEADS_UP_EXT_TIP_BTN_";

    /**
     * 双登规则开关
     */
    public static String wifiDoubleLoginRuleSwitch = "PREFERENCE_TYPE_WIFI_DOUBLE_LOGIN_RULE_SWITCH";

    /**
     * The next key is this value plus _IF_FAIL; the two are independent entries.
     */
    public static String wifiPortalResourceGathering = "PREFERENCE_TYPE_WIFI_PORTAL_RESOURCE_GATHERING";

    public static String wifiPortalResourceGatheringIfFail = "PREFERENCE_TYPE_WIFI_PORTAL_RESOURCE_GATHERING_IF_FAIL";

    public static String wifiTimeoutShortMsgExtract = "PREFERENCE_TYPE_WIFI_TIMEOUT_SHORTMSG_EXTRACT";

    /**
     * The value spells RESCOURCE. Keep it as written, since other text would name a different
     * entry.
     */
    public static String wifiMainResourceWeatherUpload = "PREFERENCE_TYPE_WIFI_MAIN_RESCOURCE_WEATHER_UPLOAD";

    public static String flowCtrl = "PREFERENCE_TYPE_FLOW_CTRL";
    /**
     * The value spells ENANBLE, and the stored key must match this text exactly.
     */
    public static String androidWupEnable204Detect = "ANDROID_WUP_ENANBLE_204_DETECT";

    public static String enableFileToken = "PREFERENCE_TYPE_ENABLE_FILE_TOKEN";// 启用文件token

    /** 保存mht的开关 */
    public static String enableSaveMht = "PREFERENCE_TYPE_ENABLE_SAVE_MHT";

    /** 皮肤URL */
    public static String skinUrl = "PREFERENCE_TYPE_SKIN_URL";

    /** 是否启用wup自监测 */
    public static String enableWupSelfCheck = "PREFERENCE_TYPE_ENABLE_WUP_SELF_CHECK";

    public static String wifiHackedHotspotInfoReturn = "PREFERENCE_TYPE_WIFI_HACKED_HOTSPOT_INFO_RETURN";
    public static String wifiPopupWindow = "PREFERENCE_TYPE_WIFI_POPUP_WINDOW";
    public static String wifiCloseFloatSamsung = "PREFERENCE_TYPE_WIFI_CLOSE_FLOAT_SAMSUNG";

    public static String wifiReportOmitAgain = "PREFERENCE_TYPE_WIFI_REPORT_OMIT_AGAIN";
    public static String wifiReportJumpUrl = "PREFERENCE_TYPE_WIFI_REPORT_JUMP_URL";

    /** Wifi分享默认是否选中开关。*/
    public static String wifiShareCheckBox = "PREFERENCE_TYPE_WIFI_SHARE_CHECK_BOX";

    /**
     * These two keys differ only in HEADS_UP versus HELPER; each is read on its own.
     */
    public static String wifiHeadsUpLowUseControl = "PREFERENCE_TYPE_WIFI_HEADS_UP_LOW_USE_CONTROL";
    public static String wifiHelperLowUseControl = "PREFERENCE_TYPE_WIFI_HELPER_LOW_USE_CONTROL";

    public static String androidLiveRechargeUrl = "ANDROID_LIVE_RECHARGE_URL";
    /** ANDROID_LIVE_JSAPI_ENABLE: Live是否开启JSAPI */
    public static String androidLiveJsApiEnable = "ANDROID_LIVE_JSAPI_ENABLE";
    /** ANDROID_LIVE_PAY_CONFIRM_VALUE: Live是否需要再次确认支付 */
    public static String androidLivePayConfirmValue = "ANDROID_LIVE_PAY_CONFIRM_VALUE";
    /** ANDROID_LIVE_OFFERID: Live支付是否使用offerid */
    public static String androidLiveOfferId = "ANDROID_LIVE_OFFERID";

    /** 文件阅读最近列表菜单灰度开关 */
    public static String androidFileReaderRecentListMenuGray = "ANDROID_FILE_READER_RECENT_LIST_MENU_GRAY";

    /** 帐号系统cookie开关 */
    public static String androidAccountCookieEnable = "ANDROID_ACCOUNT_COOKIE_ENABLE";

    /** 秒搜聚合页rn开关 */
    public static String vsearchRn = "VSEARCH_RN";

    /**ar相关的开关及配置*/
    public static String ar = "PREFERENCE_TYPE_AR";

    public static String exploreXMarkerBaseOrBaseless = "PREFERENCE_TYPE_EXPLOREX_MARKERBASE_OR_BASELESS";
    public static String exploreZ = "PREFERENCE_TYPE_EXPLOREZ";
    public static String exploreZGoodIpLintCount = "PREFERENCE_TYPE_EXPLOREZ_GOOD_IP_LINT_COUNT";
    /**
     * This value ends with a space that is part of the key, so use it through this field rather
     * than retyping it.
     */
    public static String exploreZEntityIpLintCount = "PREFERENCE_TYPE_EXPLOREZ_ENTITY_IP_LINT_COUNT ";
    public static String exploreZEntityClearLintThreshold = "PREFERENCE_TYPE_EXPLOREZ_ENTITY_CLEAR_LINT_THRESHOLD";
}
