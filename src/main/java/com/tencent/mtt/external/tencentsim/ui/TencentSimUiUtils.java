/*
 * Static UI helpers for the SIM card feature: a one-time dialog for auto-identify success, a WAP
 * network tip, a bottom-line divider view and a not-a-king-card alert. The success dialog only
 * shows on an active home page with no dialog, splash, web tip or fastlink bubble on screen.
 * Otherwise it retries, either through page-active events or after a delay. Both retry paths share
 * mainHandler, and a persisted flag stops the dialog from showing more than once.
 */
package com.tencent.mtt.external.tencentsim.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.boot.browser.splash.SplashManager;
import com.tencent.mtt.boot.browser.splash.SplashController;
import com.tencent.mtt.browser.homepage.facade.IHomePageService;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.browser.window.data.PageEventInfo;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.dialog.manager.DialogManager;
import com.tencent.mtt.view.layout.QBFrameLayout;

import qb.business.R;
import qb.common.Colors;
import qb.common.Strings;

public class TencentSimUiUtils {
    /**
     * Shared main-thread handler used for the delayed retries of the success dialog.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held only in memory, so the WAP tip shows at most once per process and again after a
     * restart.
     */
    private static boolean wapTipShown = false;

    /**
     * Returns true only when the dialog was actually shown. Each false return either gives up or
     * schedules a retry as described below.
     */
    public static boolean showAutoIdentifySuccessDialog() {
        // Landscape skips the dialog without any retry. The stored flag means it was already shown
        // once.
        if (DeviceUtils.isLandscape() || AppSettings.getInstance().getBoolean("key_sim_auto_identify_succ_dlg_show", false)) {
            return false;
        }
        BrowserWindow currentWindow = BrowserWindowManager.getInstance().getCurrentWindow();
        // A missing, inactive or non-home window, or any showing dialog, defers the retry to the
        // next home page activation rather than to a timer.
        if (currentWindow == null || !currentWindow.isActive() || !currentWindow.isPage(BrowserWindow.PageType.HOME)
                || DialogManager.getInstance().isDialogShowing(true)) {
            // Try again once the home page becomes active.
            PageBackForwardListener.registerIfNeeded();
            return false;
        } else {
            IServiceManager iServiceManager = QBContext.getInstance().getService(IServiceManager.class);
            // A service that is not available counts as nothing showing.
            boolean isWebTIpsShowing = iServiceManager != null ? iServiceManager.isWebTIpsShowing() : false;
            SplashController splashView = SplashManager.getInstance().getSplashView();
            boolean isSplashShowing = splashView != null ? splashView.isShowing() : false;
            IHomePageService iHomePageService = QBContext.getInstance().getService(IHomePageService.class);
            boolean isFastlinkBubbleShowing = iHomePageService != null ? iHomePageService.isFastlinkBubbleShowing() : false;
            if (isWebTIpsShowing || isSplashShowing || isFastlinkBubbleShowing) {
                // Another tip is on screen; retry later.
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        TencentSimUiUtils.showAutoIdentifySuccessDialog();
                    }
                }, 15000);
                return false;
            }
            QbActivityBase activity = FunctionWindowManager.getInstance().getCurrentActivity();
            // No activity means no dialog and no retry.
            if (activity == null) {
                return false;
            }
            new AutoIdentifySuccessDialog(activity).show();
            // The flag is set only after show, so no false return ever marks the dialog as shown.
            AppSettings.getInstance().setBoolean("key_sim_auto_identify_succ_dlg_show", true);
            StatManager.getInstance().userBehaviorStatistics("CANK17");
            return true;
        }
    }

    public static boolean showWapNetworkTip() {
        if (wapTipShown) {
            return false;
        }
        // A null title gives a message-only dialog with a single positive button.
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle((String) null);
        dialogBuilder.setMessage("WAP\u7f51\u7edc\u4e0d\u80fd\u4eab\u53d7\u738b\u5361\u514d\u6d41\u91cf\uff0c\u8bf7\u5207\u6362\u4e3aNET\u7f51\u7edc\uff0c\u4f60\u53ef\u4ee5\u5728\u624b\u673a\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u201c\u63a5\u5165\u70b9\u540d\u79f0(APN)\u201d\u5185\u5207\u6362\u3002");
        dialogBuilder.setPositiveButtonText("\u6211\u77e5\u9053\u4e86");
        dialogBuilder.show();
        wapTipShown = true;
        return true;
    }

    public static QBFrameLayout createDividerItem(Context context, int leftInset, final int rightInset) {
        // Copied into a final local so the anonymous subclass can read it. rightInset is already
        // final.
        final int left = leftInset;
        QBFrameLayout divider = new QBFrameLayout(context, false) {
            private Paint paint;
            private int startInset = left;
            private int endInset = rightInset;

            {
                this.paint = new Paint();
                // Custom skins get a fixed light grey line. Otherwise the line follows the theme
                // divider color.
                if (QbsFileManager.getInstance().isCustomSkin()) {
                    this.paint.setColor(Color.parseColor("#ffe0e0e0"));
                } else {
                    this.paint.setColor(ResourceUtils.getColor(R.color.theme_home_feeds_item_divider_color));
                }
                this.paint.setAntiAlias(true);
            }

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // One-pixel line along the bottom edge.
                canvas.drawRect((float) this.startInset, (float) (getHeight() - 1), (float) (getWidth() - this.endInset), (float) getHeight(), this.paint);
            }
        };
        // One pixel tall, and it fills the parent's width. The line is drawn in its bottom pixel,
        // inset by the left and right amounts.
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundNormalIds(ThemeColors.NONE_ID, Colors.dividerItemBg);
        return divider;
    }

    public static void showNotKingCardDialog(final View.OnClickListener onClickListener) {
        // The builder is given a single button from the shared dialog button string.
        AlertDialog dialog = new DialogBuilder().setTitle((String) null).setButton(ResourceUtils.getString(Strings.dialogButtonText), 3).create();
        dialog.setMessage("\u4e0d\u662f\u738b\u5361\u53f7\u7801\uff0c\u8bf7\u8054\u7cfb\u201c\u738b\u5361\u52a9\u624b\u201d\u516c\u4f17\u53f7\u5728\u7ebf\u5ba2\u670d\u6216\u8005\u81f4\u753510010\u89e3\u51b3\u3002");
        // With a null listener no click listener is set at all.
        if (onClickListener != null) {
            dialog.setButtonClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Only clicks whose view id is 100 reach the caller's listener. Clicks with
                    // other ids are dropped.
                    if (view.getId() == 100) {
                        onClickListener.onClick(view);
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * One-shot listener that waits for the home page to become active and then retries the success
     * dialog.
     */
    private static class PageBackForwardListener {
        /**
         * Guards against registering a second listener while one is still waiting.
         */
        private static boolean registered = false;

        private PageBackForwardListener() {
        }

        private static void registerIfNeeded() {
            if (!registered) {
                PageBackForwardListener pageBackForwardListener = new PageBackForwardListener();
                // Registered for both page activation and page frame activation, since either can
                // mark the home page as active.
                EventEmiter.getDefault().register("com.tencent.mtt.browser.window.data.WindowInfo.onPageActive", pageBackForwardListener);
                EventEmiter.getDefault().register("com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive", pageBackForwardListener);
                registered = true;
            }
        }

        @EventReceiver(createMethod = CreateMethod.NONE, eventName = "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive")
        public void onPageActive(EventMessage eventMessage) {
            if (eventMessage != null && eventMessage.arg != null) {
                PageEventInfo pageEventInfo = (PageEventInfo) eventMessage.arg;
                // Events for pages other than home are ignored, and the listener stays registered.
                if (pageEventInfo.page != null && pageEventInfo.page.isPage(BrowserWindow.PageType.HOME)) {
                    // Unregisters from both events and clears the flag before the retry. If the
                    // retry defers again, registerIfNeeded can then add a fresh listener.
                    EventEmiter.getDefault().unregister("com.tencent.mtt.browser.window.data.WindowInfo.onPageActive", this);
                    EventEmiter.getDefault().unregister("com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive", this);
                    registered = false;
                    // The 500 ms delay lets the page activation finish before the checks in
                    // showAutoIdentifySuccessDialog run.
                    TencentSimUiUtils.mainHandler.postDelayed(new Runnable() {
                        public void run() {
                            TencentSimUiUtils.showAutoIdentifySuccessDialog();
                        }
                    }, 500);
                }
            }
        }

        @EventReceiver(createMethod = CreateMethod.NONE, eventName = "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive")
        public void onPageFrameActive(EventMessage eventMessage) {
            // Frame activation goes through the same home page check.
            onPageActive(eventMessage);
        }
    }
}
