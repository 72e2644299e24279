/*
 * Shows a splash advertisement from a plugin SDK that is loaded out of a dex file, and hosts the
 * ad view inside this white splash frame. buildContentBlock loads and configures the SDK on a
 * background thread, builds a skip button and a logo, and then requests an ad. The SDK's callbacks
 * then decide what happens: the ad view is added, the fallback splash is reset and shown again, or
 * the splash is dismissed. The SDK instance lives in a static field shared with stopSdk and with
 * delayed stop tasks, and the failure paths go through resetSdkState. Ad callbacks proceed only
 * once the first onDraw has set resultReady, waiting up to about two seconds for it, while timing
 * figures for creation, plugin load, logo display and result go to SplashReasonLog.
 */
package com.tencent.mtt.boot.browser.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.task.TaskContinuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.Md5Utils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.NotchUtil;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.boot.browser.splash.facade.ILoadPageListener;
import com.tencent.mtt.boot.browser.splash.facade.IOmgAdShowListenerV2;
import com.tencent.mtt.boot.browser.splash.facade.IOmgSplashSdkV6;
import com.tencent.mtt.boot.browser.splash.facade.IOnSplashPlayingListener;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.browser.share.facade.ShareBundle;
import com.tencent.mtt.browser.window.templayer.TempLayer;
import com.tencent.mtt.businesscenter.facade.IHostService;
import com.tencent.mtt.dex.DexLoadUtils;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;

import org.json.JSONObject;

import java.lang.reflect.Method;

import qb.business.R;
import qb.res.Dimens;

/**
 * Splash view whose content comes from the plugin SDK. It uses page, splashMode, stopLogoTimer and
 * onRequestSent, which come from its superclass rather than being declared here.
 */
public class OmgSplashView extends SplashBaseView {
    /**
     * Set to true only after the SDK has been started and its ad request issued. onResume and
     * onPause forward lifecycle calls to the SDK only while it is true.
     */
    boolean sdkStarted = false;
    /**
     * Static, so one SDK instance is shared by every OmgSplashView and by stopSdk. Each stop path
     * calls stop and then sets it to null, so every use checks for null first.
     */
    static IOmgSplashSdkV6 sdk = null;
    /**
     * Delay in ms before a scheduled task stops and releases the SDK after onNonAd or onEnd. With
     * 20000, the SDK is kept for 20 seconds after the ad finishes.
     */
    long adTimeoutMs = 20000;
    /**
     * Wall-clock ms at construction, read once by the first onDraw to log the time from creation
     * to first draw.
     */
    long createTime = 0L;
    /**
     * Set right after the background load task is posted. The logo display time is measured from
     * here in onSplashWillShow and onDetachedFromWindow.
     */
    long requestTime = 0L;
    /**
     * Stays true until onSplashWillShow runs, or until onStart gives up waiting for the first
     * draw. While it is true, detaching logs the time since requestTime as the logo display time.
     */
    boolean logoTimerActive = true;
    /**
     * Start of the plugin-load measurement. The elapsed ms are logged once a usable SDK instance
     * has been obtained.
     */
    long sdkLoadStartTime = 0L;
    /**
     * Passed to the SDK's start call as its cold-start flag; the constructor fills it from the
     * recordUserAction argument.
     */
    boolean coldStart = false;
    /**
     * Passed unchanged to the SDK's start call.
     */
    int startFlag = 0;
    /**
     * Written on the UI thread by the first onDraw and read in busy-wait loops on SDK callback
     * threads. volatile makes the write visible to those loops so they can leave early.
     */
    private volatile boolean resultReady = false;

    /**
     * Makes onDraw log the creation time and set resultReady only once.
     */
    boolean drawn = false;
    /**
     * Bound to the main looper. Every view change and splash-controller call made from background
     * or SDK threads is posted through it.
     */
    Handler mainHandler;
    public OmgSplashView(Context context, boolean recordUserAction, int startFlag) {
        super(context);
        this.coldStart = recordUserAction;
        this.startFlag = startFlag;
        // The white background shows until an ad view is added at index 0.
        setBackgroundColor(Color.WHITE);
        setFocusable(true);
        mainHandler = new Handler(Looper.getMainLooper());
        adTimeoutMs = 20000;
        // The four timing keys are first logged with empty values, so each entry exists even if
        // its measurement never arrives. Later calls overwrite them with measured ms.
        SplashReasonLog.log("展示逻辑", "OMG闪屏创建时间", "");
        SplashReasonLog.log("展示逻辑", "OMG闪屏logo展示时间", "");
        SplashReasonLog.log("展示逻辑", "OMG闪屏插件加载时间", "");
        SplashReasonLog.log("展示逻辑", "OMG闪屏结果回调时间", "");

        createTime = System.currentTimeMillis();
    }

