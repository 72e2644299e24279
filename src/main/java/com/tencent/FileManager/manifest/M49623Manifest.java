/*
 * Declares the module's registrations as string data for a host registry to read through the
 * ModuleManifest methods, and holds no fields or shared state. eventReceivers, extensionImpl and
 * serviceImpl each build and return a new array on every call, so nothing here depends on the
 * order in which they are called. An event entry names an event, a receiving class, a
 * CreateMethod, an int, a method name on that class and a thread-mode string. An Implementation
 * entry pairs an interface name with an implementing class name and a CreateMethod. Extension
 * entries also carry two string arrays, while service entries carry none.
 */
package com.tencent.FileManager.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.Manifest;

/**
 * Registers this module's event receivers, extension implementations and service implementations
 * by class-name strings. Nothing here is linked at compile time, so a renamed or moved class,
 * method or interface still compiles. Every string must be updated to match by hand.
 */
@Manifest
public class M49623Manifest implements ModuleManifest {
	
    /**
     * Each entry binds an event name to a receiving class and the method name to call on it. The
     * same event may appear more than once. For example, "browser.activity.close.funcwindow" has
     * four receivers here and "account_logout" has three. So adding a receiver does not replace an
     * existing one. Every receiver of that event keeps being registered.
     */
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Every entry passes the same int, 1073741823, which is 2^30 - 1. Because all values are
        // equal, no entry here is ordered ahead of another by that argument. The last argument is
        // either "EMITER" or "MAINTHREAD". The browser.activity.close.funcwindow entry for
        // ActivityPageHolder$ActivityPageManager and the FileManagerBusiness rename entry use
        // "MAINTHREAD". Keep the spelling exactly as written, since these are matched as strings.
        // Nested classes are named with '$' (binary name), not '.', as in
        // ActivityPageHolder$ActivityPageManager. The CreateMethod value differs per entry (GET,
        // NONE, QUERY). Keep it consistent with how the named class is obtained elsewhere when
        // editing one line.
        return new EventReceiverImpl[] {
            new EventReceiverImpl("com.tencent.mtt.external.rqd.RQDManager.handleCatchException", "com.tencent.mtt.external.rqd.RQDManager", CreateMethod.GET, 1073741823, "handleCatchException", "EMITER"
            ),
            new EventReceiverImpl("account_logout", "com.tencent.mtt.ui.base.FriendCenterBaseNativeContainer", CreateMethod.NONE, 1073741823, "handleSelectedName", "EMITER"
            ),
            new EventReceiverImpl("com.tencent.mtt.base.stat.UserBehaviorStatistics", "com.tencent.mtt.base.stat.StatManager", CreateMethod.GET, 1073741823, "userBehaviorStatistics", "EMITER"
            ),
            new EventReceiverImpl("com.tencent.mtt.base.stat.StatManager.statWithBeacon", "com.tencent.mtt.base.stat.StatManager", CreateMethod.GET, 1073741823, "statWithBeacon", "EMITER"
            ),
            new EventReceiverImpl("browser.activity.close.funcwindow", "com.tencent.mtt.base.nativeframework.ActivityPageHolder$ActivityPageManager", CreateMethod.GET, 1073741823, "onOpenUrlInMain", "MAINTHREAD"
            ),
            new EventReceiverImpl("event_bussiness_proxy_open_url", "com.tencent.mtt.base.notification.NotifyHelper", CreateMethod.GET, 1073741823, "onPageLoadUrl", "EMITER"
            ),
            new EventReceiverImpl("browser.activity.close.funcwindow", "com.tencent.mtt.base.functionwindow.AppWindowController", CreateMethod.GET, 1073741823, "onCloseFuncWindow", "EMITER"
            ),
            new EventReceiverImpl("browser.activity.close.funcwindow", "com.tencent.mtt.browser.multiwindow.MultiWindowService", CreateMethod.GET, 1073741823, "onCloseFuncWindow", "EMITER"
            ),
            new EventReceiverImpl("browser.file.rename.upload", "com.tencent.mtt.browser.file.export.FileManagerBusiness", CreateMethod.NONE, 1073741823, "onRenameUpload", "MAINTHREAD"
            ),
            new EventReceiverImpl("browser.video.editor.selectVideo", "com.tencent.mtt.browser.file.export.ui.adapter.PublisherFileViewAdapter", CreateMethod.NONE, 1073741823, "onVideoRecordSuccess", "EMITER"
            ),
            new EventReceiverImpl("browser.video.editor.takePic", "com.tencent.mtt.browser.file.export.ui.adapter.PublisherFileViewAdapter", CreateMethod.NONE, 1073741823, "onTakePicSuccess", "EMITER"
            ),
            new EventReceiverImpl("browser.file.image.upload", "com.tencent.mtt.browser.file.export.ui.adapter.strategys.PublisherCatStrategy", CreateMethod.NONE, 1073741823, "onImageUpload", "EMITER"
            ),
            new EventReceiverImpl("browser.video.editor.selectVideo", "com.tencent.mtt.browser.file.export.ui.adapter.strategys.PublisherCatStrategy", CreateMethod.NONE, 1073741823, "onCutVideoSuccess", "EMITER"
            ),
            new EventReceiverImpl("browser.video.editor.selectVideo", "com.tencent.mtt.browser.file.export.ui.adapter.strategys.PublisherCatStrategy", CreateMethod.NONE, 1073741823, "onSelectVideoSuccess", "EMITER"
            ),
            new EventReceiverImpl("browser.browserservice.onstartcom.tencent.mtt.ACTION_GO_ON_DOWNLOAD", "com.tencent.mtt.browser.download.DownloadService", CreateMethod.GET, 1073741823, "onBrowserServiceStart", "EMITER"
            ),
            new EventReceiverImpl("browser.activity.close.funcwindow", "com.tencent.mtt.browser.window.FloatViewManager", CreateMethod.QUERY, 1073741823, "onCloseFuncWindow", "EMITER"
            ),
            new EventReceiverImpl("account_logout", "com.tencent.mtt.browser.account.login.AccountCenterNativeContainer", CreateMethod.NONE, 1073741823, "handleSelectedName", "EMITER"
            ),
            new EventReceiverImpl("account_logout", "com.tencent.mtt.browser.account.login.AccountDeviceNativeContainer", CreateMethod.NONE, 1073741823, "handleSelectedName", "EMITER"
            ),
            new EventReceiverImpl("browser.browserservice.onstartcom.tencent.mtt.ACTION_CLICK_VIDEO_NOTIFICATION", "com.tencent.mtt.browser.video.engine.H5VideoPlayerManager", CreateMethod.QUERY, 1073741823, "onBrowserServiceStart", "EMITER"
            ),
            new EventReceiverImpl("browser.dialog.show.fullscreen", "com.tencent.mtt.browser.video.engine.QBPlayerEnvBase", CreateMethod.NONE, 1073741823, "onFullScreenDialogShow", "EMITER"
            ),
            new EventReceiverImpl("browser.dialog.dismiss.fullscreen", "com.tencent.mtt.browser.video.engine.QBPlayerEnvBase", CreateMethod.NONE, 1073741823, "onFullScreenDialogDismiss", "EMITER"
            ),
            new EventReceiverImpl("event_bussiness_proxy_open_url", "com.tencent.mtt.browser.video.PageLoadVideoObserver", CreateMethod.GET, 1073741823, "onPageLoadUrl", "EMITER"
            ),
            new EventReceiverImpl("browser.business.task.runbackgound", "com.tencent.mtt.businesscenter.wup.WUPManager", CreateMethod.GET, 1073741823, "onBackgroundTaskInvoke", "EMITER"
            ),
            new EventReceiverImpl("notify_bubble_closed", "com.tencent.mtt.businesscenter.page.DefaultWebViewClientExtension", CreateMethod.NONE, 1073741823, "onTranslateBubbleClosed", "EMITER"
            ),
            new EventReceiverImpl("startViewFav", "com.tencent.mtt.favnew.inhost.FavImpl", CreateMethod.GET, 1073741823, "startViewFav", "EMITER"
            ),
            new EventReceiverImpl("browser.business.sniffer.on_page_finished", "com.tencent.mtt.external.sniffer.SnifferEngine", CreateMethod.GET, 1073741823, "onPageFinished", "EMITER"
            ),
            new EventReceiverImpl("browser.business.sniffer.on_back_or_forward_changed", "com.tencent.mtt.external.sniffer.SnifferEngine", CreateMethod.GET, 1073741823, "onBackOrForwardChanged", "EMITER"
            )
        };
    }

    /**
     * Each extension entry gives an interface name, a CreateMethod (GET or NEW here), the
     * implementing class name and a first array of keys. Many implementations share one interface,
     * such as IQBUrlPageExtension, IQBUrlProcessExtension, IFuncwindowExtension, IPushMsgReceiver
     * and IDaoExtension. Keys may overlap across them. For example, "function\\/file" is listed
     * for both FileFuncWindowExt and DownloadFuncWindowExt. Nothing in this class chooses between
     * such entries. Inside a Java literal, each doubled backslash becomes one backslash, so
     * "qb\\:\\/\\/video.*" holds qb\:\/\/video.* at runtime. An edit must keep that escaping.
     */
    @Override
    public Implementation[] extensionImpl() {
        // The second String array is empty in every entry below, and some first arrays are empty
        // too, such as WindowComponentExtensionImp's. A key array ending in a comma, as in { "1",
        // }, is legal Java and still has one element, so a trailing comma adds no empty key. Keys
        // that look like plain numbers or words, such as "217", "public" or "collect", are passed
        // unchanged with no escaping.
        return new Implementation[] {
            new Implementation("com.tencent.mtt.WindowComponentExtension", CreateMethod.GET, "com.tencent.mtt.WindowComponentExtensionImp", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.lightwindow.ILightWindowExtension", CreateMethod.NEW, "com.tencent.mtt.dynamic.DynamicLightWindow$WindowExtension", new String[] {
"qb\\:\\/\\/lightwindow\\/dynamic",
"qb\\:\\/\\/lightwindow\\/adcooperate",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.external.setting.SettingQBUrlExt", new String[] {
"setting.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.menu.facade.IMenuRedIconExtention", CreateMethod.NEW, "com.tencent.mtt.external.setting.SettingMenuRedIconExtention", new String[] {
"1",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.SettingProxy", new String[] {
"function\\/setting",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.common.imagecache.ImageCacheModuleConfig", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.ImageLoadManager", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.utils.UtilsModuleConfig", CreateMethod.NEW, "com.tencent.mtt.external.rqd.QBUtilsModuleConfig", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.external.reader.image.RecognizeImageExt", new String[] {
"qb\\:\\/\\/recognizeimage.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.external.reader.image.ui.ImagePageExt", new String[] {
"qb\\:\\/\\/imagereader.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.external.story.ui.StoryListPageExt", new String[] {
"storylist.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.NEW, "com.tencent.mtt.external.story.ui.StoryEditWindowExt", new String[] {
"function\\/storyalbum",
"function\\/filepicker",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.menu.facade.IMenuRedIconExtention", CreateMethod.NEW, "com.tencent.mtt.external.story.model.StoryMenuRedIconExtention", new String[] {
"8",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension", CreateMethod.NEW, "com.tencent.mtt.external.story.model.StorySettingExt", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.stat.interfaces.ReporterFactory$IExtraReportProvider", CreateMethod.GET, "com.tencent.mtt.base.stat.BrowserStatProxy", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.GET, "com.tencent.mtt.base.FriendCenterExtension", new String[] {
"qb\\:\\/\\/friendcenter.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension", CreateMethod.NEW, "com.tencent.mtt.base.account.AccountStatusProtolExt", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.GET, "com.tencent.mtt.base.account.QBAccountService", new String[] {
"function\\/account",
"function\\/usercenter",
"function\\/auth",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.GET, "com.tencent.mtt.base.UserMessageExtension", new String[] {
"qb\\:\\/\\/newmessagecenter.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.lightpage.LightPageExt", new String[] {
"mttbrowser\\:\\/\\/url\\=.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.push.facade.IPushMsgReceiver", CreateMethod.NEW, "com.tencent.mtt.push.MessageCenterPushMsgReceiver", new String[] {
"170902",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.GET, "com.tencent.mtt.browser.security.MttSecurityManager", new String[] {
"rubbishclean.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.db.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.security.SecurityPubDbExt", new String[] {
"public",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.qbcontext.core.QBContext$IServiceProvider", CreateMethod.NEW, "com.tencent.mtt.browser.inputmethod.InputMethodServiceProvider", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.push.facade.IPushMsgReceiver", CreateMethod.NEW, "com.tencent.mtt.browser.BookmarkPushMsgRcvr", new String[] {
"213",
"216",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.operation.res.IBussinessHandler", CreateMethod.NEW, "com.tencent.mtt.browser.menu.LoginOperationDataExt", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.account.facade.IMessageCenterExtension", CreateMethod.GET, "com.tencent.mtt.browser.menu.MenuService", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.push.facade.IPushMsgReceiver", CreateMethod.NEW, "com.tencent.mtt.browser.file.export.weiyun.offline.WeiyunPushMsgRcvr", new String[] {
"217",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.file.FileCoreModuleConfig", CreateMethod.NEW, "com.tencent.mtt.browser.file.QBFileCoreModuleConfig", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.qbcontext.core.QBContext$IServiceProvider", CreateMethod.NEW, "com.tencent.mtt.browser.file.FileServiceProvider", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.browser.file.FileQBUrlExt", new String[] {
"filesystem.*",
"toolbox.*",
"filereader.*",
"filereader\\_controller.*",
"image.*",
"home",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.NEW, "com.tencent.mtt.browser.file.FileFuncWindowExt", new String[] {
"function\\/file",
"function\\/filereader",
"function\\/filemusic",
"function\\/imagereader",
"function\\/filedetails",
"function\\/filerename",
"function\\/webview",
"function\\/filedetails",
"function\\/filerename",
"function\\/webviewfeedback",
"function\\/storagedetail",
"function\\/about",
"function\\/junkclean",
"function\\/password\\_back",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IExtQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.browser.file.FileExtQBUrlProcesserExt", new String[] {
"collect",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IIntentCallExtension", CreateMethod.NEW, "com.tencent.mtt.browser.file.FileIntentCallExtension", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IIntentCallExtension", CreateMethod.NEW, "com.tencent.mtt.browser.download.business.DownloadIntentcallExt", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IFuncCallExtension", CreateMethod.NEW, "com.tencent.mtt.browser.download.business.DownloadFuncCallExt", new String[] {
"qb\\:\\/\\/home.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.browser.download.DownloadQBUrlExt", new String[] {
"download.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.NEW, "com.tencent.mtt.browser.download.DownloadFuncWindowExt", new String[] {
"function\\/download",
"function\\/downloadtbs",
"function\\/videodownload",
"function\\/taskdetail",
"function\\/file",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.GET, "com.tencent.mtt.browser.BookMarkService", new String[] {
"function\\/bookmarkhistorybm",
"function\\/bookmarkhistroyhis",
"function\\/bookmark",
"function\\/history",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.qbcontext.interfaces.window.PageMiscCallbackExtension", CreateMethod.GET, "com.tencent.mtt.browser.engine.clipboard.ClipboardManager", new String[] {
"contextMenuActionPaste",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.GET, "com.tencent.mtt.browser.account.usercenter.UserCenterExtension", new String[] {
"qb\\:\\/\\/usercenter",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.GET, "com.tencent.mtt.browser.account.usercenter.realname.ui.RealNameExtension", new String[] {
"qb\\:\\/\\/realname.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.GET, "com.tencent.mtt.browser.account.usercenter.UserCenterSubExtension", new String[] {
"qb\\:\\/\\/usercentersub.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.setting.manager.UserSettingManager$IUserSettingManagerHelper", CreateMethod.NEW, "com.tencent.mtt.browser.account.UserSettingManagerHelperImpl", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IIntentCallExtension", CreateMethod.NEW, "com.tencent.mtt.browser.account.login.AccountCallIntentExt", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.GET, "com.tencent.mtt.browser.account.login.AccountDeviceExtension", new String[] {
"qb\\:\\/\\/accountdevice",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.GET, "com.tencent.mtt.browser.account.login.AccountCenterExtension", new String[] {
"qb\\:\\/\\/accountcenter",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.GET, "com.tencent.mtt.browser.account.login.UserLoginController", new String[] {
"account.*",
"personal.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.push.facade.IPushMsgReceiver", CreateMethod.NEW, "com.tencent.mtt.browser.share.export.SharePushMsgRcvr", new String[] {
"211",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.wup.facade.IPreferenceReceiver", CreateMethod.GET, "com.tencent.mtt.browser.video.VideoPreferenceReceiver", new String[] {
"ANDROID\\_VIDEO\\_BARRAGE",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.push.facade.IPushMsgReceiver", CreateMethod.NEW, "com.tencent.mtt.browser.video.VideoPushMsgRcvr", new String[] {
"14054",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.wup.facade.IPushCallbackExtension", CreateMethod.GET, "com.tencent.mtt.browser.video.VideoPushCallBackExtImpl", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.PageVideoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.video.engine.H5PageVideoExtension", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IIntentCallExtension", CreateMethod.NEW, "com.tencent.mtt.browser.video.VideoIntentCallExt", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.account.facade.IUserServiceExtension", CreateMethod.NEW, "com.tencent.mtt.browser.video.VideoServiceExtension", new String[] {
"1002",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.NEW, "com.tencent.mtt.browser.video.feedsvideoinhost.FeedsVideoService", new String[] {
"function\\/feedsvideo",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.functionwindow.IFuncwindowExtension", CreateMethod.NEW, "com.tencent.mtt.browser.video.VideoService", new String[] {
"function\\/video",
"function\\/episodedownload",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.browser.video.VideoPageExt", new String[] {
"qb\\:\\/\\/video\\/aroundvideo.*",
"qb\\:\\/\\/video\\/feedsvideo.*",
"qb\\:\\/\\/video\\/advideodetail.*",
"qb\\:\\/\\/video\\/h5comment.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.stat.facade.IUserActionStateStringExtension", CreateMethod.NEW, "com.tencent.mtt.browser.video.VideoUserActionStateProvider", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.browser.video.VideoUrlDispatherExt", new String[] {
"rtsp\\:\\/\\/",
"rtmp\\:\\/\\/.*",
"mms\\:\\/\\/.*",
"mmst\\:\\/\\/.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.browser.video.VideQBUrlExt", new String[] {
"video",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.browser.BmHisUrlProcessor", new String[] {
"bookmark.*",
"history.*",
"bookmark\\_history\\_bm.*",
"bookmark\\_history\\_his.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.db.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.db.bmhis.HistoryBeanDaoExt", new String[] {
"public",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.db.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.db.bmhis.BookmarkActionBeanDaoExt", new String[] {
"user",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.GET, "com.tencent.mtt.browser.openplatform.view.OpenPlatMonthH5Extension", new String[] {
"qb\\:\\/\\/rechargeh5.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension", CreateMethod.NEW, "com.tencent.mtt.browser.bookmark.statistics.BookStatusProtocoExt", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.common.http.RequesterFactory$ICookieManagerFactory", CreateMethod.NEW, "com.tencent.mtt.businesscenter.CookieManagerFactoryImpl", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.base.utils.QBUrlUtils$IQBUrlUtilHelper", CreateMethod.NEW, "com.tencent.mtt.businesscenter.wup.QBUrlUtilHelperImpl", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.common.wup.interfaces.IWUPClientProxy", CreateMethod.NEW, "com.tencent.mtt.businesscenter.wup.WUPClientProxyImpl", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.qbcontext.core.QBContext$IServiceProvider", CreateMethod.NEW, "com.tencent.mtt.businesscenter.BusinessServiceProvider", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.webviewextension.WebExtension", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.common.plugin.QBPluginSystem$IQBPluginServiceProvider", CreateMethod.NEW, "com.tencent.mtt.businesscenter.QBPluginServiceProviderImpl", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.external.tencentsim.facade.ITencentSimExtension", CreateMethod.NEW, "com.tencent.mtt.businesscenter.config.TencentSimExtensionImpl", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.common.http.QueenConfig$IQueenInfoProvider", CreateMethod.GET, "com.tencent.mtt.businesscenter.config.QueenInfoProviderImpl", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.AppInfoHolder$IAppInfoProvider", CreateMethod.NEW, "com.tencent.mtt.businesscenter.config.QBAppInfoProvider", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.WindowExtension", CreateMethod.GET, "com.tencent.mtt.businesscenter.window.WindowExtensionImp", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.common.dao.IDBEnv", CreateMethod.NEW, "com.tencent.mtt.businesscenter.db.DBEnvImpl", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.downloadprovider.DownloadproviderHelper$GetPublicDB", CreateMethod.NEW, "com.tencent.mtt.businesscenter.GetPublicDBImpl", new String[] {
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.video.editor.app.page.RecordVideoPageExt", new String[] {
"qb\\:\\/\\/videorecord.*",
"qb\\:\\/\\/videocommunity.*",
"qb\\:\\/\\/videocommunity\\/ugcvideoplay.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IFuncCallExtension", CreateMethod.NEW, "com.tencent.mtt.video.editor.app.page.VideoRecordQbUrlFuncExtension", new String[] {
"qb\\:\\/\\/videorecord.*",
"qb\\:\\/\\/videocommunity.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension", CreateMethod.NEW, "com.tencent.mtt.video.editor.app.page.VideoRecordQbUrlHandler", new String[] {
"videorecord",
"videocommunity",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.lightwindow.ILightWindowExtension", CreateMethod.NEW, "com.tencent.mtt.video.editor.app.page.RecordWindowClient$WindowExtension", new String[] {
"qb\\:\\/\\/lightwindow\\/videorecorder",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.mtt.operation.OperationUrlProcessor", new String[] {
"qb\\:\\/\\/info.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.db.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.favnew.base.db.FavNewUserDaoExt", new String[] {
"user",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension", CreateMethod.NEW, "com.tencent.mtt.favnew.inhost.FavNewPageExt", new String[] {
"qb\\:\\/\\/favnew.*",
            },
            new String[] {
            }
            ),
            new Implementation("com.tencent.mtt.browser.db.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.qbwebview.MetricsDaoExt", new String[] {
"public",
            },
            new String[] {
            }
            )
        };
    }

    /**
     * Each entry maps one service interface to one implementing class and a CreateMethod. Unlike
     * the extensions, no key arrays are passed. One class may back several interfaces.
     * com.tencent.mtt.businesscenter.HostService is listed with GET for seven facade interfaces,
     * and StatisticsWrapperService is listed for two stat interfaces. Changing the CreateMethod of
     * one of those lines leaves the others unchanged.
     */
    @Override
    public Implementation[] serviceImpl() {
        // Interface names use '$' for nested types, as in SharpP$ISharpDecorder and
        // QueenConfig$IQueenInfoProvider. They must match the binary class name exactly, including
        // existing spellings such as "Decorder", "Bussiness" and "Dispather".
        // QueenConfig$IQueenInfoProvider -> QueenInfoProviderImpl is registered here and also in
        // extensionImpl, both with GET. Changing the implementation class in one place does not
        // change the other.
        return new Implementation[] {
            new Implementation("com.tencent.mtt.base.image.SharpP$ISharpDecorder", CreateMethod.NEW, "com.tencent.common.imagecache.imagepipeline.bitmaps.QBSharpPDecoder"
            ),
            new Implementation("com.tencent.mtt.browser.dynamic.IDynamicWindowService", CreateMethod.GET, "com.tencent.mtt.dynamic.DynamicWindowService"
            ),
            new Implementation("com.tencent.mtt.external.pagetoolbox.facade.IPageToolBoxService", CreateMethod.GET, "com.tencent.mtt.external.pagetoolbox.inhost.PageToolBoxService"
            ),
            new Implementation("com.tencent.mtt.external.cooperate.facade.ICooperateService", CreateMethod.GET, "com.tencent.mtt.external.cooperate.CooperateImpl"
            ),
            new Implementation("com.tencent.mtt.external.setting.facade.IRotateScreenManagerService", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.RotateScreenManager"
            ),
            new Implementation("com.tencent.mtt.external.setting.facade.IBusinessSettingService", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.BusinessSettingManager"
            ),
            new Implementation("com.tencent.mtt.external.setting.facade.ISettingService", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.SettingProxy"
            ),
            new Implementation("com.tencent.mtt.external.setting.facade.IFontSizeService", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.FontSizeManager"
            ),
            new Implementation("com.tencent.mtt.external.setting.facade.IImgLoadService", CreateMethod.GET, "com.tencent.mtt.external.setting.inhost.ImageLoadManager"
            ),
            new Implementation("com.tencent.mtt.external.reader.facade.IReaderSdkService", CreateMethod.GET, "com.tencent.mtt.external.reader.ReaderSdkService"
            ),
            new Implementation("com.tencent.mtt.external.reader.facade.IReaderFileStatisticService", CreateMethod.NEW, "com.tencent.mtt.external.reader.ReaderFileStatistic"
            ),
            new Implementation("com.tencent.mtt.external.reader.facade.IMttTiffCheckLazyLoadService", CreateMethod.GET, "com.tencent.mtt.external.reader.MttTiffCheckLazyLoadProxy"
            ),
            new Implementation("com.tencent.mtt.boot.facade.ISplashService", CreateMethod.GET, "com.tencent.mtt.SplashServiceImpl"
            ),
            new Implementation("com.tencent.mtt.base.wup.facade.IWUPBusiness", CreateMethod.GET, "com.tencent.mtt.base.wup.WUPBusinessImpl"
            ),
            new Implementation("com.tencent.mtt.base.stat.facade.IStatisticsModuleService", CreateMethod.GET, "com.tencent.mtt.base.stat.StatisticsWrapperService"
            ),
            new Implementation("com.tencent.mtt.base.stat.facade.IUserActionStatServer", CreateMethod.GET, "com.tencent.mtt.base.stat.StatisticsWrapperService"
            ),
            new Implementation("com.tencent.mtt.base.notification.facade.INotify", CreateMethod.GET, "com.tencent.mtt.base.notification.NotifyHelper"
            ),
            new Implementation("com.tencent.mtt.base.notification.facade.IMessageBubbleService", CreateMethod.GET, "com.tencent.mtt.base.notification.MessageBubbleHelper"
            ),
            new Implementation("com.tencent.mtt.base.account.facade.IAccountService", CreateMethod.GET, "com.tencent.mtt.browser.account.engine.AccountService"
            ),
            new Implementation("com.tencent.mtt.logcontroller.facade.ILogService", CreateMethod.NEW, "com.tencent.mtt.logcontroller.inhost.LogService"
            ),
            new Implementation("com.tencent.mtt.base.account.facade.INewMessageCenter", CreateMethod.GET, "com.tencent.mtt.push.NewMessageCenterImp"
            ),
            new Implementation("com.tencent.mtt.browser.security.facade.ISecurityManager", CreateMethod.GET, "com.tencent.mtt.browser.security.SecurityManager"
            ),
            new Implementation("com.tencent.mtt.browser.inputmethod.facade.IInputMethodExtService", CreateMethod.GET, "com.tencent.mtt.browser.inputmethod.InputMethodExtService"
            ),
            new Implementation("com.tencent.mtt.browser.multiwindow.facade.IMultiWindowService", CreateMethod.GET, "com.tencent.mtt.browser.multiwindow.MultiWindowService"
            ),
            new Implementation("com.tencent.mtt.browser.plugin.facade.IPluginService", CreateMethod.GET, "com.tencent.mtt.browser.plugin.inhost.PluginServiceImpl"
            ),
            new Implementation("com.tencent.mtt.browser.menu.facade.IMenuService", CreateMethod.GET, "com.tencent.mtt.browser.menu.MenuService"
            ),
            new Implementation("com.tencent.mtt.browser.file.facade.IFileBusiness", CreateMethod.GET, "com.tencent.mtt.browser.file.export.FileSystemBusiness"
            ),
            new Implementation("com.tencent.mtt.browser.file.facade.IBussinessController", CreateMethod.GET, "com.tencent.mtt.browser.file.BusinessControllerImpl"
            ),
            new Implementation("com.tencent.mtt.browser.file.facade.IFileManagerinhost", CreateMethod.GET, "com.tencent.mtt.browser.file.FileManagerControllerProxy"
            ),
            new Implementation("com.tencent.mtt.browser.file.facade.IFileManager", CreateMethod.GET, "com.tencent.mtt.browser.file.FileManagerImpl"
            ),
            new Implementation("com.tencent.mtt.base.account.facade.IJunkCleanService", CreateMethod.GET, "com.tencent.mtt.browser.file.fileclean.JunkCleanProxy"
            ),
            new Implementation("com.tencent.mtt.browser.history.facade.IHistoryService", CreateMethod.GET, "com.tencent.mtt.browser.HistoryService"
            ),
            new Implementation("com.tencent.mtt.browser.download.facade.IBussinessDownloadService", CreateMethod.GET, "com.tencent.mtt.browser.download.DownloadService"
            ),
            new Implementation("com.tencent.mtt.browser.bookmark.facade.IBookMarkService", CreateMethod.GET, "com.tencent.mtt.browser.BookMarkService"
            ),
            new Implementation("com.tencent.mtt.browser.engine.recover.facade.IRecover", CreateMethod.GET, "com.tencent.mtt.browser.engine.recover.RecoverManager"
            ),
            new Implementation("com.tencent.mtt.browser.inputmethod.facade.IClipboardManager", CreateMethod.GET, "com.tencent.mtt.browser.engine.clipboard.ClipboardManager"
            ),
            new Implementation("com.tencent.mtt.browser.share.facade.IShare", CreateMethod.GET, "com.tencent.mtt.browser.share.export.ShareImpl"
            ),
            new Implementation("com.tencent.mtt.browser.video.facade.IVideoService", CreateMethod.NEW, "com.tencent.mtt.browser.video.VideoService"
            ),
            new Implementation("com.tencent.mtt.browser.openplatform.facade.IOpenPlatformService", CreateMethod.GET, "com.tencent.mtt.browser.openplatform.OpenPlatformService"
            ),
            new Implementation("com.tencent.mtt.browser.qbbar.facade.IQBBarService", CreateMethod.NEW, "com.tencent.mtt.browser.qbbar.QBbarManager"
            ),
            new Implementation("com.tencent.mtt.browser.memstat.facade.IMemoryUsageStatService", CreateMethod.GET, "com.tencent.mtt.browser.memstat.MemoryUsageStat"
            ),
            new Implementation("com.tencent.mtt.qbcontext.interfaces.wup.IDomainListService", CreateMethod.GET, "com.tencent.mtt.businesscenter.wup.QBDomainListService"
            ),
            new Implementation("com.tencent.mtt.qbcontext.interfaces.wup.IBrowserCmdService", CreateMethod.GET, "com.tencent.mtt.businesscenter.wup.BrowserCmdManager"
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IExternalDispatchServer", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IHostService", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IFrameworkDelegate", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IInternalDispatchServer", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IHostFileServer", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IConfigService", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"
            ),
            new Implementation("com.tencent.mtt.businesscenter.facade.IInjectServer", CreateMethod.GET, "com.tencent.mtt.businesscenter.HostService"
            ),
            new Implementation("com.tencent.common.http.QueenConfig$IQueenInfoProvider", CreateMethod.GET, "com.tencent.mtt.businesscenter.config.QueenInfoProviderImpl"
            ),
            new Implementation("com.tencent.mtt.qbcontext.interfaces.webview.IWebUrlSnapshotService", CreateMethod.NEW, "com.tencent.mtt.businesscenter.page.QBWebUrlSnapshotHelper"
            ),
            new Implementation("com.tencent.mtt.multidextest.ITestInterface2", CreateMethod.GET, "com.tencent.mtt.multidextest.ITestInterface2Impl"
            ),
            new Implementation("com.tencent.mtt.multidextest.ITestInterface", CreateMethod.GET, "com.tencent.mtt.multidextest.ITestInterface3Impl"
            ),
            new Implementation("com.tencent.mtt.browser.video.editor.facade.IVideoRecordService", CreateMethod.NEW, "com.tencent.mtt.video.editor.app.page.VideoRecordService"
            ),
            new Implementation("com.tencent.mtt.boot.facade.IBootService", CreateMethod.GET, "com.tencent.mtt.boot.BootServiceImpl"
            ),
            new Implementation("com.tencent.mtt.browser.intent.facade.IShortcutInstallerService", CreateMethod.GET, "com.tencent.mtt.operation.ShortcutInstallerEmptyService"
            ),
            new Implementation("com.tencent.mtt.external.favnew.facade.IFavService", CreateMethod.GET, "com.tencent.mtt.favnew.inhost.FavImpl"
            )
        };
    }
}
