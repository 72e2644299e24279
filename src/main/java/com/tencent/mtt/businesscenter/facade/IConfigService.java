/*
 * Declares the configuration service contract: shared constants for user-agent strings, version,
 * channel and platform codes, package names and bit flags, plus methods that report channels,
 * user-agent and QUA strings, domain checks and user info. Fields with literal values are
 * compile-time constants, so the compiler copies them into each caller. APP_NAME_VERSION_UA,
 * APP_BUILD, QB_PPVN and DEFAULT_COVC instead call into other classes. They are computed once,
 * when the interface is first initialized.
 */
package com.tencent.mtt.businesscenter.facade;

import MTT.CommUserBase;
import MTT.UserBase;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.base.res.ResourceHelper;
import com.tencent.mtt.base.wup.facade.WupRequestCallback;
import com.tencent.mtt.javaswitch.DexVersionSource;

import qb.res.StringIds;

@Service
public interface IConfigService {

    /* browser user-agent */
    static final String CHROMIUM_USERAGENT = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.87 Safari/537.36";
    /**
     * This template has three %s placeholders: one after Android and two adjacent ones before
     * Mobile Safari. String.format therefore needs three arguments. For example, "8.0", "A" and
     * "B" give "Android 8.0)" and "Version/4.0 AB Mobile Safari/537.36".
     */
    static final String DEFAULT_USERAGENT_MODEL = "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 %s%s Mobile Safari/537.36";
    static final String IPHONE_USERAGENT = "Mozilla/5.0 (iPhone; U; CPU iPhone OS 5_0 like Mac OS X; en-us) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9A334 Safari/7534.48.3";
    static final String IPAD_USERAGENT = "Mozilla/5.0 (iPad; U; CPU OS 5_0 like Mac OS X; en-us) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9A334 Safari/7534.48.3";
    static final String IE_USERAGENT = "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.1; Win64; x64; Trident/5.0; .NET CLR 2.0.50727; SLCC2; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0; .NET4.0C; .NET4.0E)";

    /**
     * These type codes span -1 to 4 with no duplicates, and TYPE_NONE takes 4, after
     * TYPE_CHROMIUM's 3. A new code must avoid every value from -1 to 4.
     */
    static final int TYPE_NONE = 4;
    static final int TYPE_WAPSITE = -1;
    static final int TYPE_DEFAULT = 0;
    static final int TYPE_IPHONE = 1;
    static final int TYPE_IPAD = 2;
    static final int TYPE_CHROMIUM = 3;

    /**
     * These three version fragments are plain literals and are inlined into callers at compile
     * time.
     */
    static final String APP_VERSION_REVISE = "6";
    static final String APP_VERSION_UA = "5.0";
    static final String APP_VERSION_QUA = "50";
    /**
     * This value is built from a resource string when the interface initializes. An app name of
     * Browser gives Browser/5.0.
     */
    static final String APP_NAME_VERSION_UA = ResourceHelper.getString(StringIds.appName) + "/" + APP_VERSION_UA;
    /**
     * The value comes from a method call, so it is not a compile-time constant and is evaluated at
     * interface initialization.
     */
    static final String APP_BUILD = DexVersionSource.getAppBuild("0002");
    static final String BROWSER_UPDATE_VERSION = "5.0.6.0002";

    static final String CHANNEL_NAME = ".channel";

    /**
     * The concatenation needs APP_BUILD, which is declared above it, and runs once at
     * initialization. A build value of 0002 yields 5.0.6.0002, the same text as
     * BROWSER_UPDATE_VERSION.
     */
    static final String QB_PPVN = "5.0.6." + APP_BUILD;
    static final String DEFAULT_LC = "9A6A5C5053E511E";
    static final String DEFAULT_LCID = "12304";
    /**
     * These two names hold the literal keys LC and LCID. The defaults above are separate constants
     * with their own values.
     */
    static final String KEY_LC = "LC";
    static final String KEY_LCID = "LCID";
    /**
     * This field holds the same text, GE, as PB_DEFAULT below, but the two are separate constants.
     */
    static final String QB_QUA_PB = "GE";

