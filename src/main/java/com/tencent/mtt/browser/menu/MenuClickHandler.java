/*
 * Routes taps on browser menu items to their actions, keyed by the tapped view's id.
 * handleMenuClick drops taps that come too quickly or arrive while the menu animates. For each
 * other tap it records usage statistics, runs the action for the id, and then hides the menu. Ids
 * that exit the app or hide the menu themselves skip that last step. reportMenuStat tags a stat
 * key with the kind of page currently shown, and exitApp runs the shutdown sequence shared by the
 * exit item and its download dialog callbacks. The only state kept between calls is lastClickTime.
 */
package com.tencent.mtt.browser.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.downloadprovider.DownloadproviderHelper;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.FeatureSwitch;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.browser.menu.facade.IMenuRedIconExtention;
import com.tencent.mtt.browser.plugin.facade.IPluginService;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowFlagManager;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.browser.x5.kernel.stat.FlowStatsManager;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IInternalDispatchServer;
import com.tencent.mtt.external.setting.facade.IBusinessSettingService;
import com.tencent.mtt.external.setting.facade.IRotateScreenManagerService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.SimpleImageTextView;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.tbs.common.download.BaseDownloadManager;

import java.util.List;

import qb.basebusiness.R;

public class MenuClickHandler {
    private final int maxClickIntervalMs = 500;
    /**
     * Set on every tap except those dropped while the menu animates. Because too-fast taps also
     * refresh it, a burst of taps each under 500 ms apart stays ignored until a pause of more than
     * 500 ms.
     */
    private long lastClickTime = 0;

    /**
     * Shared exit sequence for the exit item and both download dialog callbacks. It logs, closes
     * the menu, saves flow stats and, in incognito mode, runs the FeatureSwitch incognito-exit
     * hook. doExitAppManually comes last, after all of these have returned.
     */
    private void exitApp() {
        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(58);
        MenuStateManager.getInstance().closeMenu(false);
        FlowStatsManager.getInstance().saveStats();
        if (SettingManager2.getInstance().isIncognitoMode()) {
            FeatureSwitch featureSwitch = FeatureSwitch.getInstance();
            if (featureSwitch != null) {
                featureSwitch.onIncognitoExit();
            }
        }
        StatManager.getInstance().userBehaviorStatistics("N141");
        QBContext.getInstance().getService(IFrameworkDelegate.class).doExitAppManually();
    }

    /**
     * Forwards the tap to the red-icon extension registered for extensionType, if one exists. It
     * clears the item's top-right badge even when no extension is registered. Callers pass 8 for
     * the download item and 1 for settings and cast the view, so the tapped item must be a
     * SimpleImageTextView.
     */
    private void handleRedIconClick(SimpleImageTextView v, int extensionType) {
        IMenuRedIconExtention extension = AppManifest.getInstance().queryExtension(IMenuRedIconExtention.class, extensionType);
        if (extension != null) {
            extension.onItemClick();
        }
        v.setNeedTopRightIcon(false);
    }

