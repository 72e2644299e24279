/*
 * Runs one file-viewing session inside a host FrameLayout. The constructor passes the launch
 * Bundle to applyArguments, which records source, path and extension, builds the DocReaderPanel,
 * picks a ReaderFacade through getReaderFile, attaches it and sets the open statistics. After that
 * the proxy routes host events to the attached reader: back presses, layout changes, skin
 * refreshes and menu features. It also pushes and pops secondary pages (outline, feedback,
 * save-as) through the FileReaderController. The source checks (isFromThirdParty, isWeChat,
 * isFromQQ, shouldUseOwnReader) read sourceType and channelId, and they decide the reader choice,
 * the title bar mode and the stat keys; release() tears everything down and flushes the statistic.
 */
package com.tencent.mtt.external.reader.dex.proxy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.data.type.FileTypeChecker;
import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.Md5Utils;
import com.tencent.common.utils.MttLoader;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.FileOpenRecorder;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.browser.file.store.FileEventCenter;
import com.tencent.mtt.browser.file.store.FileInfoUtils;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.browser.file.store.FileLog;
import com.tencent.mtt.browser.file.store.FileStatManager;
import com.tencent.mtt.browser.file.clean.CleanRuleManager;
import com.tencent.mtt.browser.share.facade.IShare;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.external.reader.FileReaderControllerProxy;
import com.tencent.mtt.external.reader.PDFOutlineData;
import com.tencent.mtt.external.reader.ReaderController;
import com.tencent.mtt.external.reader.ReaderFileStatistic;
import com.tencent.mtt.external.reader.dex.fileview.BrowserPageLayout;
import com.tencent.mtt.external.reader.dex.fileview.FeedbackPage;
import com.tencent.mtt.external.reader.dex.fileview.SaveAsPage;
import com.tencent.mtt.external.reader.dex.fileview.OutlinePage;
import com.tencent.mtt.external.reader.dex.fileview.OutlinePageVariant;
import com.tencent.mtt.external.reader.dex.fileview.TitleBarMode;
import com.tencent.mtt.external.reader.dex.internal.ApkReader;
import com.tencent.mtt.external.reader.dex.internal.ExtraFeatureReader;
import com.tencent.mtt.external.reader.dex.internal.FileTypeUtils;
import com.tencent.mtt.external.reader.dex.internal.InternalDocReader;
import com.tencent.mtt.external.reader.dex.internal.LocalDocReader;
import com.tencent.mtt.external.reader.dex.internal.PackageReader;
import com.tencent.mtt.external.reader.dex.internal.DocReaderPanel;
import com.tencent.mtt.external.reader.dex.internal.SvgPageReader;
import com.tencent.mtt.external.reader.dex.internal.SvgReader;
import com.tencent.mtt.external.reader.dex.internal.UnsupportedReader;
import com.tencent.mtt.external.reader.dex.media.MusicReader;
import com.tencent.mtt.external.reader.dex.media.RemoteFileReader;
import com.tencent.mtt.external.reader.dex.utils.FileMoveHelper;
import com.tencent.mtt.external.reader.dex.utils.FileRecordManager;
import com.tencent.mtt.external.reader.facade.ReaderFacade;
import com.tencent.mtt.external.reader.floatactivity.FloatActivity;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.page.stat.RecentDocEntry;
import com.tencent.mtt.host.page.BrowserUrlHolder;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qb.features.FeatureToggle;
import qb.file.R;

/**
 * The panel must exist before a reader is attached or the toolbar text is set, because
 * attachReader and setToolbarText call straight into it.
 */
public class FileReaderProxy implements IReaderProxy {
    /**
     * Created lazily by getOtherStatistic and then shared by every instance of the class.
     */
    private static ReaderFileStatistic otherStatistic = null;
    protected Context context = null;
    public DocReaderPanel panel = null;
    /**
     * Gathers source, package, intent data, extension and open result for this session; release()
     * hands it to StatManager.
     */
    private ReaderFileStatistic statistic = new ReaderFileStatistic();
    public Bundle bundle = null;
    public FrameLayout container = null;
    FileReaderController controller = null;
    /**
     * Stays -1 until applyArguments runs, which uses 3 when the bundle has no value; the values 5,
     * 6, 7, 14 and 17 count as third-party in isFromThirdParty.
     */
    public int sourceType = -1;
    /**
     * Read by isReady and isOtherSource; no method in this class sets it.
     */
    public boolean ready = false;
    @Deprecated
    public boolean legacy = false;
    /**
     * When false, documents go to LocalDocReader even for sources that shouldUseOwnReader accepts.
     */
    public boolean internalPreferred = true;
    String sourcePackage = null;
    /**
     * Starts non-null, and setFileExt falls back to an empty string, so callers can call string
     * methods on it without a null check.
     */
    String fileExt = "";
    String filePath = "";
    int readerType = 0;
    boolean canShowOtherApps = false;
    boolean shareEnabled = true;
    /**
     * The extension exactly as the caller passed it; updatePath re-derives fileExt from the new
     * path only when this is empty.
     */
    String passedExtension = "";
    /**
     * The reader currently attached to the container; attachReader destroys the previous one
     * before replacing it.
     */
    ReaderFacade readerFacade = null;
    /**
     * onBackPressed checks browserPage, then feedbackPage, then saveAsPage, and closes the first
     * one that is set before it lets the reader see the back press.
     */
    BrowserPageLayout browserPage = null;
    FeedbackPage feedbackPage = null;
    public String channelId = "";
    /**
     * Set by setSuppressed or setPendingPath; while it is true, isBackBlocked returns false.
     */
    private boolean suppressed = false;
    SaveAsPage saveAsPage = null;
    private String pendingPath = null;
    /**
     * First read from the bundle, then possibly overwritten by reportOpenEvents; these values go
     * into the recent-docs URLs, the FloatActivity extras and the constructor's RecentDocEntry.
     */
    public String callFrom = "";
    public String callerName = "";
    public String scene = "";
    /**
     * Set from the callerName in the bundle, with a case-sensitive comparison, before
     * reportOpenEvents can rewrite callerName.
     */
    public boolean weChatCaller = false;

