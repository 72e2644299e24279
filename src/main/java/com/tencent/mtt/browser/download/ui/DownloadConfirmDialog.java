/*
 * Shows a bottom-sheet confirmation before a file download starts. It always offers a direct
 * download button, and when yybEnabled it adds a second button that routes the download through
 * the yyb client. The constructor builds every view and reads the button texts from
 * SettingManager2. Callers then supply the DownloadInfo with setDownloadInfo and the name with
 * setFileName, and call showDialog, which registers this object as a DownloadTaskManager safety
 * listener until the sheet is dismissed. The buttons set userConfirmed and actionTaken before
 * dismissing, and the dismiss listener reads those flags to choose its stats. The yyb path either
 * launches a tmast intent directly or, for low client version codes, downloads the client package
 * first and follows it through taskObserver.
 */
package com.tencent.mtt.browser.download.ui;

import MTT.SoftAnalyseInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.http.Apn;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.base.wup.DomainListDataManager;
import com.tencent.mtt.base.wup.facade.PreferenceKeys;
import com.tencent.mtt.browser.bra.business.PageBusinessInfo;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadStat;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.engine.DownloadTaskManager;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.external.market.facade.IMarketService;
import com.tencent.mtt.external.wifi.facade.IWifiService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.tbs.common.download.BaseDownloadManager;
import com.tencent.tmassistantsdk.CallYYB;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import qb.basebusiness.R;

/**
 * Added as a safety listener in showDialog and removed in the dismiss listener, so callbacks such
 * as updateWifiTip arrive between showing and dismissal.
 */
public class DownloadConfirmDialog implements DownloadTaskManager.SafetyListener {
    /**
     * Icon edge in pixels (60dp). The background's top margin is half of it.
     */
    private final static int ICON_SIZE;
    /**
     * Height in pixels (36dp) of each button. It is also used to push the direct button below the
     * yyb button.
     */
    private final static int BUTTON_HEIGHT;
    /**
     * Read only by the direct button handler: source 1 makes the ARNX34 stat depend on the
     * TOMARKET setting.
     */
    DownloadFlowController.DownloadTaskParams taskParams;

    static {
        ICON_SIZE = ResourceUtils.dip2px(60);
        BUTTON_HEIGHT = ResourceUtils.dip2px(36);
    }

    /**
     * Report payload set by setExtraData. While it is null, putReportExtra and putLocalExtra do
     * nothing.
     */
    JSONObject extraReport;
    /**
     * Must be set through setDownloadInfo before the sheet is dismissed or a button is clicked,
     * since those paths read its url and fileName without a null check.
     */
    DownloadInfo downloadInfo;
    QBFrameLayout contentLayout;
    QBLinearLayout topLayout;
    QBLinearLayout buttonLayout;
    public com.tencent.mtt.browser.security.facade.SecurityCheckResult securityChecker;
    Context context;
    com.tencent.mtt.view.image.FileIconView iconView;
    QBTextView fileNameView;
    QBTextView versionView;
    QBTextView tipsView;
    QBTextView wifiTipView;
    BaseDownloadManager.OnDownloadFeedbackListener feedbackListener;
    com.tencent.mtt.view.widget.ProgressButton directButton;
    com.tencent.mtt.view.widget.ProgressButton yybButton;
    /**
     * Guarded by this object's monitor: the direct button writes it as true, and the dismiss
     * listener reads it to detect an unconfirmed download.
     */
    public boolean userConfirmed;
    com.tencent.mtt.view.dialog.bottomsheet.BottomSheetDialog bottomSheet;
    String fileName;
    /**
     * When true, getFileNameInput returns null whatever the text. This class only initializes it
     * to false.
     */
    boolean fileNameLocked;
    SoftAnalyseInfo analyseInfo;
    String pageUrl;
    public boolean featureEnabled;
    /**
     * Client download task started by the yyb button. It is null until the first successful start;
     * after that, clicks pause or resume this task instead of creating a new one.
     */
    private DownloadTask yybDownloadTask;
    /**
     * True while the client download runs. The yyb button toggles it, and taskObserver clears it
     * on failure or completion. If it is still true at dismissal, a toast explains that the
     * download continues after install.
     */
    private boolean yybDownloading;
    /**
     * Set by dismissDialog and cleared by showDialog.
     */
    boolean dismissed;
    boolean started;
    boolean noAutoInstall;
    /**
     * Appended to the ALNS1_ stat on dismissal, so the default gives ALNS1_4.
     */
    int safetyLevel;
    boolean autoShow;
    /**
     * This flag, p3Ready and showP3 are all set to true together by the timer in setDownloadInfo.
     */
    boolean timeoutFired;
    boolean p3Ready;
    boolean showP3;
    boolean enabled;
    String yybShowStatId;
    String yybClickStatId;
    boolean businessRelative;
    boolean tbsRelative;
    /**
     * Set by either button before dismissDialog, so the dismiss listener reports cydown event 5
     * instead of 4 and skips the safety_dismiss report.
     */
    boolean actionTaken;
    public boolean redirectMode;

    /**
     * Chooses the Y or N variant of the tmast via value, which of the two client URLs is used, and
     * BZWY1xx versus BZWY2xx stats.
     */
    private boolean isYapk;

    /**
     * When true, yybEnabled is forced false, startDownload marks the task as from TBS, and the
     * direct button calls TbsDownloadHelper instead of opening the download page.
     */
    private boolean fromTbs;

