/*
 * Builds a bottom-sheet grid of page tools and routes taps on them to their actions. The
 * constructor fills a PluginItemInfo for each tool, turns it into an item through
 * PluginBoxItemFactory with an id counted up from 2001, and adds it to group 0; an installed
 * refresh plugin adds a PluginInfoItem instead. onItemClick finds the item whose id matches,
 * records a click stat through reportUsage, runs the item's handler and dismisses the menu if the
 * handler asks for it. Between onStart and onStop the menu listens for page changes and closes
 * itself on one. dismiss releases the plugin items and clears every group, so an instance is not
 * meant to be shown again after that.
 */
package com.tencent.mtt.browser.plugin.box;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.common.plugin.QBPluginItemInfo;
import com.tencent.common.plugin.QBPluginSystem;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.UrlUtils;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.history.QBWebBackForwardList;
import com.tencent.mtt.base.webview.history.QBWebHistoryItem;
import com.tencent.mtt.browser.menu.facade.IMenuService;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.PageChangeListener;
import com.tencent.mtt.browser.window.PageEventManager;
import com.tencent.mtt.browser.window.WindowFlagManager;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.external.pagetoolbox.pdf.PdfSaveHelper;
import com.tencent.mtt.external.pagetoolbox.screenshot.LongScreenshotHelper;
import com.tencent.mtt.external.setting.facade.IBusinessSettingService;
import com.tencent.mtt.external.setting.facade.IImgLoadService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.setting.AppSettings;
import com.tencent.mtt.view.dialog.bottomsheet.QBGridMenuDialog;
import com.tencent.mtt.view.dialog.bottomsheet.QBGridMenuDialogItem;
import com.tencent.mtt.view.toast.MttToaster;

import java.util.ArrayList;
import java.util.HashMap;

import qb.basebusiness.R;

/**
 * Builds every menu item up front in the constructor; the items live in the first group of
 * mMenuItems until dismiss releases and clears them.
 */
