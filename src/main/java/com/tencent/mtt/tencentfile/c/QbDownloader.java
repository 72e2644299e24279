/*
 * Fetches the browser's package file, opens it, and launches the browser once its package appears.
 * startDownload first looks on a background task for a finished earlier download of downloadUrl.
 * If one exists, it registers the package receiver and hands the file to FileOpenManager.
 * Otherwise it checks the network, subscribes this object as a TaskObserver and starts a download
 * task. Observer callbacks act only on tasks whose URL equals downloadUrl: started shows a toast,
 * completed registers the receiver and opens the file, failed shows a failure toast. The receiver
 * launches the browser when its package is added, then unregisters itself.
 */
package com.tencent.mtt.tencentfile.c;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.task.Continuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.TbsMode;
import com.tencent.common.utils.UrlUtils;
import com.tencent.downloadprovider.DownloadproviderHelper;
import com.tencent.mtt.ContextHolder;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.facade.IBussinessDownloadService;
import com.tencent.mtt.browser.file.open.FileOpenManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.toast.MttToaster;

import java.io.File;
import java.util.concurrent.Callable;

public class QbDownloader implements TaskObserver {
    /**
     * Double-checked locking: volatile ensures that threads skipping the synchronized block see a
     * fully constructed object.
     */
    private static volatile QbDownloader instance = null;
    /**
     * Tracks registration so register and unregister each take effect at most once. Unregistering
     * a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    /**
     * Also serves as the key for the earlier-download lookup and for matching observer callbacks.
     * Downloads made under any other URL are not found.
     */
    private String downloadUrl = "https://appchannel.example/directdown?app=qqbrowser&channel=11517";
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                // getDataString returns "package:" followed by the package name, which is why
                // contains is used rather than equals.
                String packageName = intent.getDataString();
                if (!TextUtils.isEmpty(packageName) && packageName.contains(TbsMode.QB_PKGNAME())) {
                    openInQb("qb://tab/home");
                    unregisterPackageReceiver();
                }
            }
        }
    };
    private final IntentFilter packageFilter = new IntentFilter();

    private QbDownloader() {
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter matches
        // none of them. REMOVED is in the filter, but onReceive acts only on ADDED.
        packageFilter.addDataScheme("package");
    }

    public static QbDownloader getInstance() {
        if (instance == null) {
            synchronized (QbDownloader.class) {
                if (instance == null) {
                    instance = new QbDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a named activity in the browser package and passes the target URL, encoded, inside a
     * custom-scheme data URI. NEW_TASK is required because the application context is not an
     * activity. Any failure, such as the package not being installed, is swallowed.
     */
    public static void openInQb(String url)  {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(TbsMode.QB_PKGNAME(), "com.tencent.mtt.SplashActivity"));
            intent.setData(Uri.parse("mttbrowser://url=" + UrlUtils.encode(url) + ",encoded=1"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ContextHolder.getAppContext().startActivity(intent);
        } catch (Throwable e) {

        }
    }

    private void registerPackageReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            ContextHolder.getAppContext().registerReceiver(packageReceiver, packageFilter);
        }
    }

    private void showDownloadingToast() {
        MttToaster.show("正在下载QQ浏览器", 1);
    }

    public void unregisterPackageReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            ContextHolder.getAppContext().unregisterReceiver(packageReceiver);
        }
    }

    public void startDownload() {
        TaskExecutor.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return findDownloadedFile();
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(TaskExecutor<Object> task) throws Exception {
                Object result = task.getResult();
                if (result != null) {
                    String downloadedFile = (String) result;
                    // Registered before the file is opened so the package-added broadcast is not
                    // missed.
                    registerPackageReceiver();
                    FileOpenManager.getInstance().openFile(downloadedFile, 0);
                    return null;
                }
                // Reached only when no finished file was found; without a network a toast is shown
                // and nothing starts.
                if (!Apn.isNetworkConnected()) {
                    MttToaster.show("网络异常，请检测网后重试", 0);
                    return null;
                }
                IBussinessDownloadService iBussinessDownloadService = QBContext.getInstance().getService(IBussinessDownloadService.class);
                if (iBussinessDownloadService != null) {
                    iBussinessDownloadService.addTaskObserver(QbDownloader.this);
                    DownloadInfo info = new DownloadInfo();

                    info.hasToast = false;
                    info.fileSize = 35607045L;
                    info.url = downloadUrl;
                    info.hasChooserDlg = false;
                    info.autoInstall = false;
                    iBussinessDownloadService.startDownloadTask(info);
                }
                return null;
            }
        }, 6);
    }

    /**
     * Returns a path only when the task for downloadUrl has status 3 and its file still exists. A
     * deleted file sends startDownload back to a fresh download.
     */
    String findDownloadedFile() {
        DownloadTask task = downloadUrl == null ? null : DownloadproviderHelper.getDownloadTask(downloadUrl);
        // status 3: download completed
        if (task == null || task.getStatus() != 3) {
            return null;
        }
        File file = new File(task.getFileFolderPath(), task.getFileName());
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    @Override
    public void onTaskCreated(Task task) {
        if (TextUtils.equals(downloadUrl,task.getTaskUrl())) {

        }
    }

    @Override
    public void onTaskStarted(Task task) {
        if (TextUtils.equals(downloadUrl,task.getTaskUrl())) {
            // The toast is posted to the main-thread executor instead of being shown on the
            // callback's thread.
            BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    showDownloadingToast();
                }
            });
        }
    }

    @Override
    public void onTaskProgress(Task task) {
        if (TextUtils.equals(downloadUrl,task.getTaskUrl())) {
            DownloadTask t = (DownloadTask) task;
            long totalSize = t.getTotalSize();
            long downloadedSize = t.getDownloadedSize();
            // Guards the division; for example, 50 bytes of 200 gives 25.
            if (totalSize != 0) {
                long schedule = downloadedSize * 100 / totalSize;
            }
        }
    }

    @Override
    public void onTaskExtEvent(Task task) {

    }

    @Override
    public void onTaskCompleted(Task task) {
        if (TextUtils.equals(downloadUrl,task.getTaskUrl())) {
            // Same order as in startDownload: the receiver is registered first, then the file is
            // opened.
            registerPackageReceiver();
            DownloadTask t = (DownloadTask) task;
            String path = new File(t.getFileFolderPath(), t.getFileName()).getAbsolutePath();
            FileOpenManager.getInstance().openFile(path, 0);
        }
    }

    @Override
    public void onTaskFailed(Task task) {
        if (TextUtils.equals(downloadUrl,task.getTaskUrl())) {
            BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    MttToaster.show("QQ浏览器下载失败", 1);
                }
            });
        }
    }
}