    /**
     * Stops and releases the shared SDK. When no SDK is held it does nothing, and afterwards the
     * delayed stop tasks see null and skip their own stop.
     */
    public static void stopSdk() {
        if(sdk != null) {
            sdk.stop();
            sdk = null;
        }
    }

    /**
     * 创建LogoView
     * @param logoType logo类型，0为底部大Logo，1为小Logo
     * @param logoColor logo颜色，0为白色，否则为黑色（仅对小Logo生效）
     * @return logo视图
     */
    View buildLogoView(int logoType,int logoColor) {
        // Any logoType other than 0 or 1 gets this empty container back with no image in it.
        RelativeLayout contentLayout = new RelativeLayout(getContext());

        // Type 0 is the large logo: the image fills the width, keeps its aspect ratio, and sits
        // centred on a light grey band. The caller gives this container a fixed height and bottom
        // gravity.
        if (logoType == 0) {
            ImageView logoView = new ImageView(getContext());
            logoView.setImageResource(R.drawable.splash_omg_logoview);
            logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logoView.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams logoViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which turns the rule on.
            logoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            contentLayout.addView(logoView, logoViewParams);
            contentLayout.setBackgroundColor(0xFFEFEFEF);
        } else if (logoType == 1) {
            // Type 1 is the small logo at its natural size, with no background band.
            ImageView logoView = new ImageView(getContext());
            // logoColor 0 selects the white image; any other value selects the black one.
            if(logoColor == 0) {
                logoView.setImageResource(R.drawable.splash_logo_small_white);
            }else{
                logoView.setImageResource(R.drawable.splash_logo_small_black);
            }
            logoView.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams logoViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            logoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            contentLayout.addView(logoView, logoViewParams);
        }
        return contentLayout;
    }

