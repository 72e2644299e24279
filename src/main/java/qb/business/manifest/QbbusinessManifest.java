/*
 * Tells the manifest framework, through the ModuleManifest methods, which classes of this module
 * receive named events, which implement extension interfaces, and which back service interfaces.
 * Each of the three methods builds a new array of descriptor objects from string literals and
 * returns it. None of them reads a field, so they share no state and can be called in any order.
 * Several classes appear in more than one list. HostService is an event receiver, the WebExtension
 * implementation and the class behind five services, with GET each time. SplashManager,
 * ToolBarOperationManager and TmsServiceImpl also recur.
 */
package qb.business.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.Manifest;

/**
 * Module manifest for the qb business module. Every target is named by a string, not a class
 * literal, so renaming or moving a class is not caught at compile time: the matching string here
 * must be edited by hand. Nested types are written in binary form with '$' (for example
 * "TencentSimUiUtils$PageBackForwardListener"), and that form must be kept when adding entries for
 * nested classes.
 */
@Manifest
public class QbbusinessManifest implements ModuleManifest {

    /**
     * Lists the event subscriptions this module contributes. Each call builds a new array, so
     * callers may keep or alter the result without affecting later calls.
     */
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Each receiver gives, in order: the owning manifest, the event name, the receiving class,
        // its CreateMethod, the number 1073741823, the receiving method name and the string
        // "EMITER". The number and the string are the same in every entry. The method string need
        // not echo the event. WindowInfo.onTabSwitch is paired with ToolBarOperationManager's
        // "onPageActive", and onPageDeactive with SplashManager's "onPageDeActive", which has a
        // capital A. Renaming a receiving method means editing its string here too. One event may
        // have several receivers. "event_bussiness_proxy_loaded" goes to StorageLog with GET and
        // to QBThrdPoolSnapshotAssist with NEW.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.base.webview.common.QBWebViewEvent.onPageFinish", "com.tencent.mtt.injectjs.InjectJs", CreateMethod.GET, 1073741823, "onPageFinish", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.base.webview.common.QBWebViewEvent.onLoadResource", "com.tencent.mtt.injectjs.InjectJs", CreateMethod.GET, 1073741823, "onLoadResource", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.base.webview.common.QBWebViewEvent.onPageStart", "com.tencent.mtt.injectjs.InjectJs", CreateMethod.GET, 1073741823, "onPageStart", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch", "com.tencent.mtt.browser.hometab.operation.ToolBarOperationManager", CreateMethod.GET, 1073741823, "onPageActive", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.browser.security.facade.ISecurityManager.onSafetyDownloadSheetShow", "com.tencent.mtt.businesscenter.page.QBBussinessProxy", CreateMethod.NONE, 1073741823, "onDownloadSheetShow", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "notify_bubble_closed", "com.tencent.mtt.businesscenter.page.DefaultWebViewClientExtension", CreateMethod.NONE, 1073741823, "onTranslateBubbleClosed", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "browser.business.task.runbackgound", "com.tencent.mtt.businesscenter.wup.WUPManager", CreateMethod.GET, 1073741823, "onBackgroundTaskInvoke", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.browser.thememode.ThemeModeManager.THEME_MODE_CHANGED", "com.tencent.mtt.businesscenter.HostService", CreateMethod.GET, 1073741823, "onThemeModeChange", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "SPLASH_HAS_END", "com.tencent.mtt.businesscenter.utils.AddressBookSyncUtil", CreateMethod.GET, 1073741823, "onSplashEnd", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive", "com.tencent.mtt.businesscenter.utils.AddressBookSyncUtil", CreateMethod.GET, 1073741823, "onPageActive", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "event_bussiness_proxy_loaded", "com.tencent.mtt.debug.strg.StorageLog", CreateMethod.GET, 1073741823, "onStart", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "event_bussiness_proxy_loaded", "com.tencent.mtt.debug.QBThrdPoolSnapshotAssist", CreateMethod.NEW, 1073741823, "onLoad", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive", "com.tencent.mtt.external.tencentsim.ui.TencentSimUiUtils$PageBackForwardListener", CreateMethod.NONE, 1073741823, "onPageActive", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive", "com.tencent.mtt.external.tencentsim.ui.TencentSimUiUtils$PageBackForwardListener", CreateMethod.NONE, 1073741823, "onPageFrameActive", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.external.rqd.RQDManager.handleCatchException", "com.tencent.mtt.external.rqd.RQDManager", CreateMethod.GET, 1073741823, "handleCatchException", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "browser.browserservice.onstartcom.tencent.mtt.ACTION_GET_SPLASH", "com.tencent.mtt.boot.browser.splash.SplashManager", CreateMethod.GET, 1073741823, "onBrowserServiceStart", "EMITER"),
                new EventReceiverImpl(QbbusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageDeactive", "com.tencent.mtt.boot.browser.splash.SplashManager", CreateMethod.NONE, 1073741823, "onPageDeActive", "EMITER"),
        };
    }

    /**
     * Lists extension implementations. One extension interface may have many implementations here.
     * For example, IRqdCrashHandleExtension has seven, IUrlDispatherExtension has six, and
     * IInjectJsExt has three. Removing one entry drops only that implementation, not the extension
     * point.
     */
    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.sdk.BrowserBinderService$IBrowserServiceBinder", CreateMethod.NEW, "com.tencent.mtt.apkplugin.qb.QBAPCoreServiceExt", new String[]{"com.tencent.mtt.apkplugin.ApkPlugin"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.apkplugin.qb.page.QBAPLoadingPageExt", new String[]{"qb://apkplugin/loading*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.apkplugin.qb.QBAPTest", new String[]{"qb://debug/apkplugin/*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.stabilization.rqd.IRqdCrashHandleExtension", CreateMethod.NEW, "com.tencent.mtt.apkplugin.qb.QBAPCrashExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.injectjs.IInjectJsExt", CreateMethod.NEW, "com.tencent.mtt.injectjs.ext.SampleInjectJsExt", new String[]{"https://m.baidu.com", "https://m.baidu.com/*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.injectjs.IInjectJsExt", CreateMethod.GET, "com.tencent.mtt.injectjs.ext.FontInjectJsExt", new String[]{"*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.injectjs.IInjectJsExt", CreateMethod.NEW, "com.tencent.mtt.injectjs.ext.PluginInjectJsExt", new String[]{"http://*", "https://*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.lightpage.LightPageExt", new String[]{"mttbrowser://url=*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.WindowComponentExtension", CreateMethod.GET, "com.tencent.mtt.WindowComponentExtensionImp", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.common.dao.ext.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.db.AdultPureModeDaoExt", new String[]{"pub"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.GET, "com.tencent.mtt.browser.tmslite.inhost.TmsServiceImpl", new String[]{"function/tmsrubbishclean", "function/tmsappclose"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.external.freeflow.extension.IFreeFlowExtension", CreateMethod.NEW, "com.tencent.mtt.network.NetworkFreeFlowExtension", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.browser.window.templayer.IBrowserProxyFactroy", CreateMethod.NEW, "com.tencent.mtt.businesscenter.page.BrowserProxyFactory", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.utils.QBUrlUtils$IQBUrlUtilHelper", CreateMethod.NEW, "com.tencent.mtt.businesscenter.wup.QBUrlUtilHelperImpl", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.common.wup.interfaces.IWUPClientProxy", CreateMethod.NEW, "com.tencent.mtt.businesscenter.wup.WUPClientProxyImpl", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.common.http.RequesterFactory$ICookieManagerFactory", CreateMethod.NEW, "com.tencent.mtt.businesscenter.CookieManagerFactoryImpl", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.common.dao.IDBEnv", CreateMethod.NEW, "com.tencent.mtt.businesscenter.db.DBEnvImpl", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.network.queen.QueenInfoProvider", CreateMethod.GET, "com.tencent.mtt.businesscenter.config.QueenInfoProviderImpl", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.AppInfoHolder$IAppInfoProvider", CreateMethod.NEW, "com.tencent.mtt.businesscenter.config.QBAppInfoProvider", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.common.http.QueenConfig$IQueenInfoProvider", CreateMethod.GET, "com.tencent.mtt.businesscenter.config.OldQueenInfoProviderImpl", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.external.tencentsim.facade.ITencentSimExtension", CreateMethod.GET, "com.tencent.mtt.businesscenter.config.TencentSimExtensionImpl", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.webview.WebExtension", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.WindowExtension", CreateMethod.GET, "com.tencent.mtt.businesscenter.window.WindowExtensionImp", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.downloadprovider.DownloadproviderHelper$GetPublicDB", CreateMethod.NEW, "com.tencent.mtt.businesscenter.GetPublicDBImpl", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.common.plugin.QBPluginSystem$IQBPluginServiceProvider", CreateMethod.NEW, "com.tencent.mtt.businesscenter.QBPluginServiceProviderImpl", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.qbcontext.core.QBContext$IServiceProvider", CreateMethod.NEW, "com.tencent.mtt.businesscenter.BusinessServiceProvider", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.stat.interfaces.ReporterFactory$IExtraReportProvider", CreateMethod.GET, "com.tencent.mtt.base.stat.BrowserStatProxy", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.wup.facade.IPreferenceReceiver", CreateMethod.NEW, "com.tencent.mtt.base.stat.BeaconCtrlPreferenceReceiver", new String[]{"ANDROID_BEACON_REALTIME_UPLOAD"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.qbcontext.interfaces.window.PageMiscCallbackExtension", CreateMethod.GET, "com.tencent.mtt.base.stat.UserActionStatManager", new String[]{"getUserAction"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension", CreateMethod.NEW, "com.tencent.mtt.base.stat.BeaconRealtimeUploaderStatusProtolExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.debug.strg.StorageTest", new String[]{"qb://debug/storage/*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.browser.feedback.IUserFeedbackNotify", CreateMethod.GET, "com.tencent.mtt.debug.strg.StorageLog", new String[]{"内存占用"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.debug.QBRQDTest", new String[]{"qb://debug/rqd/*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.debug.QBPluginTest", new String[]{"qb://debug/plugin/*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.debug.QBThrdPoolSnapshotAssist", new String[]{"qb://threadpool/*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.debug.QBSharpPTestAssist", new String[]{"qb://sharpp/*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.external.setting.storage.IStorageClear", CreateMethod.NEW, "com.tencent.mtt.external.setting.storage.StClearHost", new String[]{"bufferChecked", "callAppBlockChecked", "clearHistoryChecked"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension", CreateMethod.NEW, "com.tencent.mtt.external.tencentsim.TencentSimStatusProtocolExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.external.tencentsim.ui.TencentSimPageExt", new String[]{"qb://tencentsim*"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.network.kingcard.extension.IKingStatProvider", CreateMethod.NEW, "com.tencent.mtt.external.tencentsim.extension.KingStatProvider", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.network.kingcard.extension.IKingConfProvider", CreateMethod.GET, "com.tencent.mtt.external.tencentsim.extension.KingConfProvider", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.network.kingcard.extension.IKingStatusExtension", CreateMethod.NEW, "com.tencent.mtt.external.tencentsim.extension.KingStatusExtension", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.network.kingcard.extension.IKingAutoCheckExtension", CreateMethod.NEW, "com.tencent.mtt.external.tencentsim.extension.TencentSimAutoCheckCallback", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.network.kingcard.extension.IKingPrefSettingProvider", CreateMethod.NEW, "com.tencent.mtt.external.tencentsim.extension.KingPrefSettingProvider", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.network.kingcard.extension.IKingLiveLogProvider", CreateMethod.NEW, "com.tencent.mtt.external.tencentsim.extension.KingLiveLogProvider", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.stabilization.rqd.IRqdCrashHandleExtension", CreateMethod.NEW, "com.tencent.mtt.external.rqd.extension.UserActionRqdCrashHandleExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.stabilization.rqd.IRqdCrashHandleExtension", CreateMethod.NEW, "com.tencent.mtt.external.rqd.extension.CustomRqdCrashHandleExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.stabilization.rqd.IRqdCrashHandleExtension", CreateMethod.NEW, "com.tencent.mtt.external.rqd.extension.VideoRqdCrashHandleExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.stabilization.rqd.IRqdCrashHandleExtension", CreateMethod.NEW, "com.tencent.mtt.external.rqd.extension.LogSdkActionHandleExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.stabilization.rqd.IRqdInitExtension", CreateMethod.NEW, "com.tencent.mtt.external.rqd.extension.X5WebViewRqdInitExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.stabilization.rqd.IRqdCrashHandleExtension", CreateMethod.NEW, "com.tencent.mtt.external.rqd.extension.InstalledPackageHandleExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.stabilization.rqd.IRqdCrashHandleExtension", CreateMethod.NEW, "com.tencent.mtt.external.rqd.extension.WifiRqdCrashHandleExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.operation.res.IBussinessHandler", CreateMethod.NEW, "com.tencent.mtt.boot.browser.splash.SplashResHandler", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.operation.facade.IOperationInfoExtension", CreateMethod.NEW, "com.tencent.mtt.boot.browser.splash.SplashOperationInfoExt", new String[0], new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IBrowserCmdExtension", CreateMethod.NEW, "com.tencent.mtt.boot.browser.splash.SplashCmdReceiver", new String[]{"CMD_DOWN_SPLASH", "CMD_DEL_SPLASH"}, new String[0]),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.wup.facade.IPreferenceReceiver", CreateMethod.NEW, "com.tencent.mtt.boot.browser.splash.SplashPreferenceReceiver", new String[]{"SPLASH_MECHANT_TIMES", "PREFERENCE_SPLASH_AUTO_REQ_PERDAY"}, new String[0]),
        };
    }

    /**
     * Lists service bindings: one implementing class per service interface, with no filter arrays.
     * QueenInfoProvider and QueenConfig$IQueenInfoProvider are declared here and also in
     * extensionImpl, each time with the same class and GET. Changing the implementation in only
     * one list leaves the two lookups pointing at different classes.
     */
    @Override
    public Implementation[] serviceImpl() {
        // Each entry gives, in order: the owning manifest, the service interface name, the
        // CreateMethod, and the implementing class name. Many interfaces share one implementing
        // class. HostService backs IHostService, IInternalDispatchServer, IHostFileServer,
        // IConfigService and IInjectServer. StatisticsWrapperService backs both
        // IStatisticsModuleService and IUserActionStatServer. These shared entries all use GET, so
        // the methods of each interface are served by the same class. Switching one of them to NEW
        // would change how only that interface's implementation is obtained. Only
        // QBAPInjectServiceImpl, QBDomainListReporter, ReportDebugManager and LogService use NEW
        // here. DomainListReporter$IDomainListReporter is a nested interface and must keep its '$'
        // binary name.
        return new Implementation[]{
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.apkplugin.impl.IAPInjectService", CreateMethod.NEW, "com.tencent.mtt.apkplugin.qb.QBAPInjectServiceImpl"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.apkplugin.impl.IAPQuery", CreateMethod.GET, "com.tencent.mtt.apkplugin.qb.QBAPQuery"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.browser.tmslite.facade.ITmsService", CreateMethod.GET, "com.tencent.mtt.browser.tmslite.inhost.TmsServiceImpl"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.browser.update.facade.IUpgradeService", CreateMethod.GET, "com.tencent.mtt.browser.update.UpgradeService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.hometab.IToolbarOperationService", CreateMethod.GET, "com.tencent.mtt.browser.hometab.operation.ToolBarOperationManager"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IFrameworkDelegate", CreateMethod.GET, "com.tencent.mtt.businesscenter.page.FrameworkDelegate"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.qbcontext.interfaces.wup.IDomainListService", CreateMethod.GET, "com.tencent.mtt.businesscenter.wup.QBDomainListService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.wup.DomainListReporter$IDomainListReporter", CreateMethod.NEW, "com.tencent.mtt.businesscenter.wup.QBDomainListReporter"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.qbcontext.interfaces.wup.IBrowserCmdService", CreateMethod.GET, "com.tencent.mtt.businesscenter.wup.BrowserCmdManager"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.network.queen.QueenInfoProvider", CreateMethod.GET, "com.tencent.mtt.businesscenter.config.QueenInfoProviderImpl"),
                new Implementation(QbbusinessManifest.class, "com.tencent.common.http.QueenConfig$IQueenInfoProvider", CreateMethod.GET, "com.tencent.mtt.businesscenter.config.OldQueenInfoProviderImpl"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IHostService", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IInternalDispatchServer", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IHostFileServer", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IConfigService", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IInjectServer", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IExternalDispatchServer", CreateMethod.GET, "com.tencent.mtt.businesscenter.intent.ThirdAppSchemeHandler"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.logcontroller.facade.reportdebug.IReportDebugService", CreateMethod.NEW, "com.tencent.mtt.logcontroller.inhost.reportdebug.ReportDebugManager"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.logcontroller.facade.ILogService", CreateMethod.NEW, "com.tencent.mtt.logcontroller.inhost.LogService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.wup.facade.IWUPBusiness", CreateMethod.GET, "com.tencent.mtt.base.wup.WUPBusinessImpl"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.stat.facade.IStatisticsModuleService", CreateMethod.GET, "com.tencent.mtt.base.stat.StatisticsWrapperService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.base.stat.facade.IUserActionStatServer", CreateMethod.GET, "com.tencent.mtt.base.stat.StatisticsWrapperService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.debug.facade.IDebugService", CreateMethod.GET, "com.tencent.mtt.debug.DebugService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.external.cooperate.facade.ICooperateService", CreateMethod.GET, "com.tencent.mtt.external.cooperate.CooperateImpl"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.external.tencentsim.facade.ITencentSimService", CreateMethod.GET, "com.tencent.mtt.external.tencentsim.TencentSimService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.external.rqd.facade.IRqdService", CreateMethod.GET, "com.tencent.mtt.external.rqd.RqdService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.external.freeflow.facade.IFreeFlowService", CreateMethod.GET, "com.tencent.mtt.external.freeflow.FreeFlowService"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.boot.browser.splash.facade.ISplashManager", CreateMethod.GET, "com.tencent.mtt.boot.browser.splash.SplashManager"),
                new Implementation(QbbusinessManifest.class, "com.tencent.mtt.boot.facade.IBootService", CreateMethod.GET, "com.tencent.mtt.boot.BootServiceImpl")
        };
    }
}
