/*
 * Drives the confirmation flow for a browser download. startDownload does one of four things:
 * hands the task straight to the business download service, opens a listener-based window, shows a
 * redirect confirm dialog, or runs an MD5 lookup and a security scan whose results enrich the
 * shared DownloadInfo. The MD5 callback and a delayed main-thread timer started by
 * reportDialogStatistics feed handleDialogDecision, which picks a dialog type and shows a single
 * DownloadConfirmDialog through postShowDialog. The flags md5Done, secDone, finished and
 * dialogShownOnce are shared across these callbacks, and once finished is set, later results are
 * dropped. Progress is reported as JSON through the market service and as behaviour stat codes.
 */
package com.tencent.mtt.browser.download.ui;

import MTT.SoftAnalyseInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taf.JceInputStream;
import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.boot.browser.FeatureGate;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.engine.DownloadTaskManager;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.security.facade.ISecurityManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.external.market.facade.IMarketService;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.tbs.common.download.BaseDownloadManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import qb.basebusiness.R;

public class DownloadFlowController implements com.tencent.mtt.browser.security.facade.SecurityCheckCallback {
    public static String statCodeArnx30 = "ARNX30";
    public static String statCodeArnx31 = "ARNX31";
    public static String statCodeArnx32 = "ARNX32";
    public static String statCodeArnx33 = "ARNX33";
    public static String statCodeArnx34 = "ARNX34";

    public static String statCodeArnx40 = "ARNX40";
    public static String statCodeArnx41 = "ARNX41";
    public static String statCodeArnx42 = "ARNX42";
    public static String statCodeArnx43 = "ARNX43";
    public static String statCodeArnx44 = "ARNX44";

    public static String statCodeArnx50 = "ARNX50";
    public static String statCodeArnx51 = "ARNX51";
    public static String statCodeArnx52 = "ARNX52";

    /**
     * The values 0, 1 and 2 match the literals written into md5State and secState: no decision
     * yet, a direct-download decision, or a dialog decision.
     */
    public static int STATE_UNCHECKED = 0;
    public static int STATE_PASSED = 1;
    public static int STATE_FAILED = 2;

    public static String sourceBusAd = "downloadbusad";
    public static String sourceYybChannel = "downloadyybchannel";
    public static String sourceVideo = "downloadvideo";
    public static String sourceTbsAd = "downloadTbsAd";
    public static String sourceIntercept = "downloadintercept";

