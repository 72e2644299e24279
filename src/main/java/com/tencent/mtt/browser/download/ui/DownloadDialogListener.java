/*
 * Drives one download confirmation. The caller constructs it, calls prepare to build the dialog,
 * supplies the DownloadInfo and, optionally, a safe message and a feedback listener, and then
 * calls show. The security and MD5 callbacks may arrive on other threads, so their updates are
 * posted through the main-thread handler and rewrite either the dialog's message or the name the
 * download will use. startDownload runs at most once, whether from the confirm button, from the
 * timer, or directly when silent. It writes the chosen name and the toast flag into the
 * DownloadInfo, hands the info to IBussinessDownloadService, and may open a progress dialog for
 * the task that comes back.
 */
package com.tencent.mtt.browser.download.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.common.data.category.FileCategoryChecker;
import com.tencent.mtt.base.security.check.CheckState;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.download.facade.Md5CheckResult;
import com.tencent.mtt.browser.security.facade.SecurityCheckCallback;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.tbs.common.download.BaseDownloadManager;

import qb.basebusiness.R;

/**
 * The download window of the listener flow: asks to download the file, shows what the security
 * and MD5 checks say of it, and once the user (or, with a timer, the timer) confirms, starts the
 * download and, when asked, follows it in a progress dialog.
 */
public class DownloadDialogListener implements SecurityCheckCallback {

    /**
     * 1 when the file is an app that the checks know: the dialog may start it at once.
     */
    public static int getDirectDownloadType(DownloadInfo info) {
        // Example: a file named x.apk with hasDetail true gives 1. The same name without detail, a
        // non-apk name, or a null info all give 0.
        return info != null && info.hasDetail && FileCategoryChecker.isApk(info.fileName) ? 1 : 0;
    }

    /**
     * How safe the server found the download (1 safe, 3 risky; 0 unknown).
     */
    public static int getSecurityLevel(DownloadInfo info) {
        return info == null ? 0 : info.mDownloadSecurityLevel;
    }

    /**
     * 0 for an app (the market may offer it), 2 for any other file.
     */
    public static int getDialogType(DownloadInfo info) {
        return info != null && FileCategoryChecker.isApk(info.fileName) ? 0 : 2;
    }

    final Context context;
    /**
     * onTimerExpired starts the download only when this is set.
     */
    final boolean showTimer;
    final boolean showToast;
    /**
     * When set, show skips the dialog and starts the download at once, so the dialog built by
     * prepare is never displayed.
     */
    final boolean isSilent;
    /**
     * Decides whether a progress dialog follows a task that started.
     */
    final boolean showDialog;
    final String referPage;
    /**
     * Check callbacks and name updates may arrive on other threads; each dialog or field change is
     * posted here so that it runs on the UI thread, in posting order.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    String fileName;
    String safeMessage;
    DownloadInfo downloadInfo;
    BaseDownloadManager.OnDownloadFeedbackListener feedbackListener;
    AlertDialog dialog;
    /**
     * Set by the first startDownload and never cleared, so a confirm tap and the timer together
     * still start only one download.
     */
    boolean started;

    public DownloadDialogListener(Context context, String fileName, boolean showTimer, boolean fromNonPartner,
                                  boolean notCloudDisk, boolean showToast, int recommendSpacePriority,
                                  boolean isSilent, String referPage, boolean showDialog) {
        this.context = context;
        this.fileName = fileName;
        this.showTimer = showTimer;
        this.showToast = showToast;
        this.isSilent = isSilent;
        this.referPage = referPage;
        this.showDialog = showDialog;
    }