    /**
     * Entry point for every menu item tap. A tap that passes the timing check but arrives while
     * the menu animates is dropped without updating lastClickTime, so the next tap is judged
     * against the earlier one. Ids with no case run no action but still hide the menu below.
     */
    public void handleMenuClick(View v) {
        long curTime = System.currentTimeMillis();
        // Ignore clicks that follow the previous one within 500 ms
        if (curTime - this.lastClickTime <= 500) {
            this.lastClickTime = curTime;
            return;
        }
        if (!MenuStateManager.getInstance().isAnimating()) {
            this.lastClickTime = curTime;
            boolean needReport = true;
            IFileManager fileManager = QBContext.getInstance().getService(IFileManager.class);
            // With no file manager service the index is 0, which skips the guide step in case 102.
            int fileGuidIndex = fileManager != null ? fileManager.fileHomeGuidIndexGet() : 0;
            MenuStateManager.getInstance().setClickState(false);
            switch (v.getId()) {
                case 100:
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(52);
                    MenuActions.openBookmarkManager();
                    reportMenuStat("BH107");
                    break;
                case 101:
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(53);
                    MenuActions.addBookmark();
                    break;
                case 102:
                    // A guide index of 1 moves to 2 when the downloads item is opened; any other
                    // value is left as it is.
                    if (fileGuidIndex == 1 && fileManager != null) {
                        fileManager.fileHomeGuidIndexSet(fileGuidIndex + 1);
                    }
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(56);
                    handleRedIconClick((SimpleImageTextView) v, 8);
                    Bundle extData = new Bundle();
                    extData.putInt("filefromwhere", 21);
                    boolean hasRedPoint = false;
                    List<DownloadTask> finishedTasks = DownloadproviderHelper.getDownloadedList();
                    // Mark downloaded, not yet installed APKs as notified
                    for (DownloadTask downloadTask : finishedTasks) {
                        // A task counts only if it has a package name, is an APK that is not
                        // installed, still exists on disk, has status 3 and is not hidden. Failing
                        // any one check skips it.
                        if (!(TextUtils.isEmpty(downloadTask.getPackageName()) || downloadTask.hasInstalled() || !downloadTask.isApkFile() || !downloadTask.isDownloadFileExist() || downloadTask.getStatus() != 3 || downloadTask.isHidden())) {
                            int needHideInstall = 0;
                            String installCntStr = downloadTask.getNotifyInstallCount();
                            // An empty count, or one of 9 or less, is raised to "10" and sets the
                            // red point flag. For example "4" becomes "10", while "10" or "15" is
                            // left alone, so this path marks each task at most once.
                            if (TextUtils.isEmpty(installCntStr) || Integer.valueOf(installCntStr).intValue() <= 9) {
                                needHideInstall = 1;
                            }
                            if (needHideInstall != 0) {
                                downloadTask.setNotifyInstallCount("10", true);
                                hasRedPoint = true;
                            }
                        }
                    }
                    // Tells the download page whether any task was marked during this tap.
                    extData.putBoolean("HAS_RED_POINT", hasRedPoint);
                    FunctionWindowParams downloadParams = new FunctionWindowParams("qb://download").setExtra(extData).setNeedAnimation(true);
                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(downloadParams);
                    StatManager.getInstance().userBehaviorStatistics("N12");
                    reportMenuStat("BH108");
                    break;
                case 103:
                    reportMenuStat("BH102");
                    MenuActions.searchCurrentPage();
                    break;
                case 104:
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(59);
                    MenuActions.openSettings();
                    handleRedIconClick((SimpleImageTextView) v, 1);
                    reportMenuStat("BH110");
                    break;
                case 105:
                // Ids 105 and 126 share the favorites action; 126 is the one MenuView puts in its
                // list.
                case 126:
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(51);
                    MenuActions.addToFavorites();
                    reportMenuStat("BH106");
                    break;
                case 106:
                    MenuActions.shareCurrentPage();
                    reportMenuStat("BH111");
                    break;
                case 107:
                    MenuActions.openFileManager();
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(54);
                    reportMenuStat("BH109");
                    break;
                case 108:
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(69);
                    QBContext.getInstance().getService(IPluginService.class).showPluginBox();
                    StatManager.getInstance().userBehaviorStatistics("N146");
                    reportMenuStat("BH112");
                    break;
                case 109:
                    reportMenuStat("BH113");
                    // Both paths return from the method, so the menu is not hidden afterwards.
                    // When showBackgroundDownloadDialog returns false the app exits at once; when
                    // it returns true, exit happens only if one of the callbacks below is invoked.
                    if (!QBContext.getInstance().getService(IBussinessDownloadService.class).showBackgroundDownloadDialog(new BaseDownloadManager.BackgroundDownloadDialogCallback() {
                        @Override
                        public void goOnDownload() {
                            // Stores a restart intent with the go-on-download action and the shut
                            // and restart types in the boot service. This happens before exitApp,
                            // so they are in place when shutdown begins.
                            Intent intent = QBContext.getInstance().getService(IInternalDispatchServer.class).buildBrowserServiceIntent();
                            intent.setAction("com.tencent.mtt.ACTION_GO_ON_DOWNLOAD");
                            QBContext.getInstance().getService(IBootService.class).setShutType(2);
                            QBContext.getInstance().getService(IBootService.class).setRestartIntentType(1);
                            QBContext.getInstance().getService(IBootService.class).setRestartIntent(intent);
                            MenuClickHandler.this.exitApp();
                        }

                        @Override
                        public void stopDownload() {
                            MenuClickHandler.this.exitApp();
                        }
                    })) {
                        exitApp();
                        return;
                    }
                    return;
                case 110:
                    // needReport here means the window is not yet full screen. Entering full
                    // screen adds window flag 16 and logs action 64; leaving it removes the flag
                    // and logs 65.
                    if (AppSettings.getInstance().isFullScreen()) {
                        needReport = false;
                    }
                    if (needReport) {
                        WindowFlagManager.getInstance().addFlag(null, 16);
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(64);
                    } else {
                        WindowFlagManager.getInstance().removeFlag(null, 16);
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(65);
                    }
                    // The stored full screen switch state is reset to UNSET after every toggle in
                    // either direction.
                    AppSettings.getInstance().fullScreenState = AppSettings.SwitchState.UNSET;
                    StatManager.getInstance().userBehaviorStatistics("N131");
                    reportMenuStat("BH104");
                    break;
                case 111:
                    // True when incognito is currently off, so the item toggles the mode. The
                    // toast and the user action (350 for on, 351 for off) follow the new state.
                    boolean turnOnSupplyMode = !SettingManager2.getInstance().isIncognitoMode();
                    if (turnOnSupplyMode) {
                        MttToaster.show(ResourceUtils.getString(R.string.multi_enable_info), 1);
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(350);
                    } else {
                        MttToaster.show(ResourceUtils.getString(R.string.multi_disable_info), 1);
                        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(351);
                    }
                    // Without the setting service the toast and stats still fire but the window
                    // mode is not changed.
                    IBusinessSettingService setting = QBContext.getInstance().getService(IBusinessSettingService.class);
                    if (setting != null) {
                        setting.changeWindowIncognito(turnOnSupplyMode);
                    }
                    StatManager.getInstance().userBehaviorStatistics("H122");
                    reportMenuStat("BH105");
                    break;
                case 112:
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(67);
                    MenuActions.openHistory();
                    break;
                case 113:
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(68);
                    Bundle extraData = new Bundle();
                    extraData.putInt("ViewID", 7);
                    FunctionWindowParams functonParms = new FunctionWindowParams("function/setting").setWindowType(2).setExtra(extraData).setNeedAnimation(true);
                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(functonParms);
                    StatManager.getInstance().userBehaviorStatistics("N145");
                    break;
                case 116:
                    new FunctionWindowParams("qb://usercenter").setLoadType(1).setFromWhere((byte) 0).setNeedAnimation(true).load();
                    StatManager.getInstance().userBehaviorStatistics("N6");
                    reportMenuStat("BH101");
                    break;
                case 117:
                    // The rotate setting reads as 1 when unset. Any value other than 1 is set back
                    // to 1, and 1 is set to 2, each with its own toast.
                    if (AppSettings.getInstance().getInt("rotate", 1) != 1) {
                        MttToaster.show(ResourceUtils.getString(R.string.toast_close_lockscreen), 1);
                        AppSettings.getInstance().setInt("rotate", 1);
                    } else {
                        MttToaster.show(ResourceUtils.getString(R.string.toast_open_lockscreen), 1);
                        AppSettings.getInstance().setInt("rotate", 2);
                    }
                    // The stored value changes either way; the rotate service is only notified
                    // when it is available.
                    IRotateScreenManagerService rotateService = QBContext.getInstance().getService(IRotateScreenManagerService.class);
                    if (rotateService != null) {
                        rotateService.notifySettingChanged();
                        break;
                    }
                    break;
                case 118:
                    // Hides the menu with true and returns, so the hideMenu(false) call after the
                    // switch never runs for this id.
                    MenuStateManager.getInstance().hideMenu(true);
                    StatManager.getInstance().userBehaviorStatistics("BBNC1");
                    return;
                case 119:
                    StatManager.getInstance().userBehaviorStatistics("BMSY08");
                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams("forum.example/mobilefb/index").setLoadType(1).setFromWhere((byte) 0).setExtra((Bundle) null));
                    break;
                case 127:
                    // Bookmark history records the same user action 52 and stat BH107 as id 100.
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(52);
                    MenuActions.openBookmarkHistory();
                    reportMenuStat("BH107");
                    break;
                case 128:
                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams("qb://usercentersub?https://res.example/wallet/app.html#page=cover").setLoadType(1).setFromWhere((byte) 0));
                    break;
            }
            // Every id that reaches here closes the menu with hideMenu(false), including ids with
            // no case; 109 and 118 have already returned.
            if (v.getId() != 118) {
                MenuStateManager.getInstance().hideMenu(false);
            }
        }
    }

    public void reportMenuStat(String stat) {
        String url = null;
        try {
            url = BrowserWindowManager.getInstance().getCurrentWindow().getUrl();
        } catch (Throwable th) {
        }
        if (!TextUtils.isEmpty(url)) {
            // Suffix: 1 for the home page, 3 for other internal pages, 2 for web pages
            StringBuffer sb = new StringBuffer();
            if (url.startsWith("qb://home")) {
                sb.append(stat).append("_").append("1");
            } else if (url.startsWith("qb://")) {
                sb.append(stat).append("_").append("3");
            } else {
                sb.append(stat).append("_").append("2");
            }
            StatManager.getInstance().userBehaviorStatistics(sb.toString());
        }
    }
}