    /**
     * 出错时收起或重新展示闪屏，并按需清除插件版本与路径
     * @param isClear true=清除版本、false=不清除版本
     */
    void resetSdkState(boolean isClear) {
        // UI work is posted to the main thread because this method is called from background and
        // SDK callback threads. If the browser window is already showing and page is marked
        // inBrowser, the splash is dismissed. Otherwise the fallback splash is reset and shown
        // again for 2000 ms. Nothing happens when IBootService is unavailable.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IBootService bootService = QBContext.getInstance().getService(IBootService.class);
                if(bootService != null) {
                    if (bootService.isBrowserWindowShowing() && page.inBrowser) {
                        SplashController manager = SplashManager.getInstance().getSplashView();
                        manager.dismiss();
                    } else {
                        // 2 * 1000 gives the reshown fallback splash a 2000 ms display time.
                        page.showDuration = 2 * 1000;
                        SplashController manager = SplashManager.getInstance().getSplashView();
                        manager.reset();
                        manager.show();
                    }
                }
            }
        });
        // Clearing runs at once on the calling thread, not inside the posted runnable. Once the
        // path is empty, the next buildContentBlock takes the empty-path branch instead of loading
        // the dex.
        if(isClear) {
            String version = "";
            SettingManager.getInstance().setString("splash_key_omgplugin_version7", version);
            SettingManager.getInstance().setString("splash_key_omgsplash_sdkpath", "");
        }
    }

    /**
     * Returns true as soon as the background load task has been posted, before the SDK is loaded.
     * It returns false only if posting or onRequestSent throws. The real outcome arrives later
     * through SDK callbacks or resetSdkState.
     */
    public boolean buildContentBlock()
    {
        Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: enter buildContentBlock");
        try {
            sdkLoadStartTime = System.currentTimeMillis();
            BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                @Override
                public void doRun() {
                    try {
                        // An empty stored path means no plugin is available. The else branch at
                        // the end clears the plugin settings and records a failed showing.
                        String sdkPath = SettingManager.getInstance().getString("splash_key_omgsplash_sdkpath", "");
                        if (!TextUtils.isEmpty(sdkPath)) {
                            String className = "com.tencent.mtt.boot.browser.splash.OmgSplashSdkImpl";
                            // Loads the implementation class from "splashomg.dex" under the stored
                            // path. A null result or one of the wrong type clears the stored
                            // version and path, so this plugin is not tried again.
                            Object obj = DexLoadUtils.getDexClassInstance(sdkPath, "splashomg.dex", className, sdkPath, false, new Object[0]);
                            if (obj == null || !(obj instanceof IOmgSplashSdkV6)) {
                                resetSdkState(true);
                                Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: [onSdkError] not instanceof IOmgsdkV2 resetVersion");
                                OperationSplashManager.recordSplashShown(3, true, false);
                            } else {
                                IOmgSplashSdkV6 omgSplashSdkImpl = (IOmgSplashSdkV6) obj;
                                if (omgSplashSdkImpl != null) {
                                    SplashReasonLog.log("展示逻辑", "OMG闪屏插件加载时间", System.currentTimeMillis() - sdkLoadStartTime + "");
                                    // The instance goes into the static field before
                                    // configuration, so stopSdk and the delayed stop tasks can
                                    // reach it. It stays there even if the activity check below
                                    // returns early.
                                    sdk = omgSplashSdkImpl;
                                    final Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
                                    // Without a current activity the skip button cannot be built.
                                    // State is reset without clearing the plugin version, because
                                    // the plugin itself loaded.
                                    if (activity == null) {
                                        resetSdkState(false);
                                        OperationSplashManager.recordSplashShown(3, true, false);
                                        return;
                                    }
                                    // A QQ number is sent only for a logged-in QQ account. In
                                    // every other case the bundle carries null under "QQ".
                                    String qqNumber = null;
                                    IAccountService accountService = QBContext.getInstance().getService(IAccountService.class);
                                    if (accountService != null) {
                                        AccountInfo account = accountService.getCurrentUserInfo();
                                        if (account != null) {
                                            if (account.isQQAccount()) {
                                                qqNumber = account.qq;
                                            }
                                        }
                                    }
                                    Bundle args = new Bundle();
                                    args.putBoolean("SHOWADLOG", false);
                                    args.putString("QQ", qqNumber);
                                    args.putString("QQOPENID", "");
                                    // On notch devices the ad tag sits below the status bar; on
                                    // others it uses the standard edge margin. The skip button's
                                    // top margin uses the same rule further down.
                                    int topGap = NotchUtil.isNotchDevice(ContextHolder.getAppContext()) ? DeviceUtils.getStatusBarHeightFromSystem() : ResourceUtils.getDimenPixels(Dimens.edgeMargin);
                                    args.putInt("advTagMarginTop", topGap);
                                    // The GUID is sent twice, once as its MD5 digest and once in
                                    // raw form.
                                    args.putString("GUID_MD5", Md5Utils.getMD5(GUIDManager.getInstance().getStrGuid()));
                                    args.putString("GUID", GUIDManager.getInstance().getStrGuid());
                                    args.putString("WX_APPID", IHostService.sWxAppID);
                                    args.putString("APP_INFO", "QQBrowser5.0");
                                    omgSplashSdkImpl.configAd(args);
                                    // Gives the SDK the class loader of the same dex it came from,
                                    // so it can resolve its own classes.
                                    omgSplashSdkImpl.setClassLoader(DexLoadUtils.getClassLoader("splashomg.dex"));
                                    omgSplashSdkImpl.setExecutor(BrowserExecutorSupplier.pictureTaskExecutor());

                                    IBootService bootService = QBContext.getInstance().getService(IBootService.class);
                                    Intent launchIntent = null;
                                    if (bootService != null) {
                                        launchIntent = bootService.getStartIntent();
                                    }
                                    // Without an application context the SDK is not started, and
                                    // sdkStarted stays false.
                                    Context appContext = ContextHolder.getAppContext();
                                    if (appContext == null) {
                                        resetSdkState(false);
                                    } else {
                                        // start and cookiePing run first. The listeners are
                                        // registered before requestSplashAd, so callbacks from the
                                        // request find them in place.
                                        omgSplashSdkImpl.start(appContext, coldStart, startFlag);
                                        omgSplashSdkImpl.cookiePing(FunctionWindowManager.getInstance().getCurrentActivity(), launchIntent);

                                        // The skip button is built here but never added to this
                                        // view. The SDK receives it, together with bannerParams,
                                        // in createSplashAdView and places it itself.
                                        final LinearLayout skipButtonLayout = new LinearLayout(activity);
                                        skipButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
                                        skipButtonLayout.setGravity(Gravity.CENTER);
                                        GradientDrawable bgDrawable = new GradientDrawable();
                                        // A translucent dark pill with rounded corners and a thin
                                        // grey border forms the button background.
                                        bgDrawable.setColor(Color.parseColor("#990d0d0d"));
                                        bgDrawable.setCornerRadius(36f);
                                        bgDrawable.setStroke(2, Color.parseColor("#80737373"));
                                        skipButtonLayout.setBackgroundDrawable(bgDrawable);
                                        final TextView countdownText = new TextView(activity);
                                        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                        countdownText.setTextColor(Color.parseColor("#ffffff"));
                                        // Size comes from dimen resources. The button is anchored
                                        // top-right, with the same notch-aware top margin as the
                                        // ad tag and the edge margin on the right.
                                        final FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ResourceUtils.getDimenPixels(Dimens.skipButtonWidth), ResourceUtils.getDimenPixels(Dimens.skipButtonHeight));
                                        bannerParams.gravity = Gravity.RIGHT | Gravity.TOP;
                                        int bannerTopGap = NotchUtil.isNotchDevice(ContextHolder.getAppContext()) ? DeviceUtils.getStatusBarHeightFromSystem() : ResourceUtils.getDimenPixels(Dimens.edgeMargin);
                                        bannerParams.topMargin = bannerTopGap;
                                        bannerParams.rightMargin = ResourceUtils.getDimenPixels(Dimens.edgeMargin);
                                        // The countdown text is added first and the fixed label
                                        // second, so the number appears to the left of the label.
                                        skipButtonLayout.addView(countdownText);

                                        TextView skipText = new TextView(activity);
                                        skipText.setText("跳过");
                                        skipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                        skipText.setTextColor(Color.parseColor("#ffffff"));
                                        skipText.setPadding(ResourceUtils.getDimenPixels(Dimens.skipTextPadding), 0, 0, 0);
                                        skipButtonLayout.addView(skipText);

                                        omgSplashSdkImpl.setOnSplashPlayingListener(new IOnSplashPlayingListener() {
                                            @Override
                                            public void onCountDown(final int countdown) {
                                                // Countdown values of zero or less are ignored, so
                                                // the last positive number stays on screen. The text
                                                // is set through the main handler because the
                                                // callback may arrive off the UI thread.
                                                if (countdown > 0) {
                                                    mainHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            countdownText.setText(String.valueOf(countdown));
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                        omgSplashSdkImpl.setLoadPageListener(new ILoadPageListener() {
                                            @Override
                                            public void jumpToAdLandingPage(final String url, final Bundle adBundle) {
                                                // The splash is dismissed before anything else, even
                                                // when url is empty. In that case no landing page
                                                // opens at all.
                                                SplashController manager = SplashManager.getInstance().getSplashView();
                                                manager.dismiss();
                                                if (!TextUtils.isEmpty(url)) {
                                                    FunctionWindowParams funParams;
                                                    // When an ad bundle exists, the landing window gets
                                                    // a TempLayer whose share data come from that
                                                    // bundle. Otherwise the layer is null.
                                                    if (adBundle != null) {
                                                        TempLayer layer = new TempLayer(activity,
                                                                BrowserWindowManager.getInstance()
                                                                        .getActiveWindow()) {

                                                            @Override
                                                            public ShareBundle getShareBundle() {
                                                                ShareBundle bundle = new ShareBundle();
                                                                String logo = adBundle.getString("logo", "");
                                                                String title = adBundle.getString("title", "");
                                                                String subTitle = adBundle.getString("subtitle", "");
                                                                // This local url hides the outer url parameter, so
                                                                // the share data use the bundle's "url" entry rather
                                                                // than the landing page address.
                                                                String url = adBundle.getString("url", "");
                                                                // Each share field is set only when non-empty, so
                                                                // missing keys leave the ShareBundle defaults.
                                                                if (!TextUtils.isEmpty(logo)) {
                                                                    bundle.setLogo(logo);
                                                                }
                                                                if (!TextUtils.isEmpty(title)) {
                                                                    bundle.setTitle(title);
                                                                }
                                                                if (!TextUtils.isEmpty(subTitle)) {
                                                                    bundle.setSubtitle(subTitle);
                                                                }
                                                                if (!TextUtils.isEmpty(url)) {
                                                                    bundle.setUrl(url);
                                                                }
                                                                return bundle;
                                                            }
                                                        };
                                                        // The landing URL goes through QBUrlUtils.resolveUrl
                                                        // before the window opens.
                                                        funParams = new FunctionWindowParams(layer, QBUrlUtils.resolveUrl(url));
                                                    } else {
                                                        funParams = new FunctionWindowParams((TempLayer) null, QBUrlUtils.resolveUrl(url));
                                                    }
                                                    // Opens as window type 1, the same type onTouchEvent
                                                    // uses for click-through.
                                                    funParams.setType(1).open();
                                                }
                                            }
                                        });
                                        // Start of the result-callback measurement, logged by
                                        // onNonAd and onSplashWillShow.
                                        final long requestStartTime = System.currentTimeMillis();
                                        omgSplashSdkImpl.requestSplashAd(new IOmgAdShowListenerV2() {
                                            @Override
                                            public void onStart() {
                                                Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onStart");
                                                // Blocks the SDK callback thread for up to about
                                                // 2000 ms, waiting for the first onDraw. waitEnd
                                                // starts at 0, so the loop runs at least once unless
                                                // resultReady is already true. For example, if the
                                                // view is drawn 300 ms after onStart, the loop exits
                                                // and the ad view is built. If no draw happens
                                                // within 2000 ms, nothing is added.
                                                long waitEnd = 0L;
                                                long waitStart = 0L;
                                                if (waitStart == 0L) {
                                                    waitStart = System.currentTimeMillis();
                                                }
                                                //最大等待2000ms
                                                while (!resultReady && waitEnd - waitStart < 2000) {
                                                    waitEnd = System.currentTimeMillis();
                                                }
                                                if (resultReady) {
                                                    mainHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                // A stop task may have set sdk to null before this
                                                                // runnable runs. In that case no view is added and
                                                                // no outcome is recorded.
                                                                if (sdk != null) {

                                                                    // The shorter screen side in pixels, used below to
                                                                    // scale the logo band height.
                                                                    double screenMin = 0.0d;
                                                                    WindowManager wmManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                                                                    if (wmManager != null) {
                                                                        Display display = wmManager.getDefaultDisplay();
                                                                        if (display != null) {
                                                                            Point point = new Point();
                                                                            // On API 17 and up, getRealSize gives the full
                                                                            // display size including system bars. On API 14–16,
                                                                            // getRawWidth and getRawHeight are called through
                                                                            // reflection. Below 14, or when reflection fails,
                                                                            // point stays at (0,0), screenMin becomes 0 and the
                                                                            // logo band height becomes 0.
                                                                            if (Build.VERSION.SDK_INT >= 17) {
                                                                                display.getRealSize(point);
                                                                            } else if (Build.VERSION.SDK_INT >= 14) {
                                                                                try {
                                                                                    Method method1 = Display.class.getMethod("getRawWidth");
                                                                                    Method method2 = Display.class.getMethod("getRawHeight");

                                                                                    point.x = (Integer) method1.invoke(display);
                                                                                    point.y = (Integer) method2.invoke(display);
                                                                                } catch (Exception e) {
                                                                                }

                                                                            }
                                                                            int min = Math.min(point.x, point.y);
                                                                            if (min >= 0.0d) {
                                                                                screenMin = min;
                                                                            }
                                                                        }
                                                                    }
                                                                    int logoType = 0;
                                                                    int logoColor = 0;
                                                                    // Logo parameters arrive as JSON strings. Absent or
                                                                    // empty keys keep the defaults: type 0, the large
                                                                    // logo, and colour 0, white. A non-numeric value
                                                                    // makes parseInt throw; the catch below then clears
                                                                    // the plugin settings and records a failure.
                                                                    JSONObject logoParamsJson = sdk.getLogoParams();
                                                                    if (logoParamsJson != null) {
                                                                        String param = logoParamsJson.optString("logo_type", "");
                                                                        if (!TextUtils.isEmpty(param)) {
                                                                            logoType = Integer.parseInt(param);
                                                                        }
                                                                        param = logoParamsJson.optString("logo_color", "");
                                                                        if (!TextUtils.isEmpty(param)) {
                                                                            logoColor = Integer.parseInt(param);
                                                                        }
                                                                    }
                                                                    // The band height scales 288 px for every 1080 px of
                                                                    // the shorter side. For example, 1080 gives 288 and
                                                                    // 720 gives 192; the cast drops any fraction.
                                                                    int logoHeight = (int) ((288.0d * screenMin) / 1080.0f);
                                                                    FrameLayout.LayoutParams logoParams;
                                                                    if (logoType == 0) {
                                                                        logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, logoHeight);
                                                                        // The full-width logo band sits at the bottom.
                                                                        logoParams.gravity = Gravity.BOTTOM;
                                                                    } else {
                                                                        logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                                                        // The small logo sits in the bottom-left corner with an 8 dp
                                                                        // inset.
                                                                        logoParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                                                                        logoParams.leftMargin = ResourceUtils.dpToPx(8);
                                                                        logoParams.bottomMargin = ResourceUtils.dpToPx(8);
                                                                    }

                                                                    // The SDK receives the logo and the skip button,
                                                                    // each with its layout params, and returns an ad
                                                                    // view that already contains them.
                                                                    View logoView = buildLogoView(logoType, logoColor);
                                                                    View adView = sdk.createSplashAdView(FunctionWindowManager.getInstance().getCurrentActivity(),
                                                                            logoView, logoParams,
                                                                            skipButtonLayout, bannerParams);
                                                                    FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
                                                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                                                            FrameLayout.LayoutParams.MATCH_PARENT);
                                                                    if (adView != null) {
                                                                        adView.setLayoutParams(adLayoutParams);
                                                                        // Index 0 places the ad beneath any child already
                                                                        // present, filling the whole frame.
                                                                        addView(adView, 0);
                                                                    }
                                                                    // Records the showing with the last flag true; the
                                                                    // failure paths pass false.
                                                                    OperationSplashManager.recordSplashShown(3, true, true);

                                                                }
                                                            } catch (Throwable thr) {
                                                                // Any throwable raised while measuring, parsing or
                                                                // building the ad view clears the stored plugin
                                                                // version and path, and brings the fallback splash
                                                                // back.
                                                                resetSdkState(true);
                                                                OperationSplashManager.recordSplashShown(3, true, false);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // The view was not drawn in time. The logo timer is
                                                    // stopped and flagged inactive, so detaching will
                                                    // not log a logo time; the time spent waiting is
                                                    // logged instead.
                                                    logoTimerActive = false;
                                                    stopLogoTimer();
                                                    SplashReasonLog.log("展示逻辑", "[OMG NOT CHOOSED]", "阻塞耗时(ms)：" + (waitEnd - waitStart));
                                                }
                                            }

                                            @Override
                                            public void onJump() {
                                                // The dismiss is posted to the main thread because
                                                // this callback may arrive on an SDK thread.
                                                Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onJump");
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SplashController manager = SplashManager.getInstance().getSplashView();
                                                        manager.dismiss();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onNonAd() {
                                                // The SDK returned an empty ad result. It waits for
                                                // the first draw in the same way as onStart, at most
                                                // about 2000 ms. In both branches the SDK is stopped
                                                // adTimeoutMs later.
                                                Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onNonAd");
                                                McLogger.logEvent("闪屏", "展示逻辑", "成功展示", "OMG闪屏空单\r\n", "splashdev", 1);
                                                //sdk/ui 阻塞
                                                long waitEnd = 0L;
                                                long waitStart = 0L;
                                                if (waitStart == 0L) {
                                                    waitStart = System.currentTimeMillis();
                                                }
                                                //最大等待2000ms
                                                while (!resultReady && waitEnd - waitStart < 2000) {
                                                    waitEnd = System.currentTimeMillis();
                                                }
                                                if (resultReady) {
                                                    // Drawn in time: the result time is logged, and the
                                                    // fallback splash is restored through
                                                    // resetSdkState(false), which keeps the plugin
                                                    // settings.
                                                    SplashReasonLog.log("展示逻辑", "OMG闪屏结果回调时间", System.currentTimeMillis() - requestStartTime + "");
                                                    //ui back
                                                    resetSdkState(false);
                                                    //sdk stop
                                                    TaskExecutor.schedule(adTimeoutMs).continueWith(new TaskContinuation<Void, Object>() {
                                                        @Override
                                                        public Object then(TaskExecutor<Void> task) throws Exception {
                                                            Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onNonAd omgSplashSdkImpl.stop");
                                                            if(sdk != null) {
                                                                sdk.stop();
                                                                sdk = null;
                                                            }
                                                            return null;
                                                        }
                                                    }, 0);
                                                    SplashReasonLog.log("展示逻辑", "OMG商业闪屏未展示原因", "OMG商业闪屏空单！");

                                                    // Records a failed showing. The not-drawn branch
                                                    // below records nothing and leaves the UI unchanged.
                                                    OperationSplashManager.recordSplashShown(3, true, false);
                                                }else{
                                                    //sdk stop
                                                    TaskExecutor.schedule(adTimeoutMs).continueWith(new TaskContinuation<Void, Object>() {
                                                        @Override
                                                        public Object then(TaskExecutor<Void> task) throws Exception {
                                                            Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onNonAd omgSplashSdkImpl.stop");
                                                            if(sdk != null) {
                                                                sdk.stop();
                                                                sdk = null;
                                                            }
                                                            return null;
                                                        }
                                                    }, 0);
                                                    // Only the wait time is logged here; no reset or
                                                    // dismiss is posted.
                                                    SplashReasonLog.log("展示逻辑", "[OMG NOT CHOOSED]", "阻塞耗时(ms)：" + (waitEnd - waitStart));

                                                }
                                            }

                                            @Override
                                            public void onSplashWillShow() {
                                                Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onSplashWillShow");
                                                McLogger.logEvent("闪屏", "展示逻辑", "成功展示", "OMG闪屏成功展示\r\n", "splashdev", 1);
                                                // The logo phase ends when the ad is about to show.
                                                // logoTime is measured from requestTime, which is
                                                // set when the load task is posted.
                                                logoTimerActive = false;
                                                long logoTime = System.currentTimeMillis() - requestTime;
                                                stopLogoTimer();
                                                SplashReasonLog.log("展示逻辑", "OMG闪屏logo展示时间", String.valueOf(logoTime));
                                                SplashReasonLog.log("展示逻辑", "OMG闪屏结果回调时间", System.currentTimeMillis() - requestStartTime + "");
                                            }

                                            @Override
                                            public void onEnd(int closeType) {
                                                // closeType 1 adds one to this month's skip count
                                                // for the page's splash id, or for id 0 when page is
                                                // null. closeType 2 dismisses the splash if the
                                                // browser window is showing, and otherwise shows the
                                                // fallback again for 2000 ms. Every other value,
                                                // including 1, dismisses.
                                                Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onEnd cause:" + closeType);
                                                if (closeType == 1) {
                                                    OperationSplashManager.incrementMonthSkipTimes(page != null ? page.splashId : 0);
                                                }
                                                if (closeType == 2) {
                                                    IBootService bootService = QBContext.getInstance().getService(IBootService.class);
                                                    Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onEnd bootService:" + bootService);
                                                    if (bootService != null) {
                                                        Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onEnd isBrowserWindowShowing:" + bootService.isBrowserWindowShowing());
                                                        if (bootService.isBrowserWindowShowing()) {
                                                            //如果主窗口展示，立即关闭插屏
                                                            mainHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    SplashController manager = SplashManager.getInstance().getSplashView();
                                                                    manager.dismiss();
                                                                }
                                                            });
                                                        } else {
                                                            //重置显示时间，显示插屏
                                                            mainHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // A null current config leaves the display time
                                                                    // unchanged, but reset and show still run.
                                                                    SplashConfig config = SplashManager.getInstance().getSplashView().getCurrentSplash();
                                                                    if (config != null) {
                                                                        config.showDuration = 2 * 1000;
                                                                    }
                                                                    SplashController manager = SplashManager.getInstance().getSplashView();
                                                                    manager.reset();
                                                                    manager.show();
                                                                }
                                                            });
                                                            Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onEnd ...");
                                                        }
                                                    }
                                                } else {
                                                    mainHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            SplashController manager = SplashManager.getInstance().getSplashView();
                                                            manager.dismiss();
                                                        }
                                                    });
                                                }

                                                // Scheduled for every closeType, so the shared SDK
                                                // is stopped and released adTimeoutMs after the ad
                                                // ends.
                                                TaskExecutor.schedule(adTimeoutMs).continueWith(new TaskContinuation<Void, Object>() {
                                                    @Override
                                                    public Object then(TaskExecutor<Void> task) throws Exception {
                                                        Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: onStart: omgSplashSdkImpl.stop");
                                                        if(sdk != null) {
                                                            sdk.stop();
                                                            sdk = null;
                                                        }
                                                        return null;
                                                    }
                                                }, 0);
                                            }
                                        });
                                        // Reached only after start and requestSplashAd have both
                                        // run. From here on, onResume and onPause are forwarded to
                                        // the SDK.
                                        sdkStarted = true;
                                    }
                                }
                            }
                        } else {
                            resetSdkState(true);
                            Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: [onSdkError] SDK path==null resetVersion");
                            OperationSplashManager.recordSplashShown(3, true, false);
                        }
                    } catch (Throwable thr){
                        // Any throwable from dex loading, configuration or request setup clears
                        // the stored plugin version and path, and records a failed showing.
                        resetSdkState(true);
                        Logger.debug("OMGSplashView", "[ID64127039Splash] buildContentBlock: [onSdkError] Throwable resetVersion");
                        SplashReasonLog.log("展示逻辑", "OMG商业闪屏未展示原因", "OMG SDK插件异常");
                        OperationSplashManager.recordSplashShown(3, true, false);
                    }
                }
            });
            // Runs on the calling thread right after posting, without waiting for the background
            // load.
            onRequestSent();
            // Set after posting, so the background task may already be running by this point.
            requestTime = System.currentTimeMillis();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume with the current activity, only when the SDK was started and is
        // still held.
        if (sdkStarted && sdk != null) {
            sdk.onActivityResume(FunctionWindowManager.getInstance().getCurrentActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause with the current activity, under the same conditions as onResume.
        if (sdkStarted && sdk != null) {
            sdk.onActivityPause(FunctionWindowManager.getInstance().getCurrentActivity());
        }
    }

    @Override
    public boolean isSplashMode() {
        // Returns the inherited splashMode flag unchanged.
        return splashMode;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Logs the time since requestTime only if the logo phase never ended, meaning neither
        // onSplashWillShow nor onStart's timeout path ran.
        if(logoTimerActive) {
            SplashReasonLog.log("展示逻辑", "OMG闪屏logo展示时间", String.valueOf(System.currentTimeMillis() - requestTime));
        }
        // Removes the ad view and everything else added to this frame.
        removeAllViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first draw proves the view is on screen. Setting resultReady lets the callbacks
        // waiting in onStart and onNonAd continue.
        if(!drawn) {
            SplashReasonLog.log("展示逻辑", "OMG闪屏创建时间", String.valueOf(System.currentTimeMillis() - createTime));
            drawn = true;
            resultReady = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP acts. Down and move events do nothing here and fall through to the
        // default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Click-through happens only for splashType 1 with a non-empty enter URL. It opens
                // a type 1 window in mode 0 with no extras, then tells the splash controller about
                // the click.
                if (page.splashType == 1
                        && page.splashInfo != null && !TextUtils.isEmpty(page.splashInfo.sEnterUrl)) {
                    FunctionWindowParams params = new FunctionWindowParams(page.splashInfo.sEnterUrl);
                    params.setType(1).setMode((byte) 0).setExtras((Bundle) null).open();
                    SplashManager.getInstance().getSplashView().onClick();

                }
                break;
        }
        // The event is always passed to the superclass, and its return value is returned.
        return super.onTouchEvent(event);
    }
}