    /**
     * Must run before show; without it, show does nothing in non-silent mode. The title is fixed
     * here from the current fileName, so later name changes affect only the name the download
     * saves under, not the dialog.
     */
    public void prepare() {
        dialog = new DialogBuilder()
                .setTitle(fileName)
                .setMessage(context.getString(R.string.download_dialog_checking))
                .setPositiveButton(context.getString(R.string.download_popup_download), 1)
                .setNegativeButton(context.getString(R.string.cancel))
                .build();
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other button does nothing here.
                if (v.getId() == AlertDialog.ID_CONFIRM) {
                    startDownload();
                }
            }
        });
    }

    public void setDownloadInfo(DownloadInfo info) {
        this.downloadInfo = info;
    }

    public void setFileName(String fileName) {
        // A null or empty name is ignored, so a late callback cannot blank a name that is already
        // set.
        if (!TextUtils.isEmpty(fileName)) {
            this.fileName = fileName;
        }
    }

    /**
     * The name and size a download already running found for the file, for the download to keep.
     */
    public void refreshFileNameAndSize(final String name, final long size) {
        // Posted so it runs on the main thread, in order with the other posted updates. A size of
        // 0 or less keeps the earlier size.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadInfo != null && size > 0) {
                    downloadInfo.fileSize = size;
                }
                setFileName(name);
            }
        });
    }

    public void setSafeMessage(String safeMessage) {
        this.safeMessage = safeMessage;
    }

    public void setFeedbackListener(BaseDownloadManager.OnDownloadFeedbackListener listener) {
        this.feedbackListener = listener;
    }

    public void show() {
        if (isSilent) {
            startDownload();
        } else if (dialog != null) {
            dialog.show();
        }
    }

    void setMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // dialog stays null until prepare runs; in that case the posted update does
                // nothing.
                if (dialog != null) {
                    dialog.setMessage(message);
                }
            }
        });
    }

    @Override
    public void onSecurityCheckStart() {
        setMessage(context.getString(R.string.download_dialog_checking));
    }

    /**
     * Level 2 and 3 are risky or dangerous files.
     */
    @Override
    public void onSecurityCheckResult(CheckState state, boolean fromXB) {
        // Example: level 1 with a safe message set shows that message. Level 1 without a safe
        // message, or a null state, shows the forpaysafe string. Level 2 or above always shows the
        // fornosafe string, even when a safe message is set.
        if (!TextUtils.isEmpty(safeMessage) && state != null && state.level < 2) {
            setMessage(safeMessage);
        } else {
            setMessage(context.getString(state != null && state.level >= 2
                    ? R.string.download_guanjia_fornosafe : R.string.download_guanjia_forpaysafe));
        }
    }

    public void onMd5Result(final Md5CheckResult result) {
        // A null result, status -1 or a blank app name leaves the name alone. Otherwise the app
        // name replaces fileName on the main thread, and startDownload later writes it into the
        // DownloadInfo.
        if (result != null && result.status != -1 && !TextUtils.isEmpty(result.detail.appName)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setFileName(result.detail.appName);
                }
            });
        }
    }

    /**
     * With a timer, the download starts by itself when the user did not answer in time.
     */
    public void onTimerExpired() {
        // Every condition must hold, so an earlier start or a dialog that is no longer on screen
        // leaves things as they are. The dialog is dismissed before startDownload so that it is
        // gone before any progress dialog opens.
        if (showTimer && !started && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            startDownload();
        }
    }

    public void onDownloadFailed() {
        MttToaster.show(context.getString(R.string.download_dialog_failed, fileName), Toast.LENGTH_SHORT);
    }

    void startDownload() {
        // A null downloadInfo returns before started is set, so a later call made after
        // setDownloadInfo can still start the download.
        if (started || downloadInfo == null) {
            return;
        }
        started = true;
        downloadInfo.fileName = fileName;
        // The service asks the user first when hasChooserDlg is set; this dialog has already
        // asked, so the flag is cleared.
        downloadInfo.hasChooserDlg = false;
        downloadInfo.hasToast = showToast;
        // May return null when no task was started yet; in that case no progress dialog opens.
        DownloadTask task = QBContext.getInstance().getService(IBussinessDownloadService.class).startDownloadTask(downloadInfo);
        if (feedbackListener != null) {
            // Reported right after the start call, whether or not a task came back.
            feedbackListener.notifyFeedbackEvent(2);
        }
        if (task != null && showDialog) {
            DownloadProgressDialog progress = new DownloadProgressDialog(context, this, 1);
            progress.setDownloadTask(task);
            progress.show();
        }
    }
}