public class PluginBoxMenu extends QBGridMenuDialog implements PageChangeListener, QBGridMenuDialog.OnClickListener {
    /**
     * The window is read once here, passed to every factory call and used for the enable checks.
     * The click actions look up the current window again when they run, so they act on whichever
     * window is current at that moment.
     */
    public PluginBoxMenu(Context context) {
        super(context, null, QBContext.getInstance().getService(IMenuService.class).getMenuBg());
        QBPluginItemInfo refreshInfo = null;
        // pos is never changed, so every item goes into the group at position 0 in the order it is
        // built. dismiss and onItemClick read only that first group.
        int pos = 0;
        setGridClickListener(this);
        // Caps the height of the sheet's content at 422 dp, converted to pixels for the screen's
        // density.
        setContentMaxHeight(ResourceUtils.dipToPx(422));
        BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
        // Each icon URL is this server string with a relative path appended directly, with no
        // separator added. The default server URL is used when no value is stored under the key.
        String iconServer = SettingManager2.getInstance().getString(WUPTaskProxy.KEY_SERVER_URL, WUPTaskProxy.DEFAULT_SERVER_URL);
        PluginItemInfo pluginNoHistoryInfo = new PluginItemInfo();
        pluginNoHistoryInfo.packageName = "com.tencent.qb.plugin.nohistory";
        pluginNoHistoryInfo.availability = "notweb|notx5|notnative|notlocal";
        pluginNoHistoryInfo.priority = 5;
        // Toggles incognito: when it is off it is switched on, and the other way round. The toast
        // and the user action both follow the new state.
        pluginNoHistoryInfo.action = new Runnable() {
            @Override
            public void run() {
                boolean enable;
                if (!SettingManager2.getInstance().isIncognito()) {
                    enable = true;
                } else {
                    enable = false;
                }
                if (enable) {
                    MttToaster.show(ResourceUtils.getString(R.string.multi_enable_info), 1);
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(350);
                } else {
                    MttToaster.show(ResourceUtils.getString(R.string.multi_disable_info), 1);
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(351);
                }
                // H122 is recorded on every toggle, whichever way it goes.
                StatManager.getInstance().userBehaviorStatistics("H122");
                // If the setting service is missing, the toast and both stats still fire but the
                // incognito state is not changed.
                IBusinessSettingService service = QBContext.getInstance().getService(IBusinessSettingService.class);
                if (service != null) {
                    service.changeWindowIncognito(enable);
                }
            }
        };
        // The title and icon show the incognito state as it was when the menu was built; they are
        // not refreshed while the menu is open.
        if (SettingManager2.getInstance().isIncognito()) {
            pluginNoHistoryInfo.title = ResourceUtils.getString(R.string.plugin_name_nohistory_enable);
            pluginNoHistoryInfo.iconUrl = iconServer + "plugin/file/nohistory_enable_0320.png";
        } else {
            pluginNoHistoryInfo.title = ResourceUtils.getString(R.string.plugin_name_nohistory);
            pluginNoHistoryInfo.iconUrl = iconServer + "plugin/file/nohistory_0320.png";
        }
        // The incognito item always takes id 2001 and is the first item in the group.
        addItem(pos, PluginBoxItemFactory.createBoxItem(pluginNoHistoryInfo, window, 2001));
        // A RemoteException from the plugin system is treated the same as a missing refresh
        // plugin.
        try {
            // The plugin is looked up by package name, and the package name is checked again on
            // the result before it is used.
            refreshInfo = QBPluginSystem.getInstance(this.mContext).getPluginInfo("com.tencent.qb.plugin.refresh", 1);
        } catch (RemoteException e) {
            refreshInfo = null;
        }
        // Item ids continue after the optional refresh plugin item
        int itemid;
        // With the refresh plugin present the next id is 2003, otherwise 2002. Ids therefore stay
        // unique and in sequence; for example, translate gets 2003 when the refresh plugin exists.
        if (refreshInfo != null && "com.tencent.qb.plugin.refresh".equals(refreshInfo.mPackageName)) {
            // itemid holds an offset from 2000. Setting it to 2 marks 2002 as taken by the refresh
            // item.
            itemid = 2;
            PluginInfoItem weatherItem = PluginBoxItemFactory.createPluginItem(refreshInfo, window, 2002);
            // If the factory returns null, nothing is added, but itemid is still 2. Id 2002 then
            // goes unused and translate still gets 2003.
            if (weatherItem != null) {
                weatherItem.setMenuDialog(this);
                addItem(pos, weatherItem);
            }
        } else {
            itemid = 1;
        }
        PluginItemInfo pluginTranslateInfo = new PluginItemInfo();
        pluginTranslateInfo.title = ResourceUtils.getString(R.string.plugin_name_translate);
        pluginTranslateInfo.packageName = "com.tencent.qb.plugin.addondictjar";
        pluginTranslateInfo.availability = "notnative";
        pluginTranslateInfo.priority = 5;
        pluginTranslateInfo.actionUrl = "qb://plugin/dict";
        pluginTranslateInfo.iconUrl = iconServer + "plugin/file/translate_0118.png";
        // Each item increments itemid before use, so the ids run on without gaps after the
        // conditional items.
        itemid++;
        // Without the refresh plugin, itemid goes from 1 to 2 here, so translate gets 2002.
        addItem(pos, PluginBoxItemFactory.createBoxItem(pluginTranslateInfo, window, itemid + 2000));
        PluginItemInfo pluginWebSearchInfo = new PluginItemInfo();
        pluginWebSearchInfo.title = ResourceUtils.getString(R.string.plugin_name_find);
        pluginWebSearchInfo.packageName = "com.tencent.qb.plugin.x5find";
        pluginWebSearchInfo.availability = "notweb|notx5|notnative|notlocal";
        pluginWebSearchInfo.priority = 5;
        pluginWebSearchInfo.actionUrl = "qb://plugin/x5find";
        pluginWebSearchInfo.iconUrl = iconServer + "plugin/file/websearch_0118.png";
        itemid++;
        addItem(pos, PluginBoxItemFactory.createBoxItem(pluginWebSearchInfo, window, itemid + 2000));
        PluginItemInfo pluginDoCollectInfo = new PluginItemInfo();
        pluginDoCollectInfo.title = ResourceUtils.getString(R.string.plugin_name_addfav);
        pluginDoCollectInfo.packageName = "com.tencent.qb.plugin.docollectwechat";
        pluginDoCollectInfo.availability = "cancollect";
        pluginDoCollectInfo.priority = 5;
        pluginDoCollectInfo.actionUrl = "qb://plugin/docollect";
        pluginDoCollectInfo.iconUrl = iconServer + "plugin/file/addfav_0118.png";
        itemid++;
        addItem(pos, PluginBoxItemFactory.createBoxItem(pluginDoCollectInfo, window, itemid + 2000));
        PluginItemInfo pluginLongShotInfo = new PluginItemInfo();
        pluginLongShotInfo.title = ResourceUtils.getString(R.string.plugin_name_saveimage);
        pluginLongShotInfo.packageName = "com.tencent.qb.plugin.longscreencut";
        pluginLongShotInfo.availability = "notweb|notx5|notnative|notlocal";
        pluginLongShotInfo.priority = 5;
        pluginLongShotInfo.action = new Runnable() {
            @Override
            public void run() {
                // The current window is read when the item is tapped, not the window captured when
                // the menu was built.
                LongScreenshotHelper.start(BrowserWindowManager.getInstance().getCurrentWindow());
            }
        };
        pluginLongShotInfo.iconUrl = iconServer + "plugin/file/saveimage_0118.png";
        itemid++;
        addItem(pos, PluginBoxItemFactory.createBoxItem(pluginLongShotInfo, window, itemid + 2000));
        // The save-as-PDF item is added only on API 19 and later. On older devices every later id
        // shifts down by one.
        if (Build.VERSION.SDK_INT >= 19) {
            PluginItemInfo pluginSavePdfInfo = new PluginItemInfo();
            pluginSavePdfInfo.title = ResourceUtils.getString(R.string.plugin_name_savepdf);
            pluginSavePdfInfo.packageName = "com.tencent.qb.plugin.savepdf";
            pluginSavePdfInfo.availability = "notweb|notx5|notnative|notlocal";
            pluginSavePdfInfo.priority = 5;
            pluginSavePdfInfo.action = new Runnable() {
                @Override
                public void run() {
                    PdfSaveHelper.start(BrowserWindowManager.getInstance().getCurrentWindow());
                }
            };
            pluginSavePdfInfo.iconUrl = iconServer + "plugin/file/savepdf_0118.png";
            itemid++;
            // With the refresh plugin present on API 19 or later, ids run 2001 for incognito up to
            // 2007 for save-as-PDF. Save-page and the later items then follow from 2008.
            addItem(pos, PluginBoxItemFactory.createBoxItem(pluginSavePdfInfo, window, itemid + 2000));
        }
        PluginItemInfo pluginSaveWebInfo = new PluginItemInfo();
        pluginSaveWebInfo.title = ResourceUtils.getString(R.string.plugin_name_saveweb);
        pluginSaveWebInfo.packageName = "com.tencent.qb.plugin.savepage";
        pluginSaveWebInfo.availability = "notweb|notx5|notnative|notlocal|notininfo";
        pluginSaveWebInfo.priority = 5;
        pluginSaveWebInfo.actionUrl = "qb://plugin/savepage";
        pluginSaveWebInfo.iconUrl = iconServer + "plugin/file/savepage_0118.png";
        itemid++;
        addItem(pos, PluginBoxItemFactory.createBoxItem(pluginSaveWebInfo, window, itemid + 2000));
        PluginItemInfo pluginReadWebInfo = new PluginItemInfo();
        pluginReadWebInfo.title = ResourceUtils.getString(R.string.plugin_name_readweb);
        pluginReadWebInfo.packageName = "com.tencent.qb.plugin.readpage";
        pluginReadWebInfo.availability = "notweb|notx5|notnative|notlocal|notininfo";
        pluginReadWebInfo.priority = 5;
        pluginReadWebInfo.actionUrl = "qb://plugin/readpage";
        pluginReadWebInfo.iconUrl = iconServer + "plugin/file/readhtml_0123.png";
        itemid++;
        // The read-page item gets the next id even though it is disabled, so the ids after it do
        // not shift.
        PluginBoxItem readWebItem = PluginBoxItemFactory.createBoxItem(pluginReadWebInfo, window, itemid + 2000);
        // The read-page item is always added disabled.
        readWebItem.setEnabled(false);
        addItem(pos, readWebItem);
        PluginItemInfo pluginNoImageInfo = new PluginItemInfo();
        pluginNoImageInfo.title = ResourceUtils.getString(R.string.plugin_name_noimage);
        pluginNoImageInfo.packageName = "com.tencent.qb.plugin.noimage";
        pluginNoImageInfo.priority = 5;
        pluginNoImageInfo.action = new Runnable() {
            @Override
            public void run() {
                boolean newval;
                // The load-image setting defaults to true, so "no image" is off unless it has been
                // set. The dialog receives the inverted value.
                boolean originval = SettingManager2.getInstance().getBoolean("setting_key_load_image", true);
                if (originval) {
                    newval = false;
                } else {
                    newval = true;
                }
                // The stat follows the value before the change: 62 when loading images was on, 63
                // when it was off.
                if (originval) {
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(62);
                } else {
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(63);
                }
                IImgLoadService imgLoadService = QBContext.getInstance().getService(IImgLoadService.class);
                if (imgLoadService != null) {
                    // Only the dialog is shown here and the setting is not written. The dialog
                    // gets the new value and true as its second argument.
                    imgLoadService.showImageLoadDialog(newval, true);
                }
            }
        };
        // The icon and defaultChecked follow the load-image setting as it stood when the menu was
        // built.
        if (SettingManager2.getInstance().getBoolean("setting_key_load_image", true)) {
            pluginNoImageInfo.iconUrl = iconServer + "plugin/file/noimage_0118.png";
        } else {
            pluginNoImageInfo.iconUrl = iconServer + "plugin/file/noimage_enable_0118.png";
            // Clearing defaultChecked means PluginBoxItem skips its primary-colour mask, so the
            // no-image item shows unmasked while images are already off.
            pluginNoImageInfo.defaultChecked = false;
        }
        itemid++;
        PluginBoxItem item = PluginBoxItemFactory.createBoxItem(pluginNoImageInfo, window, itemid + 2000);
        // A null window, or one that reports can(5) as false, leaves the item visible but
        // disabled. The full-screen item below applies the same rule with can(4).
        if (window == null || !window.can(5)) {
            // The item is still added and keeps its id, so the ids that follow are the same
            // whether or not it is enabled.
            item.setEnabled(false);
        }
        addItem(pos, item);
        PluginItemInfo pluginEyeProtectInfo = new PluginItemInfo();
        pluginEyeProtectInfo.title = ResourceUtils.getString(R.string.plugin_name_eyprotect);
        pluginEyeProtectInfo.packageName = "com.tencent.qb.plugin.protecteye";
        pluginEyeProtectInfo.availability = "notweb|notx5|notnative|showininfo";
        pluginEyeProtectInfo.priority = 5;
        pluginEyeProtectInfo.actionUrl = "qb://plugin/protecteye";
        pluginEyeProtectInfo.iconUrl = iconServer + "plugin/file/eyprotect_0118.png";
        itemid++;
        addItem(pos, PluginBoxItemFactory.createBoxItem(pluginEyeProtectInfo, window, itemid + 2000));
        PluginItemInfo pluginFullScreenInfo = new PluginItemInfo();
        pluginFullScreenInfo.title = ResourceUtils.getString(R.string.plugin_name_fullscreen);
        pluginFullScreenInfo.packageName = "com.tencent.qb.plugin.fullscreen";
        pluginFullScreenInfo.priority = 5;
        pluginFullScreenInfo.action = new Runnable() {
            @Override
            public void run() {
                // The full-screen mode is reset to UNSET after each toggle. Only turning it on
                // shows a toast.
                boolean newVal = !AppSettings.getInstance().isFullScreen();
                if (newVal) {
                    WindowFlagManager.getInstance().addFlag(null, 16);
                    MttToaster.show(R.string.setting_fullscreen_on, 0);
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(64);
                } else {
                    WindowFlagManager.getInstance().removeFlag(null, 16);
                    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(65);
                }
                AppSettings.getInstance().fullScreenState = AppSettings.SwitchState.UNSET;
            }
        };
        if (AppSettings.getInstance().isFullScreen()) {
            pluginFullScreenInfo.iconUrl = iconServer + "plugin/file/fullscreen_enable_0118.png";
            // As with no-image, an active full-screen mode clears defaultChecked, so the item
            // shows without the mask.
            pluginFullScreenInfo.defaultChecked = false;
        } else {
            pluginFullScreenInfo.iconUrl = iconServer + "plugin/file/fullscreen_0118.png";
        }
        itemid++;
        PluginBoxItem item2 = PluginBoxItemFactory.createBoxItem(pluginFullScreenInfo, window, itemid + 2000);
        if (window == null || !window.can(4)) {
            // A disabled full-screen item still takes the next id, which keeps the report item's
            // id fixed.
            item2.setEnabled(false);
        }
        addItem(pos, item2);
        // The report item is built only in portrait. Its exposure stat is recorded at build time,
        // separately from the click stat.
        if (!DeviceUtils.isLandscape()) {
            PluginItemInfo pluginReportWebInfo = new PluginItemInfo();
            pluginReportWebInfo.title = ResourceUtils.getString(R.string.plugin_name_reportweb);
            pluginReportWebInfo.packageName = "com.tencent.qb.plugin.reportweb";
            pluginReportWebInfo.availability = "notnative";
            pluginReportWebInfo.priority = 5;
            pluginReportWebInfo.iconUrl = iconServer + "plugin/file/reportweb_0321.png";
            pluginReportWebInfo.action = new Runnable() {
                @Override
                public void run() {
                    // The URL is read when the item is tapped. An empty result skips the history
                    // report but is still passed to the feedback URL below.
                    String currentUrl = BrowserWindowManager.getInstance().getCurrentUrl();
                    // History is reported only for a non-empty URL, but the feedback page still
                    // opens. In that case an empty URL is encoded into it.
                    if (!TextUtils.isEmpty(currentUrl)) {
                        // This local window hides the constructor's window and is looked up again
                        // at tap time.
                        final BrowserWindow window = BrowserWindowManager.getInstance().getCurrentWindow();
                        if (window != null) {
                            AdBlockWebView aw = window.getQBWebView();
                            if (aw != null) {
                                // The list is fetched on the tapping thread, and the background
                                // task below only reads this captured reference.
                                final QBWebBackForwardList backForwardList = aw.copyQBBackForwardList();
                                if (backForwardList != null) {
                                    // Report the current page and up to three earlier history entries
                                    BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                                        @Override
                                        public void doRun() {
                                            // An index of -1 means there is no current entry, so
                                            // nothing is reported. The startIndex example: index 5
                                            // walks 5, 4, 3 and 2, while index 1 walks 1 and 0.
                                            int currentIndex = backForwardList.getCurrentIndex();
                                            if (currentIndex != -1) {
                                                HashMap<String, String> map = new HashMap<>();
                                                String url_list = "";
                                                int startIndex = Math.max(0, currentIndex - 3);
                                                // The loop walks from the newest entry back to the
                                                // oldest, so url_list begins with the current page.
                                                for (int i = currentIndex; i >= startIndex; i--) {
                                                    QBWebHistoryItem item = backForwardList.getItemAtIndex(i);
                                                    if (item != null) {
                                                        String url = item.getUrl();
                                                        if (!TextUtils.isEmpty(url)) {
                                                            if (i == currentIndex) {
                                                                // url is set only when the current entry has a
                                                                // non-empty URL. If it is empty, url_list can still
                                                                // be reported without a url key.
                                                                map.put("url", url);
                                                            }
                                                            // Every URL, including the last, ends with "|".
                                                            // Empty URLs and missing entries are skipped, and
                                                            // only non-empty lists are reported.
                                                            url_list = url_list + url + "|";
                                                        }
                                                    }
                                                }
                                                if (!TextUtils.isEmpty(url_list)) {
                                                    map.put("url_list", url_list);
                                                    // The event is sent with both keys when they were
                                                    // found. Without a current URL, only url_list goes
                                                    // out.
                                                    StatManager.getInstance().statWithBeacon("MTT_REPORT_WEB_PAGE_URL", map);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // BZRISK402 is recorded on every tap, even when no history was reported.
                    StatManager.getInstance().userBehaviorStatistics("BZRISK402");
                    // currentUrl is URL-encoded into the reportUrl parameter. The page opens with
                    // window type 1 and source 31, the same values PluginBoxItem.handleClick uses
                    // for its action URLs.
                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams("https://feedback.example/mobilefb/feedback?from=reportpage&reportUrl=" + UrlUtils.encode(currentUrl)).setWindowType(1).setFromWhere((byte) 31).setExtra((Bundle) null));
                }
            };
            itemid++;
            PluginBoxItem reportWebItem = PluginBoxItemFactory.createBoxItem(pluginReportWebInfo, window, itemid + 2000);
            StatManager.getInstance().userBehaviorStatistics("BZRISK400");
            // Example: without the refresh plugin on a device below API 19, translate gets 2002
            // and each later item one more. Full screen then ends at 2010 and the report item at
            // 2011.
            addItem(pos, reportWebItem);
        }
    }

    /**
     * Records click stats per package. The first group matches case-insensitively and the later
     * ones match exactly. protecteye and unknown names record nothing.
     */
    private void reportUsage(String pkgName) {
        // String.equalsIgnoreCase and String.equals both return false for null, so a null package
        // name falls through every branch and records nothing.
        if ("com.tencent.qb.plugin.addondictjar".equalsIgnoreCase(pkgName)) {
            StatManager.getInstance().userBehaviorStatistics("AING2");
        } else if ("com.tencent.qb.plugin.refresh".equalsIgnoreCase(pkgName)) {
            StatManager.getInstance().userBehaviorStatistics("AING3");
        } else if ("com.tencent.qb.plugin.savepage".equalsIgnoreCase(pkgName)) {
            // Save page records two events for one tap, as docollectwechat does further down.
            StatManager.getInstance().userBehaviorStatistics("AING6");
            StatManager.getInstance().userBehaviorStatistics("AING9");
        } else if ("com.tencent.qb.plugin.x5find".equalsIgnoreCase(pkgName)) {
            StatManager.getInstance().userBehaviorStatistics("AING4");
        } else if (!"com.tencent.qb.plugin.protecteye".equalsIgnoreCase(pkgName)) {
            if ("com.tencent.qb.plugin.longscreencut".equalsIgnoreCase(pkgName)) {
                StatManager.getInstance().userBehaviorStatistics("AING1");
            } else if ("com.tencent.qb.plugin.docollectwechat".equalsIgnoreCase(pkgName)) {
                StatManager.getInstance().userBehaviorStatistics("AING5");
                StatManager.getInstance().userBehaviorStatistics("AING7");
            } else if ("com.tencent.qb.plugin.noimage".equals(pkgName)) {
                StatManager.getInstance().userBehaviorStatistics("N206");
            } else if ("com.tencent.qb.plugin.fullscreen".equals(pkgName)) {
                StatManager.getInstance().userBehaviorStatistics("N131");
            } else if ("com.tencent.qb.plugin.savepdf".equals(pkgName)) {
                StatManager.getInstance().userBehaviorStatistics("BZCT001");
            } else if ("com.tencent.qb.plugin.reportweb".equals(pkgName)) {
                StatManager.getInstance().userBehaviorStatistics("BZRISK401");
            }
        }
    }

    @Override
    public void dismiss() {
        // User action 71 is recorded on every dismiss, including ones started by a page change or
        // by an item click.
        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(71);
        // The base dialog is dismissed before the items are released.
        super.dismiss();
        if (this.mMenuItems != null && this.mMenuItems.size() > 0) {
            // Only PluginInfoItem entries hold something to release; plain box items need no
            // cleanup.
            for (QBGridMenuDialogItem item : this.mMenuItems.get(0)) {
                if (item instanceof PluginInfoItem) {
                    ((PluginInfoItem) item).release();
                }
            }
            // Once the groups are cleared, a later dismiss finds no items, so no item is released
            // twice. onItemClick then finds no group to search.
            this.mMenuItems.clear();
        }
    }

    @Override
    public void onItemClick(int id) {
        if (this.mMenuItems != null) {
            // The group at index 0 is the one the constructor filled, since every item was added
            // with pos 0.
            ArrayList<QBGridMenuDialogItem> items = this.mMenuItems.valueAt(0);
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    QBGridMenuDialogItem item = items.get(i);
                    boolean needDismiss = false;
                    // Both the type and mID must match. Ids come from the constructor's counter,
                    // so a given id matches at most one item.
                    if ((item instanceof PluginInfoItem) && item.mID == id) {
                        PluginInfoItem info = (PluginInfoItem) item;
                        if (info.pluginInfo != null) {
                            reportUsage(info.pluginInfo.mPackageName);
                        }
                        // The handler's return value decides dismissal. For a PluginBoxItem,
                        // handleClick always returns true, so those taps always close the menu.
                        needDismiss = info.handlePluginClick();
                    } else if ((item instanceof PluginBoxItem) && item.mID == id) {
                        PluginBoxItem info2 = (PluginBoxItem) item;
                        if (info2.itemInfo != null) {
                            reportUsage(info2.itemInfo.packageName);
                        }
                        needDismiss = info2.handleClick();
                    }
                    // needDismiss is reset for each item in the loop, so only the matched item's
                    // handler can trigger dismiss.
                    if (needDismiss) {
                        dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onPageChanged() {
        // Dismissal is posted to the handler rather than run inside the page event callback.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                PluginBoxMenu.this.dismiss();
            }
        });
    }

    /**
     * Left empty, so the cancel button adds no action of its own.
     */
    @Override
    public void onButtonCancel() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered only while the dialog is started, so a page change while it
        // is showing dismisses it.
        PageEventManager.getInstance().addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the listener here stops a stopped dialog from reacting to later page changes.
        PageEventManager.getInstance().removeListener(this);
    }
}