    /**
     * Receives the MD5 lookup result and copies its package and URL details into downloadInfo. It
     * then reports the outcome and either runs the dialog decision or, when a dialog view is
     * already present, forwards the result to that view.
     */
    public class Md5ResultCallback implements com.tencent.mtt.browser.download.facade.Md5CheckCallback {
        @Override
        public void onMd5Result(com.tencent.mtt.browser.download.facade.Md5CheckResult result) {
            // Results that arrive after postShowDialog set finished, or after showDialog cleared
            // currentParams, are dropped so they cannot change a dialog that is already posted.
            if (currentParams == null || finished)
                return;

            DownloadInfo info = downloadInfo;
            md5Done = true;

            // A null result or a status of -1 applies no detail, but md5Done is already set above,
            // so the decision below still shows a dialog with whatever info holds.
            if (result != null && result.status != -1) {
                info.mRetCode = result.detail.retCode;

                info.mDownloadPkgName = result.detail.packageName;
                info.mMarketPkgName = result.detail.marketPkgName;

                info.safeUrl = result.detail.channelUrl;
                info.mBackupApkUrl = result.detail.backupUrl;

                info.mSafeUrlFileSize = result.detail.apkFileSize;

                info.mApkType = result.detail.apkType;
                info.mPkgSwitch = result.detail.apkSwitch;
                // Icon and version only fill empty fields, while the real file name set below
                // always overwrites.
                if(TextUtils.isEmpty(info.mIconUrl) && !TextUtils.isEmpty(result.detail.apkIconUrl)) {
                    info.mIconUrl = result.detail.apkIconUrl;
                }

                if(TextUtils.isEmpty(info.mNewVersion) && !TextUtils.isEmpty(result.detail.appVersionName)) {
                    info.mNewVersion = result.detail.appVersionName;
                }
                //优先使用MD5返回的文件名
                info.setRealFileName(result.detail.appName);
                info.hasDetail = (result.detail.hasDetail == 1);

                // Backup URLs are merged rather than replaced, so URLs already gathered from a
                // security result are kept.
                mergeRetryUrls(info, result.detail.vBackupUrl);
            }

            // [report]response after md5 check
            if (reportJson != null) {
                try {
                    reportJson.put("containerpage_contentid", downloadInfo.mDownloadPkgName);
                    // hasDetail may already be true from an earlier security result, so md5_succ
                    // can reflect either source.
                    if (downloadInfo.hasDetail)
                        reportJson.put("action_type", "md5_succ");
                    else
                        reportJson.put("action_type", "md5_fail");
                }catch(JSONException e) {}

                IMarketService marketService = QBContext.getInstance().getService(IMarketService.class);
                if(marketService != null) {
                    marketService.downloadReportToNormalReport(reportJson);
                }
            }

            // check whether we can show dialog now
            if (dialogView == null) {
                // checkSecurityAndDownload resets dialogView to null, so on the normal path this
                // runs the decision. Because md5Done is now true, the decision always ends in
                // postShowDialog.
                handleDialogDecision(downloadInfo, false, "FROM_MD5");
            }
            else {
                // if dialog already displayed, post md5 result to dialog
                if(dialogView instanceof DownloadDialogListener)
                    ((DownloadDialogListener)dialogView).onMd5Result(result);
            }
        }
    }
    /**
     * Last security result, given to the confirm dialog as its securityChecker; cleared at the
     * start of each non-window flow so a stale result is not reused.
     */
    public com.tencent.mtt.browser.security.facade.SecurityCheckResult securityResult;

    /**
     * Report payload created in startDownload and extended with contentid and action_type at each
     * step before being sent through IMarketService. showDialog sets it to null, which stops
     * further reports.
     */
    JSONObject reportJson = null;

    /**
     * The view currently showing. Callbacks forward their results to it instead of deciding again,
     * and showDialog sets it to the confirm dialog.
     */
    Object dialogView = null;
    DownloadConfirmDialog dialog = null;

    /**
     * Outcome of the last dialog decision for each source. The timer in reportDialogStatistics
     * reads both values to pick an ARNT code, then resets them.
     */
    int md5State = 0;
    int secState = 0;

    int retryCount = 0;
    boolean fromPage = false;

    boolean checkRunning;
    /**
     * A value of 1 selects the listener window, 2 the redirect confirm dialog, and any other value
     * the MD5 and security flow.
     */
    int downloadMode;

    @Override
    public void onSecurityCheckStart() {

    }

    /**
     * Snapshot of startDownload's arguments for the MD5 and security flow; handleDialogDecision
     * overwrites dialogType with the chosen dialog style.
     */
    public class DownloadTaskParams {
        public DownloadInfo info;
        public String fileName;
        public String referPage;
        public boolean hasChooser;
        public boolean showToast;
        public int dialogType;
        public boolean silent;
        public String safeMessage;
        public boolean fromNonPartner;
        public int source;
    }

    public DownloadInfo downloadInfo = null;
    Context context = null;

    /**
     * Non-null only between startDownload and showDialog; each callback returns early while it is
     * null.
     */
    DownloadTaskParams currentParams;
    BaseDownloadManager.OnDownloadFeedbackListener feedbackListener = null;

    /**
     * md5Done, secDone, finished and dialogShownOnce are only ever set to true in this class, and
     * startDownload does not clear them, so once set they stay set on the instance.
     */
    boolean md5Done = false;
    boolean secDone = false;
    boolean paused = false;
    boolean finished = false;
    boolean dialogShownOnce = false;

    /**
     * Analysis decoded from the first security result that carries analyseData; once it is set,
     * handleSecurityResult ignores further results.
     */
    SoftAnalyseInfo analyseInfo = null;