    /**
     * Follows the client package download started by the yyb button. Each callback ignores tasks
     * whose URL is not one of the two fixed client URLs, so other downloads reported by the shared
     * service pass through untouched.
     */
    private TaskObserver taskObserver = new TaskObserver() {
        @Override
        public void onTaskCreated(Task task) {

        }

        @Override
        public void onTaskStarted(Task task) {

        }

        @Override
        public void onTaskProgress(Task task) {
            if (task == null || yybButton == null) {
                return;
            }

            // Only the client download drives the yyb progress bar. The cast relies on these tasks
            // being DownloadTask instances.
            if (TextUtils.equals(task.getTaskUrl(), "https://store-cdn.example/client/download?g_f=1005340")
                    || TextUtils.equals(task.getTaskUrl(), "https://store-cdn.example/client/download?g_f=1005341")) {
                yybButton.setProgress(((DownloadTask) task).getProgress());
            }
        }

        @Override
        public void onTaskExtEvent(Task task) {

        }

        @Override
        public void onTaskFailed(Task task) {
            if (task == null) {
                return;
            }

            if (task.getTaskUrl().equals("https://store-cdn.example/client/download?g_f=1005340")
                    || task.getTaskUrl().equals("https://store-cdn.example/client/download?g_f=1005341")) {
                // Observer removal and the button reset are posted to the main thread. Restoring
                // the yyb text and re-enabling the direct button lets the user retry through yyb
                // or fall back to a normal download.
                BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        QBContext.getInstance().getService(IBussinessDownloadService.class).removeTaskObserver(taskObserver);
                        yybDownloading = false;
                        if (yybButton != null) {
                            yybButton.setText(yybDownloadText);
                        }
                        if (directButton != null) {
                            directButton.setEnabled(true);
                            directButton.setStyle(7);
                        }
                    }
                });
            }
        }

        @Override
        public void onTaskCompleted(Task task) {
            if (task == null) {
                return;
            }

            if (TextUtils.equals(task.getTaskUrl(), "https://store-cdn.example/client/download?g_f=1005340")
                    || TextUtils.equals(task.getTaskUrl(), "https://store-cdn.example/client/download?g_f=1005341")) {
                // Cleared before anything else, so a dismissal after this point no longer shows
                // the install toast.
                yybDownloading = false;
                // The button is restyled only when the feature is on and its text is non-empty.
                // The change runs through TaskExecutor on the UI thread.
                if (yybButton != null && yybEnabled && !TextUtils.isEmpty(yybDownloadText)) {
                    TaskExecutor.runOnUiThread(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            yybButton.setStyle(7);
                            yybButton.setBackgroundNormalIds(qb.res.Drawables.btn_primary_bg, 0);
                            yybButton.setTextColorNormalIds(R.color.theme_common_color_a5);
                            yybButton.setText(yybDownloadText);
                            return null;
                        }
                    });
                }
                StatManager.getInstance().userBehaviorStatistics("DGA09");

                // The Y or N stat pair follows isYapk, like every BZWY stat in this class.
                if (isYapk) {
                    StatManager.getInstance().userBehaviorStatistics("BZWY103");
                } else {
                    StatManager.getInstance().userBehaviorStatistics("BZWY203");
                }

                // Removal is posted to the main thread, the same thread the click handler used to
                // add the observer.
                BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        // 下载后移除taskObserver
                        QBContext.getInstance().getService(IBussinessDownloadService.class).removeTaskObserver(taskObserver);
                    }
                });

                // After the client package finishes downloading, watch for package added or
                // replaced broadcasts. The package data scheme is needed for these actions to
                // match.
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                filter.addDataScheme("package");

                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String packageName = PackageUtils.getPkgNameFromIntent(intent);
                        // Broadcasts about any other package are ignored, so installs of unrelated
                        // apps trigger nothing.
                        if (!TextUtils.equals("com.tencent.android.qqdownloader", packageName)) {
                            return;
                        }

                        StatManager.getInstance().userBehaviorStatistics("DGA10");
                        if (isYapk) {
                            StatManager.getInstance().userBehaviorStatistics("BZWY104");
                        } else {
                            StatManager.getInstance().userBehaviorStatistics("BZWY204");
                        }

                        // After a 1000 ms delay on the main looper, the original download URL is
                        // handed to the newly installed client through an ACTION_VIEW intent, and
                        // the sheet is dismissed. If startActivity throws, the sheet stays open
                        // and no BZWY stat is sent.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The via value depends on isYapk. The original download URL is
                                // encoded after downl_url=, so its own query stays inside it.
                                String tmastDownloadUrl = "tmast://download?via="
                                        + (isYapk ? "ANDROID.QQBROWSER.YAPKDOWNLOAD" : "ANDROID.QQBROWSER.NAPKDOWNLOADER")
                                        + "&downl_url=" + UrlUtils.encode(downloadInfo.url)
                                        + "&oplist=1;2";

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(tmastDownloadUrl));
                                // NEW_TASK is required because the activity is started from the
                                // application context rather than from an activity.
                                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    ContextHolder.getAppContext().startActivity(intent);
                                    dismissDialog();
                                    if (isYapk) {
                                        StatManager.getInstance().userBehaviorStatistics("BZWY105");
                                    } else {
                                        StatManager.getInstance().userBehaviorStatistics("BZWY205");
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, 1000);
                    }
                };
                // Registered on the application context, so it outlives the sheet. The timer below
                // unregisters it after 120000 ms whether or not an install arrived.
                ContextHolder.getAppContext().registerReceiver(receiver, filter);
                //两分钟后clear
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ContextHolder.getAppContext().unregisterReceiver(receiver);
                    }
                }, 120000);
            }
        }
    };

    /**
     * 应用宝下载按钮的文案
     */
    private final String yybDownloadText;

    /**
     * 正在下载的文案
     */
    private final String yybDownloadingText;

    /**
     * 是否显示应用宝按钮
     */
    private final boolean yybEnabled;

    /**
     * 提示文案
     */
    private final String tipsText;

    /**
     * 直接下载文案
     */
    private final String directDownloadText;

    /**
     * Builds the whole view tree immediately, so setFileName and setVersionText can follow right
     * away. Every flag gets an explicit starting value here, and yybEnabled is computed before the
     * two layout builders run because both branch on it.
     */
    public DownloadConfirmDialog(Context context, String pageUrl, boolean isYapk, boolean fromTbs) {
        this.userConfirmed = false;
        this.fileName = "";
        this.fileNameLocked = false;
        this.analyseInfo = null;

        this.yybDownloadTask = null;
        this.yybDownloading = false;

        this.dismissed = false;
        this.started = false;
        this.noAutoInstall = false;
        this.safetyLevel = 4;

        this.autoShow = true;
        this.timeoutFired = false;
        this.p3Ready = false;
        this.showP3 = false;

        this.enabled = true;

        this.yybShowStatId = "ATNX5_101";
        this.yybClickStatId = "ATNX5_102";

        this.businessRelative = false;
        this.tbsRelative = false;

        this.actionTaken = false;

        this.featureEnabled = false;

        this.isYapk = isYapk;
        this.fromTbs = fromTbs;

        // Both yyb texts default to empty, and an empty text can make isYybAvailable hide the
        // button.
        yybDownloadText = SettingManager2.getInstance().getString("PREFERENCE_ANDROID_DOWNLOAD_DIALOG_YYB_DOWNLOAD_TEXT", "");
        yybDownloadingText = SettingManager2.getInstance().getString("PREFERENCE_ANDROID_DOWNLOAD_DIALOG_YYB_DOWNLOADING_TEXT", "");
        // Must run before createTopLayout and createButtonLayout, which read it to add or skip the
        // yyb views.
        yybEnabled = isYybAvailable(yybDownloadText, yybDownloadingText, fromTbs);

        tipsText = SettingManager2.getInstance().getString("PREFERENCE_ANDROID_DOWNLOAD_DIALOG_TIPS_TEXT", "");
        // The direct button label falls back to the built-in text when the setting is absent.
        directDownloadText = SettingManager2.getInstance().getString("PREFERENCE_ANDROID_DOWNLOAD_DIALOG_DIRECT_DOWNLOAD_TEXT", "直接下载");

        this.context = context;
        this.pageUrl = pageUrl;

        contentLayout = new QBFrameLayout(context);
        com.tencent.mtt.view.common.QBSimpleView bkg = new com.tencent.mtt.view.common.QBSimpleView(context, false);
        bkg.setBackgroundNormalIds(0, R.color.theme_common_color_d2);
        FrameLayout.LayoutParams bkgLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bkgLp.gravity = Gravity.NO_GRAVITY;
        // The background starts half an icon down, so the upper half of the 60dp icon rises above
        // the sheet's background.
        bkgLp.topMargin = ICON_SIZE / 2;

        QBLinearLayout linearLayout = new QBLinearLayout(context);
        LayoutParams t = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(t);

        bottomSheet = new com.tencent.mtt.view.dialog.bottomsheet.BottomSheetDialog(this.context);
        contentLayout.addView(bkg, bkgLp);
        contentLayout.addView(linearLayout);
        // All end-of-sheet reporting and cleanup happens here, whichever path closed the sheet.
        bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dla) {
                // Pairs with addSafetyListener in showDialog, so safety callbacks stop once the
                // sheet is gone.
                DownloadTaskManager.getInstance().removeSafetyListener(DownloadConfirmDialog.this);

                // actionTaken is still false when neither button ran its action path before
                // dismissal, and that case is reported as a safety dismiss.
                if (!actionTaken) {
                    DownloadStat.reportCydownEvent(4);
                    StatManager.getInstance().userBehaviorStatistics(DownloadFlowController.statCodeArnx31);
                    putReportExtra("action_type", "safety_dismiss");
                } else {
                    DownloadStat.reportCydownEvent(5);
                }

                // 从列表中去掉该downloadInfo.
                com.tencent.mtt.browser.download.business.PendingDownloadList.getInstance().removeByUrl(downloadInfo.url);

                // 未确认下载
                boolean needSendAdd = false;
                // Read under the same lock the direct button uses to write userConfirmed.
                synchronized (DownloadConfirmDialog.this) {
                    needSendAdd = !userConfirmed;
                }

                if (needSendAdd) {
                    // Reads the displayed name without validation, and only to send ARNX4 when it
                    // is an APK.
                    String filename = getFileNameInput(false);
                    if (FileCategoryChecker.isApk(filename))
                        StatManager.getInstance().userBehaviorStatistics("ARNX4");
                }
                // For example, the default safetyLevel of 4 sends ALNS1_4.
                String stat = "ALNS1_" + safetyLevel;
                StatManager.getInstance().userBehaviorStatistics(stat);
                if (!DownloadConfirmDialog.this.noAutoInstall) {
                    boolean isApk = FileCategoryChecker.isApk(downloadInfo.fileName);

                    if (isApk) {
                    }
                }
                // The client download keeps running after the sheet closes, so the user is told
                // the file download resumes after install.
                if (yybDownloading) {
                    MttToaster.show("安装完成后，将自动开始下载" + DownloadConfirmDialog.this.fileName, Toast.LENGTH_SHORT);
                }
            }
        });

        // The content must be attached before the view builders below fill linearLayout.
        bottomSheet.addContent(contentLayout);

        this.context = context;

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // topLayout is built first because it creates iconView and fileNameView, which setFileName
        // and getFileNameInput use.
        createTopLayout();
        linearLayout.addView(topLayout);

        createButtonLayout();
        linearLayout.addView(buttonLayout);
    }

    /**
     * 当前页面命中白名单时不显示应用宝按钮
     */
    private boolean isYybAvailable(String yybButtonText, String downloading, boolean fromTbs) {
        boolean result = false;

        // Both the button text and the downloading text must pass DownloadTextChecker, so an empty
        // setting can hide the button.
        boolean showYybButton = com.tencent.mtt.browser.download.DownloadTextChecker.isValid(yybButtonText)
                && com.tencent.mtt.browser.download.DownloadTextChecker.isValid(downloading);

        //通过白名单判断
        boolean showYybByWhite = false;
        // Each whitelist entry is a regular expression that must match the current window's entire
        // URL, because the check uses matches rather than find.
        List<String> urlWhiteList = DomainListDataManager.getInstance().getDomainWhilteList(338);//key值为338
        if (null != urlWhiteList && urlWhiteList.size() > 0) {
            BrowserWindow w = BrowserWindowManager.getInstance().getCurrentWindow();

            if (w != null && !TextUtils.isEmpty(w.getUrl())) {
                String url = w.getUrl();
                for(int i = 0; i < urlWhiteList.size(); i++) {
                    try {
                        // Patterns are compiled again on every call. An entry that throws while
                        // compiling or matching is skipped by the empty catch.
                        Pattern pattern = Pattern.compile(urlWhiteList.get(i));
                        if (pattern.matcher(url).matches()) {
                            showYybByWhite = true;
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        // result is true when the button must be hidden: the page is whitelisted, either text is
        // invalid, or the download comes from TBS. For example, valid texts, no whitelist hit and
        // fromTbs false give false, so the method returns true and the button shows.
        result = showYybByWhite || !showYybButton || fromTbs;

        return !result;//这里是取反值
    }

    /**
     * Colors the whole text with the link color but underlines only its last 11 characters. For
     * example, a 30-character text is underlined from index 19 to 30. The text must be at least 11
     * characters long to keep begin non-negative.
     */
    private void setWifiTipText(final String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);

        int begin = text.length() - 11;
        int end = text.length();
        int blue = ResourceUtils.getColor(qb.res.Colors.text_link);
        sb.setSpan(new ForegroundColorSpan(blue), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 字符串给颜色
        sb.setSpan(new UnderlineSpan(), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 字符串加下划线
        // If the view is absent, the span is built and then discarded.
        if (wifiTipView != null)
            wifiTipView.setText(sb);
    }

    /**
     * Opens the download function window. The bundle always carries relaShouleShow and
     * filefromwhere 8. It adds the rela entries only when the settings allow it, businessRelative
     * was set by setExtraData, and downloadInfo exists.
     */
    private void showRelativeDialog(boolean showDlg) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("relaShouleShow", showDlg);
        PageBusinessInfo installInfo = null;
        String pageUrl = "";
        SettingManager2 sm = SettingManager2.getInstance();
        // The feature switch defaults to on (1).
        boolean businessRelativeOpen = sm.getInteger("ANDROID_DOWNLOAD_BUSINESS_RELATIVE_DIALOG", 1) == 1;
        boolean tbsRelativeDialog = sm.getString("ANDROID_PUBLIC_PREFS_DOWNLOAD_BUSINESS_RELATIVE_DIALOG_TBS", "0")
                .equals("1");
        // businessAvailable is false only when the TBS switch is not 1 and tbsRelative is true, so
        // TBS-related downloads need that switch to be on.
        boolean businessAvailable = !tbsRelativeDialog && tbsRelative ? false
                : true;
        businessRelativeOpen = businessRelativeOpen && businessAvailable && businessRelative;

        if (businessRelativeOpen && downloadInfo != null) {
            // The page URL comes from the current window's business info. It stays empty when
            // there is no window or no info.
            if (BrowserWindowManager.getInstance() != null
                    && BrowserWindowManager.getInstance().getCurrentWindow() != null) {
                installInfo = BrowserWindowManager.getInstance().getCurrentWindow().getBussinessProxy().getBusinessInfo();
            }
            if (installInfo != null)
                pageUrl = installInfo.url;

            String name = "应用";
            if (!TextUtils.isEmpty(fileName)) {
                // Cuts at the first .apk: game.apk gives game and a.apk.bak gives a. An index of 0
                // or -1 keeps the whole name, so .apk stays .apk.
                int index = fileName.indexOf(".apk");
                name = index > 0 ? fileName.substring(0, index) : fileName;
            } else if (!TextUtils.isEmpty(downloadInfo.fileName)) {
                int index = downloadInfo.fileName.indexOf(".apk");
                name = index > 0 ? downloadInfo.fileName.substring(0, index) : downloadInfo.fileName;
            }

            bundle.putString("relaFileName", name);
            bundle.putString("relaUrl", pageUrl);

            bundle.putString("relaPackageName", downloadInfo.mDownloadPkgName);
            bundle.putBoolean("relaFromTBS", tbsRelative);
        }

        bundle.putInt("filefromwhere", 8);

        // Open type 2 with animation; the framework delegate loads the window.
        FunctionWindowParams params = new FunctionWindowParams("function/download").setOpenType(
                2).setExtras(bundle).setNeedAnimation(true);
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
    }

    /**
     * Builds a DownloadTask from downloadInfo and queues it through DownloadTaskManager. For a
     * pre-download no task is added, but the feedback event and the file extension stat still
     * fire.
     */
    private void startDownload(boolean showToast) {
        DownloadTaskManager dm;
        synchronized (ContextHolder.getAppContext()) {
            dm = DownloadTaskManager.getInstance();
        }
        if (!downloadInfo.isPreDownload) {
            DownloadTask downloadTask = new DownloadTask(ContextHolder.getAppContext(),
                    downloadInfo.url, downloadInfo.fileName, downloadInfo.fileFolderPath,
                    downloadInfo.fileSize, downloadInfo.referer);
            downloadTask.setIconUrl(downloadInfo.mIconUrl, false);
            // The false flags on these setters differ from the true used on the later ones; they
            // are passed through to DownloadTask as written.
            downloadTask.setSaveFlowSize(downloadInfo.saveFlowSize, false);

            if (!TextUtils.isEmpty(downloadInfo.skinName)) {
                downloadTask.setAnnotation(downloadInfo.skinName, false);
            }
            downloadTask.setOriginalUrl(downloadInfo.originalUrl, false);
            // Flags are OR-ed onto whatever the task already holds, so bits set by the constructor
            // are kept.
            downloadTask.setFlag((downloadTask.getFlag() | downloadInfo.flag), false);

            downloadTask.setRetryUrls(downloadInfo.retryUrls);

            // Bit 0x20000 of flag turns the task into a POST request that sends postData.
            if ((downloadInfo.flag & 0x20000) > 0) {
                downloadTask.setIsPostTask(true, false);
                downloadTask.setPostData(downloadInfo.postData, false);
            }

            // The direct button passes false, so a task created from this sheet does not show its
            // own toast.
            if (!showToast) {
                downloadTask.setExtFlagShowToast(false);
            } else {
                downloadTask.setExtFlagShowToast(true);
            }
            downloadTask.setExtFlagQBUpdateTask(downloadInfo.qbUpdate, true);
            downloadTask.setExtFlagAutoInstall(downloadInfo.autoInstall);
            downloadTask.setDownloadApkType(downloadInfo.mApkType);
            downloadTask.setExtFlagFileSizeReal(downloadInfo.isFileSizeReal);


            // Exactly one origin marker is set, TBS or web, chosen by the constructor argument.
            if (fromTbs) {
                downloadTask.setFromTBS(true, true);
            } else {
                downloadTask.setFromWeb(true, true);
            }
            // extFlag is merged the same way, keeping the task's existing bits.
            downloadTask.setExtFlag(downloadTask.getExtFlag() | downloadInfo.extFlag, true);
            downloadTask.setCookie(downloadInfo.mCookie, true);
            // Hands the fully configured task to the manager. It must be the last step, so every
            // flag above is set before the task is queued.
            dm.addTask(downloadTask, true, true);
        }

        // Feedback event 2 is sent whether or not a task was created.
        if (feedbackListener != null) {
            feedbackListener.notifyFeedbackEvent(2);
        }
        StatManager.getInstance().statDownloadFileExt(downloadInfo.fileName, false);
    }

    private void reportExtFlagStat() {
        // Sends BZQR2_1 when extFlag has bit 0x20000 set, and BZQR2_4 otherwise, including when
        // downloadInfo is null.
        if (downloadInfo != null && (downloadInfo.extFlag & 0x20000L) > 0L) {
            StatManager.getInstance().userBehaviorStatistics("BZQR2_1");
        } else {
            StatManager.getInstance().userBehaviorStatistics("BZQR2_4");
        }
    }

    /**
     * Both buttons share one FrameLayout, so their stacking comes only from margins. With yyb
     * enabled, the direct button's top margin is BUTTON_HEIGHT plus 10dp, which clears the 36dp
     * yyb button and its 10dp bottom margin.
     */
    QBLinearLayout createButtonLayout() {
        buttonLayout = new QBLinearLayout(context);
        buttonLayout.setOrientation(QBLinearLayout.VERTICAL);
        int mDoubleItemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.dl_btn_item_height) * 2;

        QBFrameLayout containerLayout = new QBFrameLayout(context);
        containerLayout.setBackgroundNormalIds(0, 0);

        if (yybEnabled) {
            yybButton = new com.tencent.mtt.view.widget.ProgressButton(context, 13, false);
            yybButton.setBackgroundNormalIds(qb.res.Drawables.btn_primary_bg, 0);
            yybButton.setTextColorNormalIds(R.color.theme_common_color_a5);
            yybButton.setText(yybDownloadText);
            // The handler takes one of three routes: open an already downloaded client package,
            // start, pause or resume the client download, or hand the file to an up-to-date
            // client.
            yybButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatManager.getInstance().userBehaviorStatistics("DGA06");
                    // The installed client's version code decides the route. Below 7042130 the
                    // browser manages the client package itself; otherwise the client gets the
                    // download directly through a tmast intent.
                    int version = PackageUtils.getAppVersionCode(ContextHolder.getAppContext(), "com.tencent.android.qqdownloader");

                    if (isYapk) {
                        StatManager.getInstance().userBehaviorStatistics("BZWY102");
                    } else {
                        StatManager.getInstance().userBehaviorStatistics("BZWY202");
                    }

                    if (version < 7042130) {
                        IBussinessDownloadService downloadService = QBContext.getInstance().getService(IBussinessDownloadService.class);
                        if (downloadService == null) {
                            return;
                        }

                        File file;
                        if (isYapk) {
                            // Returns a file only when the client package download has already
                            // completed.
                            file = downloadService.getCompletedTaskFile("https://store-cdn.example/client/download?g_f=1005340");
                        } else {
                            file = downloadService.getCompletedTaskFile("https://store-cdn.example/client/download?g_f=1005341");
                        }

                        // The package is already on disk: re-enable direct download and open the
                        // file through IFileOpenManager so the user can install it.
                        if (file != null) { //已经下载好
                            directButton.setEnabled(true);
                            directButton.setStyle(7);

                            IFileOpenManager fileOpenService = QBContext.getInstance().getService(IFileOpenManager.class);
                            if (fileOpenService != null) {
                                fileOpenService.openFile(file.getParent(), file.getName(), "", 11, null, null);
                            }
                        } else { //没有下载好
                            // Switches the button to its progress look before starting, pausing or
                            // resuming.
                            yybButton.setBackgroundNormalIds(qb.res.Drawables.btn_progress_bg, 0);
                            yybButton.setStyle(11);
                            // A click while downloading pauses. The task is marked paused by the
                            // user and cancelled in the service, the text is reset, and direct
                            // download is allowed again.
                            if (yybDownloading && yybDownloadTask != null) { //正在下载，暂停
                                yybDownloadTask.setPausedByUser(true, true);
                                downloadService.cancelTask(yybDownloadTask.getDownloadTaskId());
                                yybDownloading = false;
                                yybButton.setText(yybDownloadText);
                                directButton.setEnabled(true);
                                directButton.setStyle(7);
                            } else { //没有下载，继续
                                // First start: the download is also passed to the client through
                                // CallYYB, the observer is attached, and a browser-side task for
                                // the client package starts. If startDownloadTask returns null,
                                // yybDownloadTask stays null, so the next click repeats this
                                // branch.
                                if (yybDownloadTask == null) { //首次下载，利用应用宝下载
                                    StatManager.getInstance().userBehaviorStatistics("DGA08");

                                    String url = "tmast://download?via=" +
                                            (isYapk ? "ANDROID.QQBROWSER.YAPKDOWNLOADNEW" : "ANDROID.QQBROWSER.NAPKDOWNLOADERNEW")
                                            + "&downl_url=" + UrlUtils.encode(downloadInfo.url) + "&oplist=1;2";

                                    CallYYB.get().init(ContextHolder.getAppContext(), false);
                                    CallYYB.get().addDownloadTaskFromTmast(url);

                                    downloadService.addTaskObserver(taskObserver);

                                    DownloadInfo info = new DownloadInfo();
                                    if (isYapk) {
                                        info.url = "https://store-cdn.example/client/download?g_f=1005340";
                                    } else {
                                        info.url = "https://store-cdn.example/client/download?g_f=1005341";
                                    }
                                    // The client package downloads silently, with no chooser,
                                    // toast or mobile-network dialog.
                                    info.hasChooserDlg = false;
                                    info.hasToast = false;
                                    info.show2G2GDialog = false;
                                    DownloadTask task = downloadService.startDownloadTask(info);
                                    if (task != null) {
                                        yybDownloadTask = task;
                                    }
                                } else { //不是首次下载，直接resume
                                    // Removing before adding keeps a single registration across
                                    // repeated resumes.
                                    downloadService.removeTaskObserver(taskObserver);
                                    downloadService.addTaskObserver(taskObserver);
                                    downloadService.resumeTask(yybDownloadTask.getDownloadTaskId());
                                }

                                yybButton.setText(yybDownloadingText);
                                yybDownloading = true;
                                // Direct download stays blocked until a pause or a failure
                                // re-enables it.
                                directButton.setEnabled(false);
                            }
                        }
                        // The low-version route ends here and leaves the sheet open to show
                        // progress.
                        return;
                    }

                    // The client is new enough, so the original download URL goes straight to it.
                    StatManager.getInstance().userBehaviorStatistics("DGA07");

                    String url = null;
                    url = "tmast://download?via=" +
                            (isYapk ? "ANDROID.QQBROWSER.YAPKDOWNLOAD" : "ANDROID.QQBROWSER.NAPKDOWNLOADER")
                            + "&downl_url=" + UrlUtils.encode(downloadInfo.url) + "&oplist=1;2";

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Set before the dismissal so the dismiss listener counts this as an action.
                    actionTaken = true;
                    try {
                        DownloadStat.reportCydownEvent(2);
                        ContextHolder.getAppContext().startActivity(intent);
                        dismissDialog();
                        if (isYapk) {
                            StatManager.getInstance().userBehaviorStatistics("BZWY105");
                        } else {
                            StatManager.getInstance().userBehaviorStatistics("BZWY205");
                        }
                    } catch (Exception e) {
                    }

                    dismissDialog();

                    directButton.setEnabled(true);
                    directButton.setStyle(7);
                }
            });

            FrameLayout.LayoutParams mQuickDownloadParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, BUTTON_HEIGHT);
            mQuickDownloadParams.leftMargin = ResourceUtils.dip2px(20);
            mQuickDownloadParams.rightMargin = ResourceUtils.dip2px(20);
            mQuickDownloadParams.bottomMargin = ResourceUtils.dip2px(10);
            containerLayout.addView(yybButton, mQuickDownloadParams);

            if (isYapk) {
                StatManager.getInstance().userBehaviorStatistics("BZWY101");
            } else {
                StatManager.getInstance().userBehaviorStatistics("BZWY201");
            }
        }

        directButton = new com.tencent.mtt.view.widget.ProgressButton(context, 7, false);
        directButton.setText(directDownloadText);
        // Confirms the download in this browser: records stats, marks the confirmation, closes the
        // sheet, queues the task, then opens the follow-up page.
        directButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadStat.reportCydownEvent(3);

                StatManager.getInstance().userBehaviorStatistics("DGA14");
                StatManager.getInstance().userBehaviorStatistics(DownloadFlowController.statCodeArnx33);

                SettingManager2 sm = SettingManager2.getInstance();
                // With source 1, ARNX34 is sent only when TOMARKET is 0. Any other source, or no
                // taskParams, always sends it.
                if (taskParams != null && taskParams.source == 1) {
                    if (sm.getInteger("TOMARKET", 1) == 0) {
                        StatManager.getInstance().userBehaviorStatistics(DownloadFlowController.statCodeArnx34);
                    }
                } else {
                    StatManager.getInstance().userBehaviorStatistics(DownloadFlowController.statCodeArnx34);
                }

                // 用户确认下载
                synchronized (DownloadConfirmDialog.this) {
                    userConfirmed = true;
                }

                // mRealFileName, when present, replaces fileName before startDownload and the
                // stats read it.
                if (!TextUtils.isEmpty(downloadInfo.mRealFileName)) {
                    downloadInfo.fileName = downloadInfo.mRealFileName;
                }

                // actionTaken and userConfirmed are set before dismissDialog so they are already
                // in place when the dismiss listener reads them.
                actionTaken = true;

                // These local extras are added without forwarding; putReportExtra then forwards
                // them together with action_type.
                putLocalExtra("location_id", "1");
                putLocalExtra("current_id", "download");
                putReportExtra("action_type", "click");
                // The sheet closes before the download is queued.
                dismissDialog();

                SettingManager2 sm2 = SettingManager2.getInstance();
                boolean businessRelativeOpen = sm2.getInteger("ANDROID_DOWNLOAD_BUSINESS_RELATIVE_DIALOG", 1) == 1;
                boolean tbsRelativeDialog = sm2.getString("ANDROID_PUBLIC_PREFS_DOWNLOAD_BUSINESS_RELATIVE_DIALOG_TBS", "0")
                        .equals("1");
                boolean businessAvailable = !tbsRelativeDialog && tbsRelative ? false
                        : true;
                // Same rule as in showRelativeDialog: setting on, TBS restriction passed, and
                // businessRelative set.
                businessRelativeOpen = businessRelativeOpen && businessAvailable && businessRelative;

                startDownload(false);

                // TBS downloads notify TbsDownloadHelper with the shown name and page URL. Other
                // downloads open the download page unless DownloadUiConfig.skipDownloadPage is
                // set.
                if (fromTbs) {
                    DownloadStat.reportCydownEvent(7);
                    com.tencent.mtt.browser.download.business.TbsDownloadHelper.onDownloadStart(fileName, pageUrl);
                } else if (!DownloadUiConfig.skipDownloadPage) {
                    DownloadStat.reportCydownEvent(6);
                    showRelativeDialog(businessRelativeOpen && businessAvailable);
                }
            }
        });
        FrameLayout.LayoutParams mCallPhoneParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, BUTTON_HEIGHT);
        // Without the yyb button the direct button sits at the top of the container.
        if (yybEnabled) {
            mCallPhoneParams.topMargin = BUTTON_HEIGHT + ResourceUtils.dip2px(10);
        }
        mCallPhoneParams.leftMargin = ResourceUtils.dip2px(20);
        mCallPhoneParams.rightMargin = ResourceUtils.dip2px(20);
        mCallPhoneParams.bottomMargin = ResourceUtils.dip2px(21);
        containerLayout.addView(directButton, mCallPhoneParams);

        LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayout.addView(containerLayout, containerLP);

        LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayout.setLayoutParams(bottomLp);

        return buttonLayout;
    }

    /**
     * Stores the info and schedules a one-shot timer on the main looper. The delay comes from
     * key_download_dlg_p3_timeout, 1000 ms by default, and after it showP3, p3Ready and
     * timeoutFired are all true. Each call schedules another timer.
     */
    public void setDownloadInfo(DownloadInfo downLoadInfo) {
        downloadInfo = downLoadInfo;

        // 超时后标记p3已就绪
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The update is skipped only when p3Ready and timeoutFired are both already true.
                if (!p3Ready || !timeoutFired) {
                    showP3 = true;
                    p3Ready = timeoutFired = true;
                }
            }
        }, SettingManager2.getInstance().getLong("key_download_dlg_p3_timeout", 1000));
    }

    /**
     * Needs iconView and fileNameView from the constructor. The icon type comes from the name as
     * passed. An empty name is then replaced by one guessed from downloadInfo.url, so downloadInfo
     * must already be set in that case.
     */
    public void setFileName(String fileName) {
        int ftype = FileCategoryChecker.getFileType(fileName);
        iconView.setFileType(ftype);
        iconView.setUrl(pageUrl);
        this.fileName = fileName;

        if (TextUtils.isEmpty(this.fileName)) {
            this.fileName = UrlUtils.guessFileName(downloadInfo.url, null, null);
        }

        fileNameView.setText(this.fileName);
        // The accessibility description follows the final name, including a guessed one.
        iconView.setContentDescription(this.fileName);
    }

    /**
     * Adds the pair and forwards the whole accumulated extraReport to IMarketService, so values
     * from earlier putLocalExtra calls go with it. A JSONException skips only the put, while a
     * null extraReport skips everything.
     */
    public void putReportExtra(String key, String value) {
        if (extraReport != null) {
            try {
                extraReport.put(key, value);
            } catch (JSONException e) {
            }
            IMarketService markService = QBContext.getInstance().getService(IMarketService.class);
            if (markService != null)
                markService.downloadReportToNormalReport(extraReport);
        }
    }

    /**
     * Must be called before showDialog and the button clicks for their report extras and
     * relative-dialog flags to take effect.
     */
    public void setExtraData(JSONObject extra, boolean isBusniessRelative, boolean isTbsRelative) {
        extraReport = extra;
        businessRelative = isBusniessRelative;
        tbsRelative = isTbsRelative;
    }

    /**
     * Posted to the main thread because it edits views. It does nothing while wifiTipView is null,
     * and hiding simply sets the view to GONE.
     */
    @Override
    public void updateWifiTip(final boolean hide) {
        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {

                if (wifiTipView != null) {
                    if (hide) {
                        wifiTipView.setVisibility(View.GONE);
                    } else {

                        StatManager.getInstance().userBehaviorStatistics("AWNWF9_16");

                        wifiTipView.setVisibility(View.VISIBLE);

                        // tenSimDownloadTips picks the text. 0 uses the free-wifi texts, 1 uses
                        // the card texts, and any other value only makes the view visible without
                        // changing its text or click.
                        int busyType = SettingManager2.getInstance().getInteger(PreferenceKeys.tenSimDownloadTips, 0);
                        if (busyType == 0) {

                            IWifiService wifiService = QBContext.getInstance().getService(IWifiService.class);

                            // With IWifiService present, the tip is a styled link whose click
                            // emits the START_FREE_WIFI_IN_QB event.
                            if (wifiService != null) { // 联网wifi支持
                                if (Apn.isNetworkAvailable()) {
                                    StatManager.getInstance().userBehaviorStatistics("AWNWF9_17");
                                    setWifiTipText(ResourceUtils.getString(R.string.download_not_wifi_in_dialog_free_wifi));
                                } else {
                                    StatManager.getInstance().userBehaviorStatistics("AWNWF9_17");
                                    setWifiTipText(ResourceUtils.getString(R.string.download_not_wifi_in_dialog_free_wifi_no));
                                }

                                wifiTipView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        StatManager.getInstance().userBehaviorStatistics("AWNWF9_19");
                                        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.browser.push.facade.START_FREE_WIFI_IN_QB", (byte) -1, "", 9));
                                    }
                                });

                            } else { // 没有联网wifi支持
                                // Without the service, plain text is shown, and the click listener
                                // is cleared so a click left over from an earlier call cannot
                                // fire.
                                if (Apn.isNetworkAvailable()) {
                                    wifiTipView.setText(ResourceUtils.getString(R.string.download_not_wifi_in_dialog));
                                } else {
                                    wifiTipView.setText(ResourceUtils.getString(R.string.download_not_wifi_in_dialog_no));
                                }

                                wifiTipView.setOnClickListener(null);
                            }
                        } else if (busyType == 1) {
                            StatManager.getInstance().userBehaviorStatistics("CANK28");
                            // The connected or offline text is chosen by Apn.isNetworkAvailable,
                            // the same as in the 0 branch.
                            if (Apn.isNetworkAvailable()) {
                                StatManager.getInstance().userBehaviorStatistics("AWNWF9_17");
                                setWifiTipText(ResourceUtils.getString(R.string.download_not_wifi_in_dialog_free_wifi_wangka));
                            } else {
                                StatManager.getInstance().userBehaviorStatistics("AWNWF9_17");
                                setWifiTipText(ResourceUtils.getString(R.string.download_not_wifi_in_dialog_free_wifi_no_wangka));
                            }

                            // The click opens the fixed promo page in a light window through
                            // IFrameworkDelegate.
                            wifiTipView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    StatManager.getInstance().userBehaviorStatistics("CANK29");
                                    StatManager.getInstance().userBehaviorStatistics("AWNWF9_19");
                                    String url = "https://promo-res.example/activity/card/html/cut-form.html?sdi_from=3";
                                    Bundle args = new Bundle();
                                    args.putString("entry_url", url);
                                    FunctionWindowParams params = new FunctionWindowParams("qb://lightwindow/adcooperate").setOpenType(1).setExtras(args);
                                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates the icon, name, version and tips views. The tips line is attached only when
     * yybEnabled, so tipsText appears only together with the yyb button.
     */
    QBLinearLayout createTopLayout() {
        topLayout = new QBLinearLayout(context);
        topLayout.setOrientation(QBLinearLayout.VERTICAL);
        topLayout.setGravity(Gravity.CENTER_HORIZONTAL);//居中显示

        iconView = new com.tencent.mtt.view.image.FileIconView(context, false);
        iconView.setUseMaskForNightMode(true);
        iconView.setUrl(pageUrl);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ICON_SIZE, ICON_SIZE);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iconView.setLayoutParams(lp);

        fileNameView = new QBTextView(context, false);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.topMargin = ResourceUtils.dip2px(8);
        lp2.bottomMargin = ResourceUtils.getDimensionPixelOffset(qb.res.Dimens.text_margin_bottom);
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        fileNameView.setLayoutParams(lp2);
        fileNameView.setTextColorNormalIds(R.color.theme_common_color_a1);
        fileNameView.setTextSize(ResourceUtils.dip2px(16));
        fileNameView.setSingleLine(true);
        // Long names are cut in the middle, so the extension stays visible.
        fileNameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        fileNameView.setGravity(Gravity.CENTER_HORIZONTAL);

        versionView = new QBTextView(context, false);
        LinearLayout.LayoutParams ddd = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ddd.bottomMargin = ResourceUtils.dip2px(10);
        ddd.gravity = Gravity.CENTER_HORIZONTAL;
        versionView.setGravity(Gravity.CENTER_HORIZONTAL);
        versionView.setLayoutParams(ddd);
        versionView.setTextColorNormalIds(R.color.theme_common_color_a3);
        versionView.setTextSize(ResourceUtils.dip2px(12));
        versionView.setSingleLine(true);

        tipsView = new QBTextView(context, false);
        LinearLayout.LayoutParams dd = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        dd.bottomMargin = ResourceUtils.dip2px(20);
        tipsView.setLayoutParams(dd);
        tipsView.setTextColorNormalIds(R.color.theme_common_color_a2);
        tipsView.setTextSize(ResourceUtils.dip2px(14));
        tipsView.setSingleLine(true);
        tipsView.setEllipsize(TextUtils.TruncateAt.END);
        tipsView.setGravity(Gravity.CENTER_HORIZONTAL);
        tipsView.setText(tipsText);

        topLayout.addView(iconView);
        topLayout.addView(fileNameView);
        topLayout.addView(versionView);

        if (yybEnabled) {
            topLayout.addView(tipsView);
        }

        return topLayout;
    }

    /**
     * fileNameLocked 为true时直接返回null；
     * checkFileName 为false时直接返回输入的文件名，
     * 否则文件名不合法时提示并返回null，合法时返回文件名
     */
    String getFileNameInput(boolean checkFileName) {
        // Reads the displayed text trimmed, so ' app.apk ' gives 'app.apk'. This happens before
        // the lock check, so fileNameView must exist even when the result is null.
        String fileName = fileNameView.getText().toString().trim();

        if (!this.fileNameLocked) {
            if (!checkFileName) {
                return fileName;
            }

            if (fileName.length() == 0) {
                MttToaster.show(R.string.download_require_file_name, Toast.LENGTH_SHORT);
                return null;
            }

            // For example, '.apk' passes the empty check but is rejected here.
            if (fileName.length() > 0 && fileName.startsWith(".")) {
                MttToaster.show(R.string.download_require_valid_file_name, Toast.LENGTH_SHORT);
                return null;// 如果文件名以.开头
            }

            // Other character rules are left to FileUtils.checkFileName.
            if (!FileUtils.checkFileName(fileName)) {
                MttToaster.show(R.string.file_name_invalid, Toast.LENGTH_SHORT);
                return null;
            }
        } else {
            return null;
        }

        return fileName;

    }

    /**
     * Appends ' V' plus mNewVersion when it is known. For example, text 'Size 5MB' with version
     * 2.1 shows 'Size 5MB V2.1'. Without downloadInfo the text is shown as given.
     */
    public void setVersionText(String text) {
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.mNewVersion)) {
            versionView.setText(text + " V" + downloadInfo.mNewVersion);
        } else {
            versionView.setText(text);
        }
        versionView.invalidate();
    }

    /**
     * Same put as putReportExtra but without forwarding to the market service.
     */
    public void putLocalExtra(String key, String value) {
        if (extraReport != null) {
            try {
                extraReport.put(key, value);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Both buttons and the install receiver close the sheet this way; the cleanup itself lives in
     * the dismiss listener.
     */
    public void dismissDialog() {
        bottomSheet.dismiss();
        dismissed = true;
    }

    /**
     * Registers the safety listener before showing, reports cydown event 0 and ARNX30, then tags
     * containerpage_id, emits the sheet-show event and ends with the extFlag stat. Each call adds
     * the listener again, and only dismissal removes it.
     */
    public void showDialog() {
        DownloadStat.reportCydownEvent(0);
        DownloadTaskManager tm = DownloadTaskManager.getInstance();
        tm.addSafetyListener(DownloadConfirmDialog.this);

        StatManager.getInstance().userBehaviorStatistics(DownloadFlowController.statCodeArnx30);
        bottomSheet.show();
        // Reset after show so a reused sheet no longer counts as dismissed.
        dismissed = false;
        putLocalExtra("containerpage_id", "Download_4");
        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.browser.security.facade.ISecurityManager.onSafetyDownloadSheetShow"));

        reportExtFlagStat();
    }

}