    /**
     * The fields must be assigned before applyArguments runs, because it builds the panel on
     * container and hands context to the readers.
     */
    FileReaderProxy(Bundle bundle, FrameLayout view, FileReaderController controller) {
        this.container = view;
        this.bundle = bundle;
        this.controller = controller;
        this.context = view.getContext();
        applyArguments(bundle);
        // The per-type counter fires for in-app sources; for third-party sources it fires only
        // when isWeChat is true, and other third-party callers are not counted here.
        String fileType = FileTypeUtils.getStatKey(this.fileExt);
        if (!TextUtils.isEmpty(fileType)) {
            if (!isFromThirdParty()) {
                StatManager.getInstance().userBehaviorStatistics("" + fileType);
            } else if (isWeChat()) {
                StatManager.getInstance().userBehaviorStatistics("BMLLA01_" + fileType);
            }
        }
        // For the isWeChat source, one of two counters is chosen by whether the current app
        // channel id matches the primary channel or is unknown; a channel that is known but not
        // primary counts nothing.
        if (isWeChat()) {
            String channelId = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_CURRENT_CHANNEL_ID);
            if (FileTypeUtils.matchesPrimaryChannel(channelId)) {
                StatManager.getInstance().userBehaviorStatistics("BMSY255");
            } else if (!FileTypeUtils.matchesKnownChannel(channelId)) {
                StatManager.getInstance().userBehaviorStatistics("BMSY254");
            }
        }
        // Runs after applyArguments, so it reports the callFrom and callerName that
        // reportOpenEvents may have rewritten.
        FileStatReporter.getInstance().reportEvent(new RecentDocEntry("", this.callFrom, this.callerName, this.scene, "", this.fileExt));
    }

    public static FileReaderProxy create(Bundle bundle, FrameLayout view, FileReaderController controller) {
        return new FileReaderProxy(bundle, view, controller);
    }

    /**
     * Maps readerType to a ReaderFacade and returns null only for type 9 when the shared music
     * list is null or empty. Some branches also change proxy.filePath and the toolbar text, so the
     * proxy's panel must already exist. Unknown types get an UnsupportedReader with open result 4.
     */
    public static ReaderFacade getReaderFile(int readerType, Context context, String filePath, FileReaderProxy proxy, String postUrl, String postData, int localMusicIndex, com.tencent.mtt.external.reader.ReaderFileStatistic statistic) {
        ReaderFacade bookReader;
        FileLog.log("ThirdCall", "thirdcall FileReaderController FileReaderProxy 2 getReaderFile");
        if (readerType == 0) {
            // The extension is resolved in order: the proxy's fileExt, then the extension taken
            // from the path, then an empty string if both are missing.
            String ext = proxy.fileExt;
            if (ext.equalsIgnoreCase("")) {
                ext = FileUtils.getFileExt(filePath);
                if (ext == null) {
                    ext = "";
                }
            }
            // An extras bundle whose REQ_FEATURE_ID equals 4011 sends the file to
            // ExtraFeatureReader, whatever its extension.
            Bundle extra = proxy.bundle.getBundle("key_reader_extrals");
            if (extra == null || !extra.containsKey("REQ_FEATURE_ID") || 4011 != extra.getInt("REQ_FEATURE_ID")) {
                if (FileTypeChecker.isDocumentExt(ext) || FileTypeChecker.isReadableExt(ext)) {
                    // InternalDocReader is used only when shouldUseOwnReader() and
                    // internalPreferred are both true. For example, sourceType 6 with the default
                    // internalPreferred gets InternalDocReader, while the default sourceType 3
                    // with an empty channelId gets LocalDocReader.
                    if (!proxy.shouldUseOwnReader() || !proxy.internalPreferred) {
                        StatManager.getInstance().userBehaviorStatistics("");
                        String kernel = FileTypeUtils.getStatKey(ext);
                        if (!TextUtils.isEmpty(kernel)) {
                            if (!proxy.isFromThirdParty()) {
                                StatManager.getInstance().userBehaviorStatistics("" + kernel);
                            } else if (proxy.isWeChat()) {
                                StatManager.getInstance().userBehaviorStatistics("" + kernel);
                            }
                        }
                        bookReader = new LocalDocReader(context, filePath, ext, proxy);
                        FileLog.log("ThirdCall", "thirdcall FileReaderController FileReaderProxy 2 getReaderFile 2");
                    } else {
                        bookReader = new InternalDocReader(context, proxy, filePath, LocalDocReader.getCacheDir(), statistic);
                        FileLog.log("ThirdCall", "thirdcall FileReaderController FileReaderProxy 2 getReaderFile 1");
                    }
                    // Both document readers record the open, but UnsupportedReader and the other
                    // branches do not.
                    FileOpenRecorder.getInstance().recordOpen(filePath);
                } else {
                    bookReader = new UnsupportedReader(context);
                    FileLog.log("ThirdCall", "thirdcall FileReaderController FileReaderProxy 2 getReaderFile 3");
                }
            } else {
                StatManager.getInstance().userBehaviorStatistics("");
                bookReader = new ExtraFeatureReader(context, filePath, ext, proxy, extra);
            }
        } else if (readerType == 14) {
            // The package branch sets the open result and extension and flushes the statistic
            // before the reader is even constructed.
            statistic.setOpenResult(1);
            statistic.setFileExt("apk.1");
            statistic.addToStatManager(true);
            StatManager.getInstance().userBehaviorStatistics("");
            bookReader = new PackageReader(context, filePath, proxy);
        } else if (readerType == 9) {
            // When this returns null, applyArguments skips attachReader, so the container is left
            // without a reader view.
            if (FileReaderControllerProxy.getInstance().getLocalMusicList() == null || FileReaderControllerProxy.getInstance().getLocalMusicList().size() < 1) {
                bookReader = null;
            } else {
                StatManager.getInstance().userBehaviorStatistics("");
                bookReader = new MusicReader(context, proxy, FileReaderControllerProxy.getInstance().getLocalMusicList(), localMusicIndex, statistic);
            }
        } else if (readerType == 7) {
            StatManager.getInstance().userBehaviorStatistics("");
            bookReader = new MusicReader(context, filePath, proxy, statistic);
        } else if (readerType == 5) {
            StatManager.getInstance().userBehaviorStatistics("");
            bookReader = new ApkReader(context, postUrl, postData, proxy, statistic);
            // Only one leading dot is removed, so "..x" becomes ".x". The change goes to
            // proxy.filePath after ApkReader has already been built with postUrl and postData.
            if (filePath.startsWith(".")) {
                proxy.filePath = filePath.substring(1);
            }
            proxy.setToolbarText(proxy.filePath);
        } else if (readerType == 8) {
            StatManager.getInstance().userBehaviorStatistics("");
            if (filePath.startsWith(".")) {
                proxy.filePath = filePath.substring(1);
            }
            // Remote files always show a fixed page counter instead of a name.
            proxy.setToolbarText("1/1");
            bookReader = new RemoteFileReader(context, proxy, postUrl, postData, statistic);
        } else if (readerType == 11) {
            StatManager.getInstance().userBehaviorStatistics("");
            // Both SVG branches mark the open as successful when the reader is created, not when
            // it renders.
            statistic.setFileExt("svg");
            statistic.setOpenResult(1);
            statistic.addToStatManager(true);
            bookReader = new SvgReader(context, filePath, null, proxy);
        } else if (readerType == 12) {
            StatManager.getInstance().userBehaviorStatistics("");
            statistic.setFileExt("svg");
            statistic.setOpenResult(1);
            statistic.addToStatManager(true);
            bookReader = new SvgPageReader(context, filePath, postUrl, proxy, statistic);
        } else {
            // Any other readerType falls through to here and records the resolved extension with
            // open result 4.
            String fileExt = proxy.fileExt;
            if (fileExt.equalsIgnoreCase("")) {
                fileExt = FileUtils.getFileExt(filePath);
                if (fileExt == null) {
                    fileExt = "";
                }
            }
            statistic.setFileExt(fileExt);
            statistic.setOpenResult(4);
            bookReader = new UnsupportedReader(context);
        }
        return bookReader;
    }

    /**
     * Shows the lead dialog once per install: the settings flag is set when the dialog is shown,
     * and the image fetch only decides whether the dialog has a picture.
     */
    private void showThirdCallLeadDialog() {
        if (!SettingManager2.getInstance().getBoolean("has_thirdcall_reader_dialog_show", false)) {
            QImageFetcher.getInstance().fetchPicture("https://res.example/file/reader_thirdcall_lead_dialog_img.png", this.context, new QImageManagerBase.RequestPicListener() {
                @Override
                public void onRequestSuccess(Bitmap bitmap, String url, Object requestParam) {
                    // The dialog appears whether the fetch succeeds or fails; only a successful
                    // fetch adds the bitmap as its image.
                    FileReaderProxy.this.showThirdCallDialog(new BitmapDrawable(bitmap));
                }

                @Override
                public void onRequestFail(Throwable t, String url) {
                    FileReaderProxy.this.showThirdCallDialog(null);
                }
            });
        }
    }

    /**
     * Button id 100 opens the recent-documents tab in a new window, and id 101 only logs a
     * counter; any other id does nothing.
     */
    private void showThirdCallDialog(Drawable imagetDrawable) {
        DialogBuilder builder = new DialogBuilder();
        builder.setMessage("\u4f60\u53ef\u4ee5\u5728QQ\u6d4f\u89c8\u5668\u201c\u6587\u4ef6>\u6700\u8fd1\u6587\u6863\u201d\u4e2d\u67e5\u770b\u5f53\u524d\u6587\u6863").setCancelButton("").setConfirmButton("", 1);
        if (imagetDrawable != null) {
            builder.setImage(imagetDrawable, false);
        }
        AlertDialog dialog = builder.build();
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case 100:
                        StatManager.getInstance().userBehaviorStatistics("BMSY260");
                        FileEventCenter.getInstance().notifyFileOpened(FileReaderProxy.this.filePath);
                        // callFrom and callerName are added only when callFrom is non-empty. For
                        // sourceType 7 with a document, reportOpenEvents set callFrom "XT_DOC" and
                        // callerName empty, so the URL ends "&callFrom=XT_DOC&callerName=".
                        String startUrl = !TextUtils.isEmpty(FileReaderProxy.this.callFrom) ? "qb://tab/file?target=recentDoc&animation=cardAnimation&callFrom=" + FileReaderProxy.this.callFrom + "&callerName=" + FileReaderProxy.this.callerName : "qb://tab/file?target=recentDoc&animation=cardAnimation";
                        FunctionWindowParams params = new FunctionWindowParams(startUrl);
                        params.setNewWindow(true);
                        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
                        return;
                    case 101:
                        StatManager.getInstance().userBehaviorStatistics("BMSY261");
                        return;
                    default:
                        return;
                }
            }
        });
        dialog.show();
        StatManager.getInstance().userBehaviorStatistics("BMSY259");
        // Set after show(), so a later showThirdCallLeadDialog call returns without fetching
        // again.
        SettingManager2.getInstance().setBoolean("has_thirdcall_reader_dialog_show", true);
    }

    /**
     * Does nothing for null args, which leaves panel null and no reader attached. Otherwise it
     * runs in this order: bundle fields, path normalisation, extension, panel, reader, open
     * events, then the document-only side effects.
     */
    private void applyArguments(Bundle args) {
        if (args != null) {
            this.bundle = args;
            this.readerType = args.getInt("key_reader_type");
            this.filePath = args.getString("key_reader_path");
            this.passedExtension = args.getString("key_reader_extension");
            // A missing key gives 3, which is not a third-party value, so the file is treated as
            // opened in-app.
            this.sourceType = args.getInt("key_reader_from", 3);
            this.sourcePackage = args.getString("key_reader_source_packagename");
            // Filled before getReaderFile because several readers receive this statistic and add
            // to it.
            this.statistic.setFrom(this.sourceType, this.sourcePackage);
            this.statistic.setIntentData(args.getString("file_intent_data"));
            this.channelId = args.getString("ChannelID");
            // Normalised to non-null so that isFromQQ and the checks below can call
            // equalsIgnoreCase on it.
            if (this.channelId == null) {
                this.channelId = "";
            }
            this.callFrom = args.getString("callFrom", "");
            this.callerName = args.getString("callerName", "");
            this.scene = args.getString("scene", "");
            this.weChatCaller = "WX".equals(this.callerName);
            // Normalised before setFileExt, so an extension taken from the path uses the
            // normalised form.
            this.filePath = FileInfoUtils.normalizeCasePath(this.filePath, FileUtils.getSDcardDir());
            MttLoader.BrowserInfo info = MttLoader.getBrowserInfo(this.context);
            if (info != null && info.ver > 0) {
                this.statistic.setQBVer(String.valueOf(info.ver));
            }
            setFileExt(this.passedExtension);
            String postUrl = args.getString("key_reader_url");
            String postData = args.getString("key_reader_post_data");
            int index = args.getInt("key_reader_current_index", 0);
            this.shareEnabled = args.getBoolean("key_reader_share", true);
            // Needs fileExt and context, so it has to run after setFileExt.
            updateShowOtherApps();
            String fileName = "";
            if (this.filePath != null) {
                // 47 and 46 are the character codes of '/' and '.'. For example,
                // "/sdcard/Docs/report.v2.pdf" gives "report.v2". A name whose only dot is its
                // first character, such as ".nomedia", stays whole because the dot index must be
                // above 0, and a path with no slash is used whole.
                fileName = (String) this.filePath.subSequence(this.filePath.lastIndexOf(47) + 1, this.filePath.length());
                if (!(TextUtils.isEmpty(fileName) || fileName.lastIndexOf(46) <= 0)) {
                    fileName = fileName.substring(0, fileName.lastIndexOf(46));
                }
            }
            // Must come before getReaderFile: reader branches call proxy.setToolbarText, and
            // attachReader updates the panel.
            initPanel(fileName);
            ReaderFacade reader = getReaderFile(this.readerType, this.context, this.filePath, this, postUrl, postData, index, this.statistic);
            FileLog.log("ThirdCall", "thirdcall FileReaderController FileReaderProxy 2 getReaderFile 8");
            if (reader != null) {
                attachReader(reader);
                FileLog.log("ThirdCall", "thirdcall FileReaderController FileReaderProxy 2 getReaderFile 9");
            }
            // Runs after the reader is attached and may replace callFrom and callerName, which the
            // later dialog and the constructor's report then use.
            reportOpenEvents();
            if (FileCategoryChecker.isDocument(this.filePath)) {
                if (isWeChat()) {
                    SettingManager2.getInstance().setString("last_open_path_in_wx", getFilePath());
                }
                // Every source except the default 3 is recorded with FileStatManager.
                if (this.sourceType != 3) {
                    FileStatManager.getInstance().recordFile(this.filePath);
                }
                FileEventCenter.getInstance().notifyFileOpened(this.filePath);
                // The lead dialog is offered only to sourceType 7 opens whose channel is not the
                // one isFromQQ matches.
                if (this.sourceType == 7 && !this.channelId.equalsIgnoreCase("com.tencent.mobileqq")) {
                    showThirdCallLeadDialog();
                }
            }
        }
    }

    /**
     * Replaces callFrom and callerName according to file category and origin, for third-party
     * sources and for sourceType 4; other sources keep the bundle values and report nothing here.
     * For example, sourceType 4 with a music file gives callFrom "DL_MUSIC".
     */
    private void reportOpenEvents() {
        if (isFromThirdParty()) {
            if (FileCategoryChecker.isDocument(this.filePath)) {
                if (isWeChat()) {
                    setCallInfo("", "");
                } else if (isFromQQ()) {
                    setCallInfo("", "QQ");
                } else if (this.sourceType == 17) {
                    setCallInfo("", "");
                } else {
                    setCallInfo("XT_DOC", "");
                }
            } else if (FileCategoryChecker.isMusic(this.filePath)) {
                if (isWeChat()) {
                    setCallInfo("XT_MUSIC", "");
                } else if (isFromQQ()) {
                    setCallInfo("XT_MUSIC", "QQ");
                } else {
                    setCallInfo("XT_MUSIC", "");
                }
            } else if (FileTypeChecker.isApk(this.filePath, null)) {
                if (isWeChat()) {
                    setCallInfo("XT_APK", "");
                } else if (isFromQQ()) {
                    setCallInfo("XT_APK", "QQ");
                } else {
                    setCallInfo("XT_APK", "");
                }
            }
            // Both reporting branches send the values just chosen; a third-party file that is not
            // a document, music or APK keeps the bundle values.
            FileStatReporter.getInstance().reportEnterFile(this.callFrom, this.callerName);
        } else if (this.sourceType == 4) {
            if (FileCategoryChecker.isDocument(this.filePath)) {
                setCallInfo("DL_DOC", "");
            } else if (FileCategoryChecker.isMusic(this.filePath)) {
                setCallInfo("DL_MUSIC", "");
            }
            FileStatReporter.getInstance().reportEnterFile(this.callFrom, this.callerName);
        }
    }

    private void setCallInfo(String callFrom, String callerName) {
        this.callFrom = callFrom;
        this.callerName = callerName;
    }

    /**
     * Returns one shared statistic object, built on the first call.
     */
    public static ReaderFileStatistic getOtherStatistic() {
        if (otherStatistic == null) {
            otherStatistic = ReaderFileStatistic.create(-1, "OtherStatistic", "otherProxy", "unknown");
        }
        return otherStatistic;
    }

    /**
     * Pops whatever page is on top of the controller, then destroys the browser page's WebView if
     * one exists; onBackPressed calls this when the browser page cannot go back.
     */
    public void closeOutline() {
        ReaderController.getInstance().setListener(null);
        this.controller.popPage();
        if (this.browserPage != null) {
            this.browserPage.destroyWebView();
            this.browserPage = null;
        }
    }

    /**
     * True for own-reader sources until setSuppressed(true) or setPendingPath sets suppressed.
     */
    public boolean isBackBlocked() {
        return shouldUseOwnReader() && !this.suppressed;
    }

    @Override
    public void release() {
        // The container check makes the view, reader and panel teardown run at most once, because
        // container is nulled here; a second call skips that block.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
            if (this.readerFacade != null) {
                this.readerFacade.destroy();
            }
            this.readerFacade = null;
            this.panel.release();
        }
        if (this.browserPage != null) {
            this.browserPage.destroyWebView();
            this.browserPage = null;
        }
        this.context = null;
        // The statistic is flushed on every call, including repeat calls.
        this.statistic.addToStatManager(true);
        String fileType = FileTypeUtils.getStatKey(this.fileExt);
        if (!TextUtils.isEmpty(fileType)) {
            if (!isFromThirdParty()) {
                StatManager.getInstance().userBehaviorStatistics("" + fileType);
            } else if (isWeChat()) {
                StatManager.getInstance().userBehaviorStatistics("" + fileType);
            }
        }
        ReaderController.getInstance().release();
    }

    /**
     * Returns false only when no reader is attached or the reader declines the back press, which
     * lets the caller handle it. Before returning false for a declining reader, it may show the
     * floating entry.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = true;
        if (this.browserPage != null) {
            if (!this.browserPage.goBackIfPossible()) {
                closeOutline();
            }
        } else if (this.feedbackPage != null) {
            closeFeedback();
        } else if (this.saveAsPage != null) {
            closeSaveAsPage(true);
        } else {
            if (this.readerFacade != null) {
                handled = this.readerFacade.onBackPressed();
                if (!handled) {
                    showOnlyUnlessSuppressed();
                }
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public boolean onPageShown() {
        // The panel is told the document is open unless the outline page is on top.
        if (!(this.controller.getCurrentContentView() instanceof OutlinePage)) {
            this.panel.notifyDocOpened();
        }
        return true;
    }

    public String getFilePath() {
        return this.filePath;
    }

    @Override
    public DocReaderPanel getPanel() {
        return this.panel;
    }

    public String getFileExt() {
        return this.fileExt;
    }

    public FileReaderController.ThirdPartyMenuData getThirdPartyMenuData() {
        return this.controller.getThirdPartyMenuData();
    }

    // Offers the floating entry for WeChat documents, at most once an hour.
    public void showOnlyUnlessSuppressed() {
        // All three conditions must hold: the path is a document, the source passes isWeChat, and
        // the SHOW_HEADSUP_BACK_FROM_WX_READER setting is true.
        if (FileCategoryChecker.isDocument(this.filePath) && isWeChat() && SettingManager2.getInstance().getBoolean("SHOW_HEADSUP_BACK_FROM_WX_READER", false)) {
            long now = System.currentTimeMillis();
            // 3600000 ms is one hour. If the entry was last shown at time t, a call at t + 3600001
            // shows it again. The default of 0 lets the first call pass.
            if (now - SettingManager2.getInstance().getLong("key_headesup_last_show_time", 0L) > 3600000L) {
                Activity parent = FunctionWindowManager.getInstance().getCurrentActivity();
                if (parent != null) {
                    Intent intent = new Intent(parent, FloatActivity.class);
                    intent.putExtra("key_path", getFilePath());
                    intent.putExtra("callFrom", this.callFrom);
                    intent.putExtra("callerName", this.callerName);
                    // The intent names the current activity, but it is started from this.context,
                    // and the next line casts that context to Activity, so this path requires the
                    // proxy's context to be an Activity.
                    this.context.startActivity(intent);
                    ((Activity) this.context).overridePendingTransition(R.anim.activity_enter_top_to_bottom, 0);
                    // The time is stored only after the activity has been started, so a call with
                    // no current activity does not start the one-hour wait.
                    SettingManager2.getInstance().setLong("key_headesup_last_show_time", now);
                }
            }
        }
    }

    /**
     * Builds a disabled CleanRuleManager rooted at the SD card that ignores the browser's
     * editcopyfiles directory, then asks FileLocator to scan with it; it does nothing when there
     * is no SD card directory.
     */
    public void scanEditCopyFiles() {
        List<String> list = new ArrayList();
        File sdcardDir = FileUtils.getSDcardDir();
        if (sdcardDir != null) {
            list.add(FileUtils.getQQBrowserDir().getAbsolutePath() + File.separator + "editcopyfiles");
            CleanRuleManager rulePage = new CleanRuleManager(sdcardDir);
            rulePage.enabled = false;
            rulePage.ignoredNames.addAll(list);
            FileLocator.getInstance().scan(rulePage, null);
        }
    }

    public ReaderFileStatistic getStatistic() {
        return this.statistic;
    }

    /**
     * The reader is resized when present, and any running panel search is stopped either way.
     */
    @Override
    public void onLayoutChanged(int width, int height) {
        if (this.readerFacade != null) {
            this.readerFacade.onSizeChanged(width, height);
        }
        this.panel.stopSearch();
    }

    public void closeWindowWithResult(int resultCode, Intent data) {
        this.controller.closeWindow(resultCode, data);
    }

    /**
     * An existing save-as page is destroyed before a new one replaces it. The page gets the cache
     * path and display name from buildFileBundle and is then pushed on top.
     */
    public void showSaveAsPage(int target, boolean showAd) {
        if (this.saveAsPage != null) {
            this.saveAsPage.destroy();
            this.saveAsPage = null;
        }
        this.saveAsPage = new SaveAsPage(this.context, this, target);
        Bundle bundle = buildFileBundle(this.filePath, showAd);
        this.saveAsPage.setFile(bundle.getString("path"), bundle.getString("name"));
        this.saveAsPage.load();
        this.controller.pushPage(this.saveAsPage);
    }

    // Cache path (keyed by file and modification time) and display name of the file.
    private Bundle buildFileBundle(String filePath, boolean showAd) {
        // For example, "/sdcard/a/report.docx" last modified at 1000 gets the cache name md5 of
        // "/sdcard/a/report.docx1000". Editing the file changes the time and so gives a new entry.
        File file = new File(filePath);
        long lm = file.lastModified();
        String name = file.getName();
        String path = LocalDocReader.getCacheDir() + File.separator + Md5Utils.getMD5(file + String.valueOf(lm));
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        String newName = name;
        int lastSepPosition = name.lastIndexOf(".");
        String baseName = lastSepPosition < 0 ? name : name.substring(0, lastSepPosition);
        // The display name keeps the base name and swaps in fileExt. For example, "report.docx"
        // with fileExt "pdf" becomes "report.pdf", and a name with no dot keeps all of it as the
        // base.
        if (!TextUtils.isEmpty(this.fileExt)) {
            newName = baseName + "." + this.fileExt;
        }
        if (showAd) {
            String ext = FileUtils.getFileExt(newName);
            if (!(TextUtils.isEmpty(ext) || (!ext.equalsIgnoreCase("doc") && !ext.equalsIgnoreCase("") && !ext.equalsIgnoreCase("")))) {
                newName = newName + "";
            }
        }
        bundle.putString("name", newName);
        return bundle;
    }

    public void attachReader(ReaderFacade facade) {
        if (facade != null) {
            // The old reader is destroyed before the new view is added, so two live readers never
            // coexist.
            if (this.readerFacade != null) {
                this.readerFacade.destroy();
            }
            this.container.addView(facade.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.readerFacade = facade;
            // The title bar is updated after readerFacade is assigned, and bringAllToFront runs
            // after addView, so the panel is put back over the newly added reader view.
            this.panel.updateTitleBarState();
            facade.onShow();
            this.panel.bringAllToFront();
        }
    }

    /**
     * Creates the panel over the container and sets the title. Third-party sources get the
     * THIRD_PARTY title bar mode, and the method ends by calling the onInit hook, which is empty
     * in this class.
     */
    void initPanel(String title) {
        this.panel = new DocReaderPanel(this.context, this.container, this);
        if (title != null) {
            this.panel.setToolbarText(title);
        }
        if (isFromThirdParty()) {
            this.panel.setTitleBarMode(TitleBarMode.THIRD_PARTY);
        }
        onInit();
    }

    /**
     * Sends a beacon event in which an empty or null callFrom becomes "UNKNOWN" and a null
     * callerName becomes an empty string.
     */
    public void reportHomeEvent(String eventName, String callFrom, String callerName) {
        Map<String, String> map = new HashMap();
        map.put("eventName", eventName);
        map.put("callFrom", TextUtils.isEmpty(callFrom) ? "UNKNOWN" : callFrom);
        map.put("callerName", TextUtils.isEmpty(callerName) ? "" : callerName);
        StatManager.getInstance().statWithBeacon("file_homepage_event", map);
    }

    public void showOutline(ArrayList<PDFOutlineData> vector) {
        OutlinePage.OutlineListener listener = new OutlinePage.OutlineListener() {
            @Override
            public void onOutlineClick(int pageid, Bundle b) {
                // The host event 4009 is sent only when the clicked entry's bundle sets
                // "jumppage"; the outline page is popped in both cases.
                if (b.getBoolean("jumppage")) {
                    FileReaderProxy.this.panel.dispatchHostEvent(4009, b, null);
                }
                FileReaderProxy.this.controller.popPage();
            }
        };
        // The variant page is used for the isWeChat source or a transparent title, and it gets the
        // same title bar colour as the reader.
        OutlinePage panel = (isWeChat() || isTitleTransparent()) ? new OutlinePageVariant(this.context, listener) : new OutlinePage(this.context, listener);
        panel.setOutlineData(vector);
        panel.setTitleBarColor(getTitleBarColor());
        this.controller.pushPage(panel);
    }

    public void setTitleBarVisible(boolean visible) {
        this.panel.setTitleBarVisible(visible);
    }

    /**
     * The attached reader gets the first chance to handle a feature id. Without a reader this
     * returns false, so shareFile (1), saveToMedia (2) and openBySystem (3) run their own
     * fallback.
     */
    boolean handleFeature(int featureId) {
        if (this.readerFacade != null) {
            return this.readerFacade.handleFeature(featureId);
        }
        return false;
    }

    /**
     * The menu index is ignored; every call refreshes the skin of the panel and of the reader.
     */
    @Override
    public void onOptionsMenu(int which) {
        this.panel.refreshSkin();
        if (this.readerFacade != null) {
            this.readerFacade.refreshSkin();
        }
    }

    /**
     * A null ext is derived from filePath, so filePath must already be set. An explicit value,
     * even an empty one, is stored as given.
     */
    public void setFileExt(String ext) {
        if (ext == null) {
            this.fileExt = FileUtils.getFileExt(this.filePath);
            if (this.fileExt == null) {
                this.fileExt = "";
            }
        } else {
            this.fileExt = ext;
        }
    }

    public void onInit() {
    }

    public void setToolbarText(String title) {
        this.panel.setToolbarText(title);
    }

    /**
     * Also switches the panel's save label, which setPendingPath does not do.
     */
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
        this.panel.setSaveLabel(suppressed);
    }

    /**
     * canShowOtherApps keeps its previous value when the file-open service is unavailable.
     */
    public void updateShowOtherApps() {
        IFileOpenManager fileOper = QBContext.getInstance().getService(IFileOpenManager.class);
        if (fileOper != null) {
            this.canShowOtherApps = fileOper.canShowOtherApps(this.fileExt, this.context);
        }
    }

    public void switchToSave() {
        this.panel.setTitleBarMode(TitleBarMode.SAVE);
    }

    /**
     * A passed-in extension is kept across path changes; the extension is re-derived from the new
     * path only when none was passed.
     */
    public void updatePath(String newFilePath) {
        this.filePath = newFilePath;
        if (TextUtils.isEmpty(this.passedExtension)) {
            setFileExt(null);
        }
    }

    public void onBack() {
        this.controller.backPress();
        showOnlyUnlessSuppressed();
    }

    /**
     * Sets suppressed directly, so isBackBlocked turns false without the save label being updated.
     */
    public void setPendingPath(String path) {
        this.pendingPath = path;
        this.suppressed = true;
    }

    public void shareFile(String shareFile) {
        if (!handleFeature(1)) {
            StatManager.getInstance().userBehaviorStatistics("AHNG2021");
            // A null argument means sharing the current file; nothing is sent if the share service
            // is missing.
            if (shareFile == null) {
                shareFile = this.filePath;
            }
            if (shareFile != null && QBContext.getInstance().getService(IShare.class) != null) {
                QBContext.getInstance().getService(IShare.class).sendFilesUsingLocalApps(this.context, new String[]{shareFile}, null);
            }
        }
    }

    public void openBySystem() {
        if (!handleFeature(3)) {
            StatManager.getInstance().userBehaviorStatistics("");
            IFileOpenManager fileOper = QBContext.getInstance().getService(IFileOpenManager.class);
            if (fileOper != null) {
                fileOper.openFileBySystem(this.filePath, null, this.fileExt, true, 3);
            }
        }
    }

    public void saveAs(String filePath) {
        // The save-as page is closed without the skin-changed flag before the panel writes to the
        // chosen path.
        closeSaveAsPage(false);
        if (this.panel != null) {
            this.panel.saveAsToPath(filePath);
        }
    }

    public void handleRotation() {
        this.controller.handleRotation();
    }

    /**
     * Pops the top page even when saveAsPage is null.
     */
    public void closeSaveAsPage(boolean skinChanged) {
        this.controller.popPage(skinChanged);
        if (this.saveAsPage != null) {
            this.saveAsPage.destroy();
            this.saveAsPage = null;
        }
    }

    public void saveToMedia() {
        if (!handleFeature(2)) {
            String mediaDir = QBContext.getInstance().getService(IHostFileServer.class).getMediaDir(5).getAbsolutePath();
            File file = new File(this.filePath);
            String fileName = file.getName();
            // One leading dot is dropped from the name, so "/sdcard/Download/.a.pdf" targets
            // "a.pdf" in the media directory.
            if (fileName.startsWith(".")) {
                fileName = file.getName().substring(1);
            }
            String path = mediaDir + File.separator + fileName;
            // The paths are compared case-insensitively. If the file is already at the target it
            // is only recorded and a notification is shown; any exception from the notification
            // service is ignored.
            if (path.equalsIgnoreCase(file.getAbsolutePath())) {
                FileRecordManager.getInstance().addRecord(path);
                File f = new File(path);
                String title = ContextHolder.getAppContext().getString(R.string.reader_notify_text_save_sucsess);
                try {
                    QBContext.getInstance().getService(INotify.class).showArchiveSaveNotify(title, f.getParent(), f.getName(), false);
                } catch (Exception e) {
                }
            } else {
                // The free name returned by renameFileIfExist is appended to mediaDir, and the
                // file is moved there.
                path = FileUtils.renameFileIfExist(mediaDir, fileName);
                FileMoveHelper.moveFile(file.getAbsolutePath(), mediaDir + File.separator + path);
            }
        }
    }

    public void startQQBrowser() {
        // Opens the browser home page with login, channel and position extras; when no activity
        // can take the intent, the exception goes to the statistic instead of being thrown.
        Intent intent = MttLoader.getIntent(this.context, "qb://home");
        if (intent != null) {
            try {
                intent.putExtra("loginType", 31);
                intent.putExtra("ChannelID", "otherapp");
                intent.putExtra("PosID", "4");
                this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                this.statistic.reportException("FileReaderProxy:startQQBrowser", e);
            }
        }
    }

    public void showSystemBar() {
        this.controller.showSystemBar();
    }

    public void hideSystemBar() {
        this.controller.hideSystemBar();
    }

    public boolean isFromThirdParty() {
        // True for sourceType 5, 6, 7, 14 or 17, so both isWeChat (6) and sourceType 5 imply
        // third-party.
        return (this.sourceType == 5 || this.sourceType == 6 || this.sourceType == 7 || this.sourceType == 17) ? true : this.sourceType == 14;
    }

    public boolean isWeChat() {
        return this.sourceType == 6;
    }

    public boolean shouldUseOwnReader() {
        // && binds tighter than ||, so the channel test runs only when the source is neither
        // isWeChat nor isFromQQ, and then requires a non-empty channelId.
        return isWeChat() || isFromQQ() || !TextUtils.isEmpty(this.channelId) && (this.channelId.equalsIgnoreCase("com.tencent.wework") || this.channelId.equalsIgnoreCase(""));
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isFromQQ() {
        // Either sourceType 5 or a case-insensitive match on channelId counts, so a
        // non-third-party sourceType can still pass through the channel.
        return this.sourceType == 5 || this.channelId.equalsIgnoreCase("com.tencent.mobileqq");
    }

    @Deprecated
    public boolean isOtherSource() {
        // True only when the source is not third-party, shouldUseOwnReader is false and ready is
        // false.
        return (isFromThirdParty() || shouldUseOwnReader() || this.ready) ? false : true;
    }

    @Deprecated
    public boolean isWeChatOrLegacy() {
        return isWeChat() || this.legacy;
    }

    public boolean isShareableExt() {
        boolean z = true;
        // Compares the lowercased fileExt with each entry of a fixed list and returns false for an
        // empty or null fileExt.
        String[] shareableExts = new String[]{"", "", "", "", "", ""};
        if (!TextUtils.isEmpty(this.fileExt)) {
            String ext = this.fileExt.toLowerCase();
            for (String equals : shareableExts) {
                if (ext.equals(equals)) {
                    return z;
                }
            }
        }
        z = false;
        return z;
    }

    public int getTitleBarColor() {
        FileReaderController.ThirdPartyMenuData target = this.controller.getThirdPartyMenuData();
        // A titleBarColor of -1, or no menu data, means the reader's own resource colour is used.
        if (target == null || target.titleBarColor == -1) {
            return ResourceUtils.getColor(R.color.reader_titlebar_bg);
        }
        return target.titleBarColor;
    }

    public boolean isTitleTransparent() {
        FileReaderController.ThirdPartyMenuData target = this.controller.getThirdPartyMenuData();
        // Transparent only when the third-party menu data has titleBarStyle 1.
        if (target == null || target.titleBarStyle != 1) {
            return false;
        }
        return true;
    }

    public boolean isQqMail() {
        // Matches sourcePackage case-insensitively against one fixed package name; null or empty
        // never matches.
        return !TextUtils.isEmpty(this.sourcePackage) && this.sourcePackage.equalsIgnoreCase("com.tencent.androidqqmail");
    }

    // A file that can't be written where it is (another app's or a read-only copy) is saved as a new file.
    public boolean requiresSaveAs() {
        // File.canWrite also returns false for a missing file, so a path that no longer exists is
        // saved as a new file too.
        return !new File(this.filePath).canWrite();
    }

    public boolean isExternalSource() {
        return isFromThirdParty();
    }

    // Opened through the reader SDK: its menu clicks go back to the opening app.
    public boolean isSdkSource() {
        return getReaderSdkTarget() != null;
    }

    // Opened from this app's own pages.
    public boolean isInternalSource() {
        return !isFromThirdParty() && !isSdkSource();
    }

    public boolean isInternalEditSource() {
        // In-app opens count as editable in place only when the file is writable.
        return isInternalSource() && !requiresSaveAs();
    }

    public FileReaderController.ReaderSdkTarget getReaderSdkTarget() {
        return this.controller.getReaderSdkTarget();
    }

    /**
     * Re-sends the file-opened event for the current path so that listeners refresh their record
     * of it.
     */
    public void notifyFileChanged() {
        FileEventCenter.getInstance().notifyFileOpened(this.filePath);
    }

    // The menu item that needed the user signed in goes to the reader.
    public void continueAfterLogin() {
        this.panel.notifyAction(524288);
    }

    public void showRecentDocs() {
        // Same target as the lead dialog's confirm button, but without the animation parameter;
        // callFrom and callerName are added only when callFrom is non-empty.
        String startUrl = !TextUtils.isEmpty(this.callFrom) ? "qb://tab/file?target=recentDoc&callFrom=" + this.callFrom + "&callerName=" + this.callerName : "qb://tab/file?target=recentDoc";
        FunctionWindowParams params = new FunctionWindowParams(startUrl);
        params.setNewWindow(true);
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
    }

    public void openFeedback() {
        StatManager.getInstance().userBehaviorStatistics("AHNG2003");
        // The feedback page is built once and reused while it stays set; closeFeedback clears it,
        // so the next open builds a fresh one.
        if (this.feedbackPage == null) {
            this.feedbackPage = new FeedbackPage(this.context, this);
        }
        this.controller.pushPage(this.feedbackPage);
    }

    public void closeFeedback() {
        // Pops the top page even when no feedback page is set.
        this.controller.popPage();
        if (this.feedbackPage != null) {
            this.feedbackPage = null;
        }
    }

    public void sendFeedback() {
        // With the toggle on, the current page URL is encoded and added as "pageurl" before
        // loading; both paths send the same click_feedback event.
        if (ResourceUtils.isToggleOn(FeatureToggle.FEEDBACK_PAGE)) {
            String addedUrl = UrlUtils.addParamsToUrl("", "pageurl=" + UrlUtils.encode(BrowserUrlHolder.getInstance().getCurrentPage().getUrl()));
            FunctionWindowParams params1 = new FunctionWindowParams(addedUrl);
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params1);
            reportHomeEvent("click_feedback", "", "");
            return;
        }
        FunctionWindowParams params = new FunctionWindowParams("");
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
        reportHomeEvent("click_feedback", "", "");
    }
}