    /**
     * Partner path. Each popup action runs as a background task; choosing download enters the same
     * MD5 and security checks that non-partner files go through directly.
     */
    private void startDownloadFlow(Context ctx, String url, DownloadInfo info, String referPage) {
        openDownloadPopup(url, info, referPage, new DownloadPopupManager.PopupListener() {
            @Override
            public void onOpenUrl(Context ctx, String url) {
                BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                    @Override
                    public void doRun() {
                        FunctionWindowParams wndParam = new FunctionWindowParams(url).setOpenType(33).setFromWhere((byte) 255);
                        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(wndParam);
                    }
                });
            }

            @Override
            public void onDownload(Context ctx, String url, DownloadInfo info, String fromPage) {
                BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                    @Override
                    public void doRun() {
                        checkSecurityAndDownload(ctx, info, url, fromPage);
                    }
                });
            }
        });

    }

    /**
     * Starts the two checks that feed the dialog decision. currentParams must already be set by
     * startDownload, because the scene choice reads its fileName and dialogType. Channel 110102
     * passes 1 as the first security argument and every other channel passes 0; this object
     * receives the security result.
     */
    void checkSecurityAndDownload(Context ctx, DownloadInfo info, String url, String fromPage) {
        checkRunning = false;
        // Clearing dialogView makes the MD5 callback run handleDialogDecision instead of
        // forwarding its result.
        dialogView = null;

        // The timeout timer is armed before either check starts, so a decision happens even if
        // neither callback ever arrives.
        reportDialogStatistics(currentParams);

        // do md5 check
        com.tencent.mtt.browser.download.business.Md5CheckManager.getInstance().check(info, new Md5ResultCallback(), false);

        int detectScene;
        // Scene 2 covers an APK with dialog type 0, or a file name exactly equal to the package
        // name checked below. It becomes 5 when feature gate 67108864 is enabled and that package
        // is not installed. For example, "x.apk" with type 0, the gate on and the package absent
        // gives 5; every other file uses 1.
        if ((FileCategoryChecker.isApkFile(currentParams.fileName) && currentParams.dialogType == 0) || (currentParams.fileName != null && currentParams.fileName.equals("com.tencent.android.qqdownloader"))) {
            PackageInfo pkgInfo = PackageUtils.getInstalledPKGInfo("com.tencent.android.qqdownloader",
                    ContextHolder.getAppContext());

            if (FeatureGate.isEnabled(67108864)
                    && pkgInfo == null)
                detectScene = 5;
            else
                detectScene = 2;
        }
        else
            detectScene = 1;

        // do security check
        QBContext.getInstance().getService(ISecurityManager.class)
                .securityFileCheck(!"110102".equals(info.mChannel) ? 0 : 1, info.url, info.referer, currentParams.fileName, detectScene, this, false);

    }

    /**
     * Entry point. It returns at once on null info; otherwise it routes to a direct start, the
     * window, the redirect dialog, the partner popup or the plain checks, as the branches below
     * show.
     */
    public void startDownload(Context context, boolean showTimer, String reportCode, boolean showRapidly, boolean showToast, boolean showDialog, int recommendSpacePriority, boolean isSilent, String safeMessage, int downloadMode, DownloadInfo info, String referPage, BaseDownloadManager.OnDownloadFeedbackListener feedbackListener) {

        if(info == null ) {
            return;
        }

        StatManager.getInstance().userBehaviorStatistics("DGA01");

        boolean isTbsFirstCall = SettingManager2.getInstance().getBoolean("spkIsTbsFirstCall", true);

        // Direct start needs showTimer plus either one of the four listed report codes or the
        // first recorded call. The first-call flag is then stored as false, so later calls need a
        // matching code. For example, showTimer with "downloadintercept" starts directly only on
        // that first call.
        if (showTimer && (sourceBusAd.equals(reportCode) || sourceYybChannel.equals(reportCode) || sourceVideo.equals(reportCode) || sourceTbsAd.equals(reportCode) || isTbsFirstCall)) {

            SettingManager2.getInstance().setBoolean("spkIsTbsFirstCall", false);
            // 这里强制设置为false
            info.hasChooserDlg = false;
            info.hasToast = false;

            QBContext.getInstance().getService(IBussinessDownloadService.class).startDownloadTask(info);
            com.tencent.mtt.browser.download.business.TbsDownloadReporter.report(info.fileName, null);

        } else {
            // log:start new download flow.
            StatManager.getInstance().userBehaviorStatistics("BZNB999");

            // These fields are read later by callbacks: context by openDownloadPopup, and
            // downloadInfo by both result handlers and the timer.
            this.downloadMode = downloadMode;
            this.downloadInfo = info;
            this.context = context;
            this.feedbackListener = feedbackListener;

            if (this.downloadMode == 1) {
                this.showDownloadWindow(context, showRapidly, showToast, showDialog, recommendSpacePriority, isSilent, referPage, info, safeMessage, showTimer);
                return;
            } else {
                // Each flow gets a fresh params object and report payload, and the previous
                // security result is cleared.
                securityResult = null;
                currentParams = new DownloadTaskParams();
                currentParams.info = info;
                currentParams.fileName = info.fileName;
                currentParams.referPage = referPage;
                currentParams.hasChooser = showRapidly;
                currentParams.showToast = showDialog;
                currentParams.dialogType = recommendSpacePriority;
                currentParams.silent = isSilent;
                currentParams.safeMessage = safeMessage;
                currentParams.fromNonPartner = info.fromWhere != 5;

                reportJson = new JSONObject();
                try {
                    reportJson.put("channel_id", "070100");
                    reportJson.put("plat_id", "7");
                    reportJson.put("frompage_id", (fromPage ? "1" : "0"));
                } catch(JSONException e) {}

                if (this.downloadMode == 2) {

                    // Redirect mode shows the confirm dialog at once, without MD5 or security
                    // checks or the timer; if no activity is current, nothing is shown.
                    QbActivityBase activity = FunctionWindowManager.getInstance().getCurrentActivity();
                    if (activity != null) {
                        DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, downloadInfo.mIconUrl, true, showTimer);
                        dialog.setDownloadInfo(downloadInfo);

                        // A real file name already held by the info wins; otherwise the task's
                        // file name is shown.
                        String fileString = TextUtils.isEmpty(currentParams.info.mRealFileName) ? currentParams.fileName : currentParams.info.mRealFileName;
                        dialog.setFileName(fileString);

                        dialog.setVersionText(currentParams.referPage);
                        dialog.redirectMode = true;

                        dialog.showDialog();
                    }
                } else {

                    // Partners see the popup first; all others go straight to the checks.
                    if (info.mIsPartner) {
                        // enter new download flow
                        startDownloadFlow(context, info.fileName, info, referPage);
                    }
                    else {
                        // enter original download flow
                        checkSecurityAndDownload(context, info, info.fileName, referPage);
                    }

                }
            }
        }
    }

    /**
     * Window mode uses a DownloadDialogListener as both the visible window and the security
     * callback. Its results therefore bypass handleSecurityResult, and no timer is armed.
     */
    void showDownloadWindow(Context context, boolean showTimer, boolean inBackground, boolean showToast, int recommendSpacePriority, boolean isSilent, String referPage, DownloadInfo info, String safeMessage, boolean showDialog) {
        if(context == null)
            return;

        boolean isCloudDiskReferer = false;
        // A referer containing the host in the string below clears the flag passed to the listener
        // as its fifth argument.
        if(!TextUtils.isEmpty(info.referer) && info.referer.contains("pan.baidu.com")) // if same as this url, taken as network cloud disk
            isCloudDiskReferer = true;

        DownloadDialogListener listener = new DownloadDialogListener(
                context , info.fileName, showTimer, (info.fromWhere != 5), !isCloudDiskReferer, showToast, recommendSpacePriority, isSilent,  referPage, showDialog);

        listener.prepare();
        listener.setDownloadInfo(info);
        listener.setFileName(info.fileName);
        listener.setSafeMessage(safeMessage);
        listener.setFeedbackListener(feedbackListener);
        listener.show();

        int secScene;
        // Same scene rule as checkSecurityAndDownload, but keyed on the recommendSpacePriority
        // argument instead of params.dialogType; channel 110102 again maps to 1.
        if ((FileCategoryChecker.isApkFile(info.fileName) && recommendSpacePriority == 0) || (info.fileName != null && info.fileName.equals("com.tencent.android.qqdownloader"))) {
            PackageInfo pkgInfo = PackageUtils.getInstalledPKGInfo("com.tencent.android.qqdownloader",
                    ContextHolder.getAppContext());

            if (FeatureGate.isEnabled(67108864)
                    && pkgInfo == null)
                secScene = 5;
            else
                secScene = 2;
        }
        else
            secScene = 1;
        // do security check
        QBContext.getInstance().getService(ISecurityManager.class)
                .securityFileCheck("110102".equals(info.mChannel) ? 1 : 0, info.url, info.referer, info.fileName, secScene, listener, false);

        // For pre-download tasks, the existing engine task is asked to refresh the file name and
        // size shown through the listener; the manager lookup is serialised on the application
        // context object.
        if (info.isPreDownload) {
            DownloadTaskManager downloadTaskMgr;
            synchronized (ContextHolder.getAppContext()) {
                downloadTaskMgr = DownloadTaskManager.getInstance();
            }
            DownloadTask downloadTask = downloadTaskMgr.getTask(info);
            if (downloadTask != null) {
                downloadTask.setRefreshFileNameAndSizeForPreDownloadTask(listener);
            }
        }
    }

    // 安全检测
    @Override
    public void onSecurityCheckResult(com.tencent.mtt.base.security.check.CheckState state, boolean bFromXB) {
        // The cast assumes the security manager delivers a SecurityCheckResult; bFromXB is not
        // read.
        handleSecurityResult((com.tencent.mtt.browser.security.facade.SecurityCheckResult)state);
    }

    /**
     * Synchronised so merges from the MD5 and security callbacks do not interleave. With an
     * existing list, each non-empty URL not already present is appended; for example, [a,b] plus
     * [b,"",c] gives [a,b,c]. With no list yet, the incoming list object itself is stored,
     * possibly null, and later merges append into it.
     */
    synchronized void mergeRetryUrls(DownloadInfo info, ArrayList<String> backupUrls) {
        if(info.retryUrls != null) {
            // if there already retry urls, try to add more urls
            if(backupUrls != null) {
                for(String url : backupUrls) {
                    if(!TextUtils.isEmpty(url)) {
                        if(!info.retryUrls.contains(url)) {
                            // add the url
                            info.retryUrls.add(url);
                        }
                    }
                }
            }
        }
        else
            info.retryUrls = backupUrls;
    }

    /**
     * Chooses whether to auto-start and which dialog type to show, then posts the dialog once
     * enough results are in. Callers are the MD5 callback and the timer, identified by the caller
     * tag.
     */
    public void handleDialogDecision(final DownloadInfo info, boolean timerUp, String caller) {
        DownloadTaskParams params = currentParams;
        if(params == null)
            return;

        // A timeout without a security result reports timeout_dlg and shows a dialog without
        // auto-start at once, whatever the MD5 state.
        if(timerUp && !secDone) {
            // time up, omit normal process
            if(reportJson != null) {
                try {
                    reportJson.put("action_type", "timeout_dlg");
                } catch(JSONException e){}

                IMarketService marketService = QBContext.getInstance().getService(IMarketService.class);
                if(marketService != null) {
                    marketService.downloadReportToNormalReport(reportJson);
                }
            }

            postShowDialog(false, params);
            return;
        }

        SettingManager2 settingManager = SettingManager2.getInstance();
        
        // When the business download config is 0, style selection is skipped and a plain dialog is
        // shown without auto-start.
        int isEnabled = settingManager.getConfigInt("ANDROID_DOWNLOAD_BUSINESS_DOWNLOAD", 1);
        if(isEnabled == 0) {
            postShowDialog(false, params);
            return;
        }

        // Type 1 is a direct download and auto-starts the dialog. The caller tag records 1 or 2
        // into md5State or secState for the timer's statistics; FROM_TIMER records neither.
        params.dialogType = DownloadDialogListener.getDirectDownloadType(info);

        if (params.dialogType == 1) {
            if (caller.equals("FROM_MD5"))
                md5State = 1;
            if (caller.equals("FROM_SEC"))
                secState = 1;
            postShowDialog(true, params);
            return;
        } else {
            if (caller.equals("FROM_MD5"))
                md5State = 2;
            if (caller.equals("FROM_SEC"))
                secState = 2;
        }

        // Type 0 is refined from three config values. With the market active, a detailed package
        // and switch bit 8 clear (mPkgSwitch 4 gives 4 & 8 = 0), style 1, 2 or 3 maps to 5, 6 or
        // 7, and any other style leaves 0. With mPkgSwitch 12 the bit is set, so the type becomes
        // 3 or 0 via shouldUseMarket when nativeYYBP is 0, and 7 otherwise.
        params.dialogType = DownloadDialogListener.getDialogType(info);

        if (params.dialogType == 0) {
            int newDlgStyle = settingManager.getConfigInt("ANDROID_DOWNLOAD_BUSINESS_DOWNLOAD_DIALOG_STYLE", 1);
            final int refinedStyle = settingManager.getConfigInt("ANDROID_DOWNLOAD_BUSINESS_DOWNLOAD_TO_YYB_NEW", 1);
            final int nativeYYBP = settingManager.getConfigInt("ANDROID_DOWNLOAD_BUSINESS_DOWNLOAD_TO_YYB_ACTIVE", 1);

            boolean isProtected = com.tencent.mtt.browser.download.business.MarketDownloadHelper.isMarketActive();
            if (isProtected) {
                if (info.hasDetail && (info.mPkgSwitch & 8) == 0 ) {
                    switch (newDlgStyle) {
                        case 1:
                            params.dialogType = 5;
                            break;
                        case 2:
                            params.dialogType = 6;
                            break;
                        case 3:
                            params.dialogType = 7;
                            break;
                    }
                } else if (nativeYYBP == 0) {
                    params.dialogType = com.tencent.mtt.browser.download.business.MarketDownloadHelper.shouldUseMarket(info) ? 3 : 0;
                } else {
                    params.dialogType = 7;
                }
            } else {
                // Without an active market, refinedStyle 0 takes precedence over the detail check.
                if (refinedStyle == 0) {
                    params.dialogType = com.tencent.mtt.browser.download.business.MarketDownloadHelper.shouldUseMarket(info) ? 3 : 0;
                }else if (info.hasDetail && (info.mPkgSwitch & 8) == 0) {
                    switch (newDlgStyle) {
                        case 1:
                            params.dialogType = 5;
                            break;
                        case 2:
                            params.dialogType = 6;
                            break;
                        case 3:
                            params.dialogType = 7;
                            break;
                    }
                } else {
                    params.dialogType = 7;
                }
            }

        } else {
            // Non-zero types keep their value and only choose the message: security levels 1 and 2
            // get download_guanjia_fornosafe, and every other level gets
            // download_guanjia_forpaysafe.
            if (info.mDownloadSecurityLevel == 1 ||
                    info.mDownloadSecurityLevel == 2) {
                params.safeMessage = ResourceUtils.getString(R.string.download_guanjia_fornosafe);
            }
            else {
                params.safeMessage = ResourceUtils.getString(R.string.download_guanjia_forpaysafe);
            }
        }


        // A dialog is shown only once MD5 has answered, or on timeout after security has answered;
        // otherwise nothing happens and a later MD5 result or the timer decides again. Only type 5
        // auto-starts.
        if (md5Done || (timerUp && secDone)) {
            if (reportJson != null) {
                try {
                    if (md5Done)
                        reportJson.put("action_type", "md5_dlg");
                    else if (timerUp && secDone)
                        reportJson.put("action_type", "sec_dlg");
                } catch(JSONException e){}

                IMarketService marketService = QBContext.getInstance().getService(IMarketService.class);
                if(marketService != null) {
                    marketService.downloadReportToNormalReport(reportJson);
                }
            }

            if(params.dialogType == 5)
                postShowDialog(true, params);
            else
                postShowDialog(false, params);
        }
    }

    /**
     * Arms a one-shot main-thread timer whose delay comes from key_download_dlg_p3_timeout,
     * defaulting to 3000 ms. When it fires, it reports one ARNT code for the md5State and secState
     * pair (1 and 2 gives ARNT81) and resets both to 0. Unless a dialog is already posted, it
     * forces a timed-out decision, and 500 ms later tells a DownloadDialogListener view, if
     * present, that the timer expired.
     */
    void reportDialogStatistics(DownloadTaskParams params) {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (md5State == 1 && secState == 1) {
                    StatManager.getInstance().userBehaviorStatistics("ARNT80");
                }
                else if (md5State == 1 && secState == 2) {
                    StatManager.getInstance().userBehaviorStatistics("ARNT81");
                }
                else if (md5State == 1 && secState == 0) {
                    StatManager.getInstance().userBehaviorStatistics("ARNT82");
                }
                else if (md5State == 2 && secState == 1) {
                    StatManager.getInstance().userBehaviorStatistics("ARNT83");
                }
                else if (md5State == 2 && secState == 2) {
                    StatManager.getInstance().userBehaviorStatistics("ARNT84");
                }
                else if (md5State == 2 && secState == 0) {
                    StatManager.getInstance().userBehaviorStatistics("ARNT85");
                }
                else if (md5State == 0 && secState == 1) {
                    StatManager.getInstance().userBehaviorStatistics("ARNT86");
                }
                else if (md5State == 0 && secState == 2) {
                    StatManager.getInstance().userBehaviorStatistics("ARNT87");
                }
                else if (md5State == 0 && secState == 0) {
                    StatManager.getInstance().userBehaviorStatistics("ARNT88");
                }
                md5State = 0;
                secState = 0;

                // finished is true once postShowDialog has run, so after a dialog is posted the
                // timer only reports statistics.
                if(!finished) {
                    handleDialogDecision( downloadInfo, true, "FROM_TIMER");
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogView instanceof DownloadDialogListener) {
                                ((DownloadDialogListener) dialogView).onTimerExpired();
                            }
                        }
                    }, 500);
                }
            }
        }, SettingManager2.getInstance().getLong("key_download_dlg_p3_timeout", 3000));
    }


    /**
     * Applies a security result to downloadInfo and reports it, but does not run the dialog
     * decision itself; the dialog waits for the MD5 result or the timer, which checks secDone.
     */
    void handleSecurityResult(com.tencent.mtt.browser.security.facade.SecurityCheckResult state) {
        if(currentParams == null || finished)
            return;

        DownloadInfo downInfo = downloadInfo;
        // An empty URL, or an analysis already decoded, ends processing before secDone is set, so
        // a repeated result with analysis data is ignored.
        if(TextUtils.isEmpty(downInfo.url) || analyseInfo != null) {
            return;
        }

        secDone = true;

        if(state != null) {
            securityResult = state;

            SoftAnalyseInfo resultInfo = null;
            // analyseData is JCE-encoded and is decoded into a SoftAnalyseInfo with UTF-8 strings
            // only when it is non-empty.
            if (state.analyseData != null && state.analyseData.length > 0) {
                JceInputStream inputStream = new JceInputStream(state.analyseData);
                inputStream.setServerEncoding("UTF-8");

                resultInfo = new SoftAnalyseInfo();
                resultInfo.readFrom(inputStream);
            }

            if(resultInfo != null) {
                analyseInfo = resultInfo;
            }

            // Fields are applied only when safeUrl is non-empty. Package, versions and icon fill
            // empty slots only; market package and backup APK URL are set when non-empty; type,
            // switch, size and real file name always overwrite, replacing values set by MD5.
            if(!TextUtils.isEmpty(state.safeUrl)) {
                downInfo.safeUrl = state.safeUrl;

                if(TextUtils.isEmpty(downInfo.mDownloadPkgName) && !TextUtils.isEmpty(state.pkgName))
                    downInfo.mDownloadPkgName = state.pkgName;

                if(TextUtils.isEmpty(downInfo.mOrgVersion) && !TextUtils.isEmpty(state.orgVersion))
                    downInfo.mOrgVersion = state.orgVersion;

                if(TextUtils.isEmpty(downInfo.mNewVersion) && !TextUtils.isEmpty(state.newVersion) )
                    downInfo.mNewVersion = state.newVersion;

                downInfo.mApkType = state.apkType;
                downInfo.mPkgSwitch = state.pkgSwitch;

                if(!TextUtils.isEmpty(state.marketPkgName))
                    downInfo.mMarketPkgName = state.marketPkgName;

                if(!TextUtils.isEmpty(state.backupApkUrl))
                    downInfo.mBackupApkUrl = state.backupApkUrl;

                downInfo.mSafeUrlFileSize = state.safeUrlFileSize;

                if(TextUtils.isEmpty(downInfo.mIconUrl) && !TextUtils.isEmpty(state.iconUrl))
                    downInfo.mIconUrl = state.iconUrl;


                //此处不做判断，优先使用sec返回的文件名
                downInfo.setRealFileName(state.realFileName);
                // hasDetail is forced true here whatever the MD5 answer was.
                downInfo.hasDetail = true;

                mergeRetryUrls(downInfo, state.backupUrls);
            }
        }

        // report script here
        if(reportJson != null) {
            try {
                reportJson.put("containerpage_contentid", downloadInfo.mDownloadPkgName);
                reportJson.put("action_type", "sec_succ");
            } catch(JSONException e){}

            IMarketService marketService = QBContext.getInstance().getService(IMarketService.class);
            if(marketService != null) {
                marketService.downloadReportToNormalReport(reportJson);
            }
        }

        // With a view present, the result goes to it: a confirm dialog stores it as
        // securityChecker, and any other view is treated as a DownloadDialogListener.
        if(dialogView != null) {
            // if dialog is not null, post result to dialog
            if(dialogView instanceof DownloadConfirmDialog)
                ((DownloadConfirmDialog)dialogView).securityChecker = state;
            else
                ((DownloadDialogListener)dialogView).onSecurityCheckResult(state, true);
        }

    }

    /**
     * Relies on the context stored by startDownload.
     */
    public void openDownloadPopup(String url, DownloadInfo info, String referPage, final DownloadPopupManager.PopupListener listener) {
        DownloadPopupManager.getInstance(context).showPopup( url, info, referPage,listener);
    }

    /**
     * finished is set synchronously before posting, so MD5, security and timer callbacks that
     * arrive before the dialog is built are already dropped.
     */
    void postShowDialog(final boolean autoStart, final DownloadTaskParams params) {
        finished = true;
        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                showDialog(autoStart, params);
            }
        });
    }

    /**
     * Runs at most once per instance. dialogShownOnce is set before the activity check, so with no
     * current activity no dialog appears and later calls do nothing. The fourth constructor
     * argument is whether the channel is 110102.
     */
    public void showDialog(boolean autoStart, DownloadTaskParams params) {
        if(!dialogShownOnce)
        {
            dialogShownOnce = true;
            finished = true;

            QbActivityBase activity = FunctionWindowManager.getInstance().getCurrentActivity();
            if (activity == null)
                return;

            StatManager.getInstance().userBehaviorStatistics("DGA02");

            DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, params.info.mIconUrl, autoStart, "110102".equals(params.info.mChannel));
            dialog.securityChecker = securityResult;

            // downloadInfo and params.info refer to the same object assigned in startDownload.
            dialog.setDownloadInfo(downloadInfo);
            String fileString = TextUtils.isEmpty(params.info.mRealFileName) ? params.fileName : params.info.mRealFileName;
            dialog.setFileName(fileString);
            dialog.setVersionText(params.referPage);

            // The dialog receives the report payload before it is nulled below.
            dialog.setExtraData(reportJson, true, fromPage);

            dialog.showDialog();
            dialogView = dialog;

            // Clearing these makes every later callback return early and stops further reports.
            currentParams = null;
            reportJson = null;
        }
    }

}
