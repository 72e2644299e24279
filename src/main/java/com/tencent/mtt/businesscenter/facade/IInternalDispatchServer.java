/*
 * Declares the contract for dispatching intents and key events inside the app: intent action
 * strings, request and call-type codes, and methods that read URLs, origin and statistics data
 * from intents. The same contract routes intents to activities, keeps volume-key listeners, and
 * starts URLs or apps. Every field is implicitly public static final, so implementations and
 * callers share these values but cannot change them.
 */
package com.tencent.mtt.businesscenter.facade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IInternalDispatchServer {

    /**
     * Each action string is a distinct literal, so one can be matched with a plain equals check.
     */
    static final String ACTION_VIDEO_BIND_SERVICE = "com.tencent.mtt.ACTION_VIDEO_BIND_SERVICE";

    static final String ACTION_CLICK_VIDEO_NOTIFICATION = "com.tencent.mtt.ACTION_CLICK_VIDEO_NOTIFICATION";

    static final String START_FULLSCREEN_MODE = "startFullscreenMode";

    static final String START_NIGHT_MODE = "startNightMode";

    static final String ACTION_ACCOUNT = "com.tencent.mtt.ACTION_ACCOUNT";

    static final String ACTION_MESSAGE_CENTER = "com.tencent.mtt.ACTION_MESSAGE_CENTER";

    static final String ACTION_GUID = "com.tencent.mtt.ACTION_GUID";

    static final String ACTION_GET_SPLASH = "com.tencent.mtt.ACTION_GET_SPLASH";

    static final String ACTION_STAT = "com.tencent.mtt.ACTION_STAT";

    static final String ACTION_FOREGROUND = "com.tencent.mtt.ACTION_FOREGROUND";

    static final String ACTION_GO_ON_DOWNLOAD = "com.tencent.mtt.ACTION_GO_ON_DOWNLOAD";

    /**
     * These two package strings repeat values that IConfigService also declares under other names.
     */
    static final String COM_TENCENT_MM = "com.tencent.mm";

    static final String COM_TENCENT_MOBILEQQ = "com.tencent.mobileqq";

    // 调用默认浏览器类型
    static final int DEFAULT_BROWSER_SETTING = 3;

    static final int NOTIFICATION_ID = 2222;

    /**
     * The codes DEFAULT_BROWSER_SETTING, FILE_SELECTED, INTENT_CHOOSER, NOVEL_CONTENT and
     * COMIC_CONTENT are 3, 1, 4, 6 and 7. A new code in this group should take an unused number
     * such as 2 or 5.
     */
    static final int FILE_SELECTED = 1;

    static final int INTENT_CHOOSER = 4;

    // 调用默认小说频道
    static final int NOVEL_CONTENT = 6;
    // 调用默认漫画频道
    static final int COMIC_CONTENT = 7;

    /**
     * 通用调用方式
     */
    static final int CALL_TYPE_NORMAL = 0;

    /**
     * SDK 调用方式
     */
    static final int CALL_TYPE_SDK = 1;

    /**
     * 功能窗口调用方式
     */
    static final int CALL_TYPE_FUNC_ACTIVITY = 2;

    /**
     * 功能窗口调用（半窗口模式）
     */
    static final int CALL_TYPE_FUNC_DIALOG = 3;

    /**
     * 小应用调用方式
     */
    static final int CALL_TYPE_LIGHT_APP = 4;

    /**
     * 第三方应用直接使用Intent跳转到QB
     *
     */
    static final int CALL_TYPE_INTENT_PASSTHROUGH = 5;

    /**
     * 应用内调用
     */
    static final int CALL_TYPE_ALREADY_LOAD = 6;

    /**
     * 游戏
     */
    static final int CALL_TYPE_GAME_PLAYER = 7;

    /**
     * Although it lacks modifiers, this interface field is public static final. CALL_TYPE is
     * therefore fixed at 0, the value of CALL_TYPE_NORMAL, and cannot hold mutable call state.
     */
    int CALL_TYPE = 0;

    /**
     * Listeners added here implement VolumeKeyListener, whose callbacks each return a boolean.
     */
    void addVolumeKeyEventListener(VolumeKeyListener listener);

    void removeVolumeKeyEventListener(VolumeKeyListener listener);

    /**
     * All three key methods return a boolean for the given key event.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean dispatchKeyEvent(KeyEvent event);

    boolean isStatCallAction();

    String processUrl(String url);

    String preProcessUrl(String url);

    String processUrl(String url, boolean processExtra, Bundle extras);

    boolean isInternalCall(Intent intent);

    /**
     * Returns a byte origin code, the same type that IntentUrlParser.getFromWhere produces and
     * CallInfo.fromWhere stores.
     */
    byte getIntentFromWhere(Intent intent);

    String getUrlFrom(Intent intent);

    String getSearchKeyFrom(Intent intent);

    String getCallerPosID(Intent intent);

    String getCallerChannelID(Intent intent);

    void setStatCallAction(boolean statCallAction);

    void initCallStatus(Intent intent, boolean bExternal);

    void refreshTempState();

    void handleStatistics(Intent intent, Bundle extras, String calledPackageName, String calledClsName,
            String url);

    void clearCallAppUserBlockList();

    int getCallFunctionType(Intent intent);

    /**
     * Takes the activity and the intent together.
     */
    void dispathIntent(Activity activity, Intent intent);

    boolean isFunctionActivity(String activityName);

    boolean needOpenInLightWindow(Intent intent);

    /**
     * The caller flag is an int here, while isInternalCall above returns a boolean.
     */
    void processIntent(Activity activity, Intent intent, int isInternalCall);

    void startAppByUrl(String jumpUrl);

    void startSpacialApp(String name);

    void startNormalApp(int stat_from);

    boolean lunchCustomUrl(String stringExtra, boolean bLoadInNewWnd);

    Intent buildBrowserServiceIntent();

    void clearShowWifiLoginHistory();

    void doLoadMobileQQ(String url);

    /**
     * The second overload also receives the intent that carried the URL.
     */
    boolean doHandleQBUrl(String url);

    boolean doHandleQBUrl(String url, Intent intent);
}
