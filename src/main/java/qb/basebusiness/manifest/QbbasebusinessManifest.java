/*
 * Declares this module's bindings for a manifest-driven framework, which reads them through the
 * three ModuleManifest methods. Services map an interface name to one implementation class,
 * extensions also carry filter keys and command names, and event receivers map an event name to a
 * named method on a class. Each method builds a new array on every call and keeps no state, so the
 * calls can come in any order. Every descriptor names QbbasebusinessManifest as its owner.
 */
package qb.basebusiness.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.Manifest;

/**
 * Module manifest for the base-business module. It only lists bindings, as plain class-name
 * strings, so the compiler never checks them. A renamed or moved class, or a typo in any string
 * here, compiles cleanly and only shows up when the framework tries to resolve that entry.
 */
@Manifest
public class QbbasebusinessManifest implements ModuleManifest {

    /**
     * Service bindings. Each entry takes the owning manifest class, an interface name, a
     * CreateMethod and an implementation class name. Most use GET, but IQBBarService and
     * IMonStorage use NEW, so keep the CreateMethod when moving or copying an entry.
     */
    @Override
    public Implementation[] serviceImpl() {
        // Each interface name appears once in this array. Adding a second entry for an interface
        // already listed would give two implementations for one service key within this module.
        // Several implementation classes here, such as WebResourceSnifferEngine, ClipboardManager,
        // PrivacyImpl, BookMarkService, MenuService, ImageLoadManager and SettingProxy, are also
        // named in extensionImpl with GET. Renaming or moving one of them means updating every
        // string that names it.
        return new Implementation[]{
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.resourcesniff.facade.IResourceSnifferService", CreateMethod.GET, "com.tencent.mtt.external.resourcesniffer.WebResourceSnifferEngine"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.favnew.facade.IFavService", CreateMethod.GET, "com.tencent.mtt.favnew.inhost.FavImpl"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.qbbar.facade.IQBBarService", CreateMethod.NEW, "com.tencent.mtt.browser.qbbar.QBbarManager"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.plugin.facade.IPluginService", CreateMethod.GET, "com.tencent.mtt.browser.plugin.inhost.PluginServiceImpl"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.push.facade.IPushTokenSerivce", CreateMethod.GET, "com.tencent.mtt.browser.push.ui.PushTokenService"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.push.facade.IServiceManager", CreateMethod.GET, "com.tencent.mtt.browser.push.ui.NewServiceManager"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.wegame.facade.IWeGameService", CreateMethod.NEW, "com.tencent.mtt.external.wegame.WeGameService"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.engine.recover.facade.IRecover", CreateMethod.GET, "com.tencent.mtt.browser.engine.recover.RecoverManager"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.inputmethod.facade.IClipboardManager", CreateMethod.GET, "com.tencent.mtt.browser.engine.clipboard.ClipboardManager"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.multiwindow.facade.IMultiWindowService", CreateMethod.GET, "com.tencent.mtt.browser.multiwindow.MultiWindowService"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.download.facade.IBussinessDownloadService", CreateMethod.GET, "com.tencent.mtt.browser.download.DownloadService"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.privacy.facade.PrivacyService", CreateMethod.GET, "com.tencent.mtt.browser.privacy.PrivacyImpl"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.bookmark.facade.IBookMarkService", CreateMethod.GET, "com.tencent.mtt.browser.BookMarkService"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.ICommonMenuService", CreateMethod.GET, "com.tencent.mtt.browser.moremenu.CommonMenuService"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.memstat.facade.IMemoryUsageStatService", CreateMethod.GET, "com.tencent.mtt.browser.memstat.MemoryUsageStat"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.share.facade.IShare", CreateMethod.GET, "com.tencent.mtt.browser.share.export.ShareImpl"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.inputmethod.facade.IInputMethodExtService", CreateMethod.GET, "com.tencent.mtt.browser.inputmethod.InputMethodExtService"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.history.facade.IHistoryService", CreateMethod.GET, "com.tencent.mtt.browser.HistoryService"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.menu.facade.IMenuService", CreateMethod.GET, "com.tencent.mtt.browser.menu.MenuService"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.jsextension.facade.IJsapiManager", CreateMethod.GET, "com.tencent.mtt.browser.jsextension.JsapiManager"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.security.facade.ISecurityManager", CreateMethod.GET, "com.tencent.mtt.browser.security.SecurityManager"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.notification.facade.INotify", CreateMethod.GET, "com.tencent.mtt.base.notification.NotifyHelper"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.notification.facade.IMessageBubbleService", CreateMethod.GET, "com.tencent.mtt.base.notification.MessageBubbleHelper"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.storage.IMonStorage", CreateMethod.NEW, "com.tencent.mtt.external.setting.storage.QBMonStorage"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.facade.IBusinessSettingService", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.BusinessSettingManager"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.facade.IRotateScreenManagerService", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.RotateScreenManager"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.facade.IImgLoadService", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.ImageLoadManager"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.facade.ISettingService", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.SettingProxy"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.facade.IFontSizeService", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.FontSizeManager"),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.pagetoolbox.facade.IPageToolBoxService", CreateMethod.GET, "com.tencent.mtt.external.pagetoolbox.inhost.PageToolBoxService")
        };
    }

    /**
     * Extension bindings. Unlike services, these entries add two String[] arguments. The first
     * holds filter keys such as URL patterns, preference keys, function paths, database names or
     * message ids. The second holds command names and is non-empty only for OperationCmdExtension.
     */
    @Override
    public Implementation[] extensionImpl() {
        // Unlike serviceImpl, an interface name may repeat here: IQBUrlProcessExtension and
        // IPreferenceReceiver each have five entries, IDaoExtension has five and IStorageClear
        // four, each told apart by its own filter keys. Filter keys may also overlap between
        // entries of one interface: "browsingHistoryChecked" belongs to both StClearDefault and
        // StClearHisSvc, and "bufferChecked" and "cookieChecked" to both StClearDefault and
        // StClearWebEngine. Nested classes are named with '$', as in
        // RecoverManager$RqdCrashHandler, which is the binary form that reflective class lookup
        // expects. The trailing comma after the last entry is legal Java.
        return new Implementation[]{
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.sniffer.facade.ISnifferExtension", CreateMethod.GET, "com.tencent.mtt.external.resourcesniffer.WebResourceSnifferEngine", new String[]{}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.wup.facade.IPreferenceReceiver", CreateMethod.GET, "com.tencent.mtt.external.resourcesniffer.data.WebResourceConfigManager", new String[]{"ANDROID_WEB_RESOURCE_SNIFF_JS_URL", "ANDROID_WEB_RESOURCE_USER_GUIDE_TYPE"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.common.dao.ext.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.favnew.base.db.FavNewUserDaoExt", new String[]{"user"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.favnew.inhost.FavNewPageExt", new String[]{"qb://favnew*"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.stabilization.rqd.IRqdCrashHandleExtension", CreateMethod.NEW, "com.tencent.mtt.browser.engine.recover.RecoverManager$RqdCrashHandler", new String[]{}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.qbcontext.interfaces.window.PageMiscCallbackExtension", CreateMethod.GET, "com.tencent.mtt.browser.engine.clipboard.ClipboardManager", new String[]{"contextMenuActionPaste"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.browser.multiwindow.MultiWindowExt", new String[]{"multiwindow*"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.NEW, "com.tencent.mtt.browser.download.DownloadFuncWindowExt", new String[]{"function/download", "function/downloadtbs", "function/videodownload", "function/taskdetail", "function/file"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.menu.facade.IMenuRedIconExtention", CreateMethod.NEW, "com.tencent.mtt.browser.download.engine.DownloadMenuRedIconExtention", new String[]{"8"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.browser.download.DownloadQBUrlExt", new String[]{"download*"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IIntentCallExtension", CreateMethod.NEW, "com.tencent.mtt.browser.download.business.DownloadIntentcallExt", new String[]{}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IFuncCallExtension", CreateMethod.NEW, "com.tencent.mtt.browser.download.business.DownloadFuncCallExt", new String[]{"qb://home*"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.wup.facade.IPreferenceReceiver", CreateMethod.GET, "com.tencent.mtt.browser.download.ui.DownloadPullFMPreferenceReceiver", new String[]{"DOWNLOAD_PULL_FM_ONE_DAY", "V2_DOWNLOAD_START_RECOMMAND_FM", "KEY_RECOMMAND_FM_SWITCH", "DOWNLOAD_UNINSTALL_GET_FM", "DOWNLOAD_ADDAPP_GET_FM", "DOWNLOAD_UNINSTALL_GET_FM_NEW", "DOWNLOAD_ADDAPP_GET_FM_NEW"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.wup.facade.IPreferenceReceiver", CreateMethod.GET, "com.tencent.mtt.browser.download.ui.DownloadPedantPreferenceReceiver", new String[]{"DOWNLOAD_PENDANT_URL", "DOWNLOAD_PENDANT"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.wup.facade.IPreferenceReceiver", CreateMethod.GET, "com.tencent.mtt.browser.download.ui.MarketTenSimDialogPreferenceReceiver", new String[]{"MARKET_TENSIM_URL_0", "MARKET_TENSIM_URL_1", "MARKET_TENSIM_TEXT_0", "MARKET_TENSIM_TEXT_1"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.wup.facade.IPreferenceReceiver", CreateMethod.GET, "com.tencent.mtt.browser.download.ui.AppMarket.DownloadInstallByYYBPreferenceReceiver", new String[]{"AD_WEB_DL_UNKOWN_APK"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.ISettingRestoreExt", CreateMethod.NEW, "com.tencent.mtt.browser.download.DownloadSettingRestoreExt", new String[]{}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.GET, "com.tencent.mtt.browser.privacy.PrivacyImpl", new String[]{"function/privacy"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.GET, "com.tencent.mtt.browser.BookMarkService", new String[]{"function/bookmarkhistorybm", "function/bookmarkhistroyhis", "function/bookmark", "function/history"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.common.dao.ext.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.db.bmhis.BookmarkActionBeanDaoExt", new String[]{"user"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.common.dao.ext.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.db.bmhis.HistoryBeanDaoExt", new String[]{"pub"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.common.dao.ext.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.db.MCSystemMessageDaoExt", new String[]{"pub"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.browser.BmHisUrlProcessor", new String[]{"bookmark*", "history*", "bookmark_history_bm*", "bookmark_history_his*"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.feedback.IUserFeedbackNotify", CreateMethod.NEW, "com.tencent.mtt.browser.feedback.FeedbackAdBlock", new String[]{"广告过滤"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.qbcontext.core.QBContext$IServiceProvider", CreateMethod.NEW, "com.tencent.mtt.browser.inputmethod.InputMethodServiceProvider", new String[]{}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.account.facade.IMessageCenterExtension", CreateMethod.GET, "com.tencent.mtt.browser.menu.MenuService", new String[]{}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.push.facade.IPushMsgReceiver", CreateMethod.NEW, "com.tencent.mtt.browser.BookmarkPushMsgRcvr", new String[]{"213", "216"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.GET, "com.tencent.mtt.browser.security.MttSecurityManager", new String[]{"rubbishclean*"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.common.dao.ext.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.security.SecurityPubDbExt", new String[]{"pub"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.browser.menu.facade.IMenuRedIconExtention", CreateMethod.NEW, "com.tencent.mtt.external.setting.SettingMenuRedIconExtention", new String[]{"1"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.storage.IStorageClear", CreateMethod.NEW, "com.tencent.mtt.external.setting.storage.StClearDownloaded", new String[]{"downloadedFilesVideo", "downloadedFilesOther"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.ISettingRestoreExt", CreateMethod.NEW, "com.tencent.mtt.external.setting.storage.StorageSettingRestoreExt", new String[]{}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.storage.IStorageClear", CreateMethod.NEW, "com.tencent.mtt.external.setting.storage.StClearDefault", new String[]{"whatever", "browsingHistoryChecked", "bufferChecked", "cookieChecked", "videoRecordChecked"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.storage.IStorageClear", CreateMethod.NEW, "com.tencent.mtt.external.setting.storage.StClearHisSvc", new String[]{"browsingHistoryChecked"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.external.setting.storage.IStorageClear", CreateMethod.NEW, "com.tencent.mtt.external.setting.storage.StClearWebEngine", new String[]{"clearHistoryChecked", "passwordChecked", "bufferChecked", "cookieChecked", "GeolocationPermissionChecked"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.external.setting.SettingQBUrlExt", new String[]{"setting*"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.common.imagecache.ImageCacheModuleConfig", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.ImageLoadManager", new String[]{}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.SettingProxy", new String[]{"function/setting"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IServiceCmdExtension", CreateMethod.NEW, "com.tencent.mtt.operation.res.OperationCmdExtension", new String[]{}, new String[]{"CMD_GET_OPERATE", "CMD_DEL_OPERATE"}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.operation.res.ext.OperationUrlHandler", new String[]{"qb://operation*"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.operation.OperationUrlProcessor", new String[]{"qb://info*"}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IIntentCallExtension", CreateMethod.GET, "com.tencent.qb.plugin.refresh.RefreshManager", new String[]{}, new String[]{}),
                new Implementation(QbbasebusinessManifest.class, "com.tencent.mtt.businesscenter.facade.IX5PrepareExtension", CreateMethod.GET, "com.tencent.qb.plugin.x5.X5PrepareExtension", new String[]{"qb://prepare_lite_plugins*"}, new String[]{}),
        };
    }

    /**
     * Event receiver bindings. Each entry holds the manifest class, an event name, the receiving
     * class, a CreateMethod, a priority-like int, the method to call on that class, and a
     * thread-mode string. Every entry here passes 1073741823, which is 2^30 - 1, so none of these
     * receivers is ordered before another by that value. The method name is a string, so renaming
     * the receiving method breaks the binding without a compile error.
     */
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Several events have more than one receiver, for example WindowInfo.onPageFrameActive
        // goes to DownloadObserver, OperationEventBus, RefreshManager and RefreshPluginController.
        // Add or remove receivers per entry, not per event. The thread-mode strings "EMITER" and
        // "ASYNCTHREAD", and event names such as "event_bussiness_should_intercept_request", are
        // compared as exact text, so they must keep their spelling as shown. The download task and
        // should-intercept handlers use "ASYNCTHREAD" while the rest use "EMITER", so changing a
        // mode changes which thread the named method is called on. Entries with CreateMethod.NONE,
        // for PrivacyController, RefreshManager and RefreshPluginController, differ from the GET
        // entries only in that argument, so keep it when copying them. The onstart event name
        // joins a prefix and an action string with no separator, and must match the emitted name
        // character for character.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(QbbasebusinessManifest.class, "event_bussiness_should_intercept_request", "com.tencent.mtt.external.resourcesniffer.WebResourceSnifferEngine", CreateMethod.GET, 1073741823, "onShouldInterceptRequest", "ASYNCTHREAD"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "browser.business.sniffer.on_page_finished", "com.tencent.mtt.external.sniffer.SnifferEngine", CreateMethod.GET, 1073741823, "onPageFinished", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "browser.business.sniffer.on_back_or_forward_changed", "com.tencent.mtt.external.sniffer.SnifferEngine", CreateMethod.GET, 1073741823, "onBackOrForwardChanged", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "browser.business.sniffer.js.sniff.call.back", "com.tencent.mtt.external.sniffer.SnifferEngine", CreateMethod.GET, 1073741823, "onJsSniffCallBack", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "startViewFav", "com.tencent.mtt.favnew.inhost.FavImpl", CreateMethod.GET, 1073741823, "startViewFav", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "browser.activity.close.funcwindow", "com.tencent.mtt.browser.multiwindow.MultiWindowService", CreateMethod.GET, 1073741823, "onCloseFuncWindow", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "browser.browserservice.onstartcom.tencent.mtt.ACTION_GO_ON_DOWNLOAD", "com.tencent.mtt.browser.download.DownloadService", CreateMethod.GET, 1073741823, "onBrowserServiceStart", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch", "com.tencent.mtt.browser.download.ui.export.DownloadObserver", CreateMethod.GET, 1073741823, "onToolbarSwitch", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive", "com.tencent.mtt.browser.download.ui.export.DownloadObserver", CreateMethod.GET, 1073741823, "onPageActive", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageStart", "com.tencent.mtt.browser.download.ui.export.DownloadObserver", CreateMethod.GET, 1073741823, "onPageStart", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive", "com.tencent.mtt.browser.download.ui.export.DownloadObserver", CreateMethod.GET, 1073741823, "onPageFrameActive", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "file.secret.decrypt.files", "com.tencent.mtt.browser.download.ui.export.DownloadObserver", CreateMethod.GET, 1073741823, "onPrivateTaskResume", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "file.secret.remove.files", "com.tencent.mtt.browser.download.ui.export.DownloadObserver", CreateMethod.GET, 1073741823, "onPrivateTaskRemove", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "browser.download.TaskObserver.started", "com.tencent.mtt.browser.download.ui.export.DownloadObserver", CreateMethod.GET, 1073741823, "onDownloadTaskStarted", "ASYNCTHREAD"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "browser.download.OnDownloaded.canceled", "com.tencent.mtt.browser.download.ui.export.DownloadObserver", CreateMethod.GET, 1073741823, "onDownloadTaskCanceled", "ASYNCTHREAD"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "browser.download.TaskObserver.failed", "com.tencent.mtt.browser.download.ui.export.DownloadObserver", CreateMethod.GET, 1073741823, "onDownloadTaskFailed", "ASYNCTHREAD"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "browser.download.TaskObserver.completed", "com.tencent.mtt.browser.download.ui.export.DownloadObserver", CreateMethod.GET, 1073741823, "onDownloadTaskCompleted", "ASYNCTHREAD"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "CLOSE_WINDOW_EVENT", "com.tencent.mtt.browser.privacy.PrivacyController", CreateMethod.NONE, 1073741823, "receiveExitEvent", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "event_bussiness_proxy_open_url", "com.tencent.mtt.base.notification.NotifyHelper", CreateMethod.GET, 1073741823, "onPageLoadUrl", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.operation.res.OperationResManager.INITED", "com.tencent.mtt.operation.res.OperationEventBus", CreateMethod.GET, 1073741823, "onResManagerInited", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive", "com.tencent.mtt.operation.res.OperationEventBus", CreateMethod.GET, 1073741823, "onPageFrameActive", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.boot.browser.BrowserBusiness.onActivityResume", "com.tencent.mtt.operation.res.OperationEventBus", CreateMethod.GET, 1073741823, "onHotStart", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive", "com.tencent.mtt.operation.res.OperationEventBus", CreateMethod.GET, 1073741823, "onPageActive", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageFinish", "com.tencent.mtt.operation.res.OperationEventBus", CreateMethod.GET, 1073741823, "onPageFinish", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", "com.tencent.mtt.operation.res.OperationEventBus", CreateMethod.GET, 1073741823, "statWithBeacon", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive", "com.tencent.qb.plugin.refresh.RefreshManager", CreateMethod.NONE, 1073741823, "onPageFrameActive", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive", "com.tencent.qb.plugin.refresh.RefreshManager", CreateMethod.NONE, 1073741823, "onPageActive", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameDestroy", "com.tencent.qb.plugin.refresh.RefreshPluginController", CreateMethod.NONE, 1073741823, "onPageFrameDestroy", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameActive", "com.tencent.qb.plugin.refresh.RefreshPluginController", CreateMethod.NONE, 1073741823, "onPageFrameActive", "EMITER"),
                new EventReceiverImpl(QbbasebusinessManifest.class, "com.tencent.mtt.browser.window.data.WindowInfo.onPageFrameDeactive", "com.tencent.qb.plugin.refresh.RefreshPluginController", CreateMethod.NONE, 1073741823, "onPageFrameDeactive", "EMITER"),
        };
    }

}