    /**
     * Like APP_BUILD, this value comes from DexVersionSource with a literal argument and is
     * computed at interface initialization.
     */
    static final String DEFAULT_COVC = DexVersionSource.getCovc("030000");

    /**
     * These two- and three-letter codes are distinct strings, and PR_DEFAULT is TRD.
     */
    static final String PR_QQ = "QQ"; // qq
    static final String PR_WX = "WX"; // weixin
    static final String PR_QB = "QB"; // mtt
    static final String PR_TOS = "TOS";
    static final String PR_QZ = "QZ";
    static final String PR_DEFAULT = "TRD";

    /**
     * PB_PAD and PB_TV hold the same strings as DE_PAD and DE_TV, but they are separate constants.
     */
    static final String PB_DEFAULT = "GE";
    static final String PB_PAD = "PAD"; // 平板
    static final String PB_TV = "TV"; // 电视
    static final String PB_TMS = "TMS";
    static final String PB_INT = "INT";

    static final String VE = "GA";
    static final String DE_DEFAULT = "PHONE";
    static final String DE_PAD = "PAD";
    static final String DE_TV = "TV";

    static final String LC_PAD_CONFIG_FILE = "lc_pad.conf";
    static final String LC_CONFIG_FILE = "lc.conf";

    static final String QB_PACKAGE_NAME = "com.tencent.mtt";
    static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    static final String WX_PACKAGE_NAME = "com.tencent.mm";
    static final String QZONE_PACKAGE_NAME = "com.qzone";

    /**
     * Three distinct status values, -1, 0 and 1, share the CHECK_JSAPI_DOMAIN_STATUS prefix.
     */
    static final int CHECK_JSAPI_DOMAIN_STATUS_NOAPI = -1;
    static final int CHECK_JSAPI_DOMAIN_STATUS_FAIL = 0;
    static final int CHECK_JSAPI_DOMAIN_STATUS_SUCC = 1;

    /**
     * Each flag after Emtpy is a distinct power of two, so flags can be combined with a bitwise
     * OR. For example, Common | DeviceInfo gives 5, and PhoneInfo alone is 16. Emtpy is 0 and sets
     * no bit.
     */
    static final int Emtpy = 0;
    static final int Common = 0x00000001;
    static final int QBInfo = 0x00000002;
    static final int DeviceInfo = 0x00000004;
    static final int LbsInfo = 0x00000008;
    static final int PhoneInfo = 0x00000010;

    CommUserBase getCommonUserBase();

    boolean isAccessPermitted(Context context);

    String getCurrentChannel();

    String getTbsChannel();

    String getActiveChannel();

    String getFactoryChannel();

    String getCurrentChannelID();

    boolean canShowNotification();

    boolean isNeedTipCreateShortCut();

    boolean isBetaVersion();

    String getMode();

    String getUAString();

    /**
     * This overload takes an int, unlike the no-argument getUAString above.
     */
    String getUAString(int type);

    String getSystemDefaultUA(Context context);

    String getLiteUserAgent(Context context);

    WupRequestCallback getUserInfo();

    String getLC();

    String getLCID();

    String getQIMEI();

    String getQUA();

    String getQUA2_V3();

    /**
     * The three-argument overload takes a boolean and two strings, alongside the no-argument
     * getQUA.
     */
    String getQUA(boolean addCHIDToSplit, String ch, String mac);

    /**
     * Takes an int named sort and returns a UserBase.
     */
    UserBase buildUserBase(int sort);

    /*
     * check if host page request js-api is valid
     */

    int isJsApiDomain(String url, String operationName);

    boolean isQQDomain(String url);

    boolean isQQDomain(String url, boolean bIncludeSugDomain);

    /**
     * login jsapi succ domain
     */
    boolean isLoginJsValidDomain(String url);

    boolean isNeedCreateBaiduShortCut();

    boolean notificationDefClose();

    String loadChannelIdFromAssets();

    /**
     * Maps an account string to an int.
     */
    int getHostAccountTokenType(String account);

}
